/*
 * Defines what CardAdapter needs from each result-page card: its type, key, binding and lifecycle
 * events.
 */
package cleaner;

import android.app.Activity;

/**
 * A card of the result page: CardAdapter shows the enabled ones, binds each to the holder of its
 * type and passes the page's lifecycle on to them.
 */
public interface Card {

    /**
     * Its ordinal is the list's view type and its layoutId the inflated layout, so it must stay
     * the same for a given card.
     */
    CardType getCardType();

    /**
     * Whether the card is shown on the result page of the given entrance.
     */
    boolean isEnabled(AdEntrance entrance);

    String getCardKey();

    void bind(Activity activity, CardViewHolder holder, CardAdapter adapter, int position);

    void onStart();

    void onResume();

    void onPause();

    void onRefresh();

    void onDestroy();
}
