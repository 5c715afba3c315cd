/*
 * Static helpers; both return null for null input.
 */
package cleaner;

/**
 * Path text as the rule database keeps it.
 */
public class PathUtils {

    /** Category key of a folder name: trimmed, lower case; null stays null. */
    public static String normalizeName(String name) {
        return name == null ? null : name.trim().toLowerCase();
    }

    /** Forward slashes, one leading slash, no doubled or trailing ones, e.g. "a\\b/" gives "/a/b". */
    public static String formatPath(String path) {
        if (path == null) {
            return null;
        }
        // Trimming happens first and the slash is added before doubled slashes collapse, so input
        // that already starts with "/" keeps one: " /x//y " gives "//x//y" and then "/x/y".
        String formatted = ("/" + path.trim().replace('\\', '/')).replaceAll("/{2,}", "/");
        // The length check keeps a lone slash, so both "" and "/" give "/".
        if (formatted.length() > 1 && formatted.endsWith("/")) {
            formatted = formatted.substring(0, formatted.length() - 1);
        }
        return formatted;
    }
}
