package cleaner;

/**
 * Kinds of trash the home scan finds.
 */
public enum TrashType {
    /** An APK file lying in shared storage. */
    APK_FILE,
    /** Junk folder of an installed app, known from the rules. */
    APP_TRASH_FILE,
    /** Folder left behind by an app that is no longer installed. */
    RESIDUAL_FILE,
    /** Contents of an installed app's cache folder in shared storage. */
    APP_CACHE
}
