/*
 * Shared status source with a refresh step plus temperature and CPU-usage readings.
 */
package cleaner;

public interface DeviceStatusApi extends SharedInstance,SnapshotSource<Object> {
	public void refresh();

	public double getTemperature();

	public double getCpuUsage();
}
