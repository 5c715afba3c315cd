package cleaner;

/**
 * As a SharedInstance, this is resolved to one shared CleanMgr instance.
 */
public interface FileCleanerApi extends SharedInstance,SnapshotSource<Object> {
	public DirFileInfoApi findDirectoryInfo(String dirPath, int depth);

	public boolean matchPath(String path, String pattern);

	public EnumDirFileApi enumerateDirectory(String dirPath, int depth);
}
