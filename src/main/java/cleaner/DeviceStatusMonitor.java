/*
 * Device status snapshot: refresh samples CPU usage and battery temperature through SystemStats
 * into fields, and the getters return those stored values, which stay 0.0 until the first refresh.
 */
package cleaner;

import android.content.Context;

public class DeviceStatusMonitor extends SynchronizedList<Object> implements DeviceStatusApi {

    private Context mContext = null;

	private boolean mReady = false;
	private double mTemperature = 0.0D;
	private double mCpuUsage = 0.0D;

	private MainTask mTempProvider = null;
	private MainTask mCpuProvider = null;

    public DeviceStatusMonitor() {
        mContext = CleanerServiceLocator.getContext();
		initProviders();
    }

	private void initProviders() {
		mTempProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
		mCpuProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
	}

	@Override
	public void refresh() {
		refreshStatus();
    }

	/**
	 * Blocks for about 500 ms because getCpuUsage sleeps between samples. The CPU ratio is
	 * rescaled as 2 + 100 × usage / 33, so a ratio of 0.33 gives 3.0 and 0.0 gives 2.0.
	 */
	private void refreshStatus() {
			// SystemStats.getCpuUsage(); 用500ms 做 cpu时间片时间
			mCpuUsage = 2.0D + 100.0D * SystemStats.getCpuUsage() / 33;
			mTemperature = SystemStats.getBatteryTemperature(mContext);

	}

	@Override
	public double getTemperature() {
		return mTemperature;
    }

	@Override
	public double getCpuUsage() {
		return mCpuUsage;
    }


}
