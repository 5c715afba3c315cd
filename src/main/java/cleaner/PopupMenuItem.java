/*
 * Holds the title, enabled flag and click listener that PopupMenu.addItem copies into a row. Items
 * start enabled.
 */
package cleaner;

import android.view.View;

/**
 * One row of a PopupMenu.
 */
public class PopupMenuItem {
    /**
     * These fields are package-private so that PopupMenu can read them directly.
     */
    String title;
    boolean enabled = true;
    View.OnClickListener onClickListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }
}
