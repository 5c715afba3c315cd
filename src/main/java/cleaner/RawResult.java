/*
 * Carries one rule from the server in public fields, with no logic of its own. Whether a rule is
 * saved or deleted, and which rows are stored, depends on status and the two usage types.
 */
package cleaner;

import java.util.List;

/**
 * One rule as the server sends it, before TrashDatabase stores it: a prefix (id, path) with its
 * app-side and file-side mapping.
 */
public class RawResult {

    /**
     * One path of the rule together with its preview path.
     */
    public static class RawPath {
        public String path;
        public String previewPath;
    }

    /** Prefix id; a non-zero status deletes the stored rule instead of saving it. */
    public String id;
    public int status;
    public String path;
    public List<RawPath> paths;
    public long timestamp;

    /** -1 leaves out the app-side row. */
    public int appUsageType;
    public String name;
    public int userMode;
    public String modeName;
    public int modeId;
    public int secondMode;
    public String secondModeName;

    /** -1 leaves out the file-side row. */
    public int fileUsageType;
    public String fileName;
}
