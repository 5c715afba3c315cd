package cleaner;

/**
 * What the clean engine measured of a folder (or file).
 */
public interface DirFileInfoApi extends Lifecycle {
	/** Bytes of all files inside, 0 when it does not exist. */
	public long getSize();
}
