/*
 * Holds row types for the app lists; AppItem pairs an app's icon and label with an integer
 * percentage.
 */
package cleaner;

import android.graphics.drawable.Drawable;

/**
 * Rows of the function pages' app lists.
 */
public class AppData {

    /** An app with the share (percent) it takes of a resource. */
    public static class AppItem {
        public Drawable icon;
        public String label;
        /**
         * Stored as given; nothing limits it to 0–100.
         */
        public int percent;

        public AppItem(Drawable icon, String label, int percent) {
            this.icon = icon;
            this.label = label;
            this.percent = percent;
        }
    }
}
