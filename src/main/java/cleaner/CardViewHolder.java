/*
 * Holds one card item's inflated root view, fixed for the holder's life.
 */
package cleaner;

import android.view.View;

/**
 * Views of one card item, found once when the item is inflated.
 */
public class CardViewHolder {
    public final View rootView;

    public CardViewHolder(View rootView) {
        this.rootView = rootView;
    }
}
