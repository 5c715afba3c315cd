package cleaner;

/**
 * The clean engine's walk over the files below a folder.
 */
public interface EnumDirFileApi extends Lifecycle {
	/** Path of the next file, or null when the walk is over. */
	public String next();
}
