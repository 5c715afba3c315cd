/*
 * Card base that keeps the entrance and gives every lifecycle hook an empty body, so subclasses
 * override only what they use.
 */
package cleaner;

import android.app.Activity;

/**
 * Card with empty lifecycle hooks; mSource is the entrance whose result page shows it.
 */
public abstract class BaseCard implements Card {
    protected final AdEntrance mSource;
    protected boolean bound;

    public BaseCard(AdEntrance entrance, int pCardPos) {
        mSource = entrance;
    }

    @Override
    public void bind(Activity activity, CardViewHolder holder, CardAdapter adapter, int position) {
        // Records that the card has been bound at least once; a subclass keeps this only by
        // calling super.bind.
        bound = true;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
    }
}
