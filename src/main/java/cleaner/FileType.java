/*
 * The three totals MediaScanner keeps; LARGE_FILE can overlap the other two.
 */
package cleaner;

/**
 * Kinds of file the media scan counts.
 */
public enum FileType {
    IMAGE_FILE, VIDEO_FILE, LARGE_FILE
}
