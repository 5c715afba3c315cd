/*
 * Turns a byte count into a number string and a unit by dividing by 1024 per step; format joins
 * the two with no space.
 */
package cleaner;

import java.util.Locale;

/**
 * Byte counts as text in binary units, e.g. 1536 gives "1.5" and "KB".
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long size) {
        String[] parts = formatSplit(size);
        return parts[0] + parts[1];
    }

    /** Number and unit apart; one decimal below 100 units, none above. */
    public static String[] formatSplit(long size) {
        double value = size;
        int unit = 0;
        // Stops at TB, so larger sizes are shown as thousands of TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes print as the exact integer. Otherwise 150000 bytes is 146.48 KB, shown as
        // "146" because it is at least 100, and Locale.US keeps the decimal mark a dot.
        String number = unit == 0 ? String.valueOf(size)
                : String.format(Locale.US, value >= 100 ? "%.0f" : "%.1f", value);
        return new String[]{number, UNITS[unit]};
    }
}
