package cleaner;

/**
 * As an AdMarker, this is resolved to one shared CleanMgr instance.
 */
public interface FileCleanerApi extends AdMarker,SnapshotSource<Object> {
	public DirFileInfoApi findDirectoryInfo(String dirPath, int depth);

	public boolean matchPath(String path, String pattern);

	public EnumDirFileApi enumerateDirectory(String DirPath, int aDepth);
}
