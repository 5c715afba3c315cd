/*
 * Feeds the result page's ListView with cards. The constructor keeps only the cards enabled for
 * the entrance and calls onStart on each, in order. getView inflates the layout of the card's type
 * once, attaches a holder made for that type and lets the card bind it. Refresh, removal, resume
 * and destroy are passed on to the cards. It extends android.widget.BaseAdapter, because the
 * single-type import shadows this package's BaseAdapter.
 */
package cleaner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the result page's card list. It keeps the cards enabled for the entrance, starts
 * them at once and passes resume, refresh and destroy on to them.
 */
public class CardAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Card> cards = new ArrayList<Card>();

    public CardAdapter(Activity activity, ListView listView, List<Card> cards, AdEntrance entrance) {
        this.activity = activity;
        for (Card card : cards) {
            if (card.isEnabled(entrance)) {
                this.cards.add(card);
                // Cards start here, before any view exists, so onStart must not depend on having
                // been bound.
                card.onStart();
            }
        }
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Card getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per CardType, matching the ordinal used below, so recycled views come back
        // only for cards of the same type.
        return CardType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getCardType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Card card = cards.get(position);
        // A recycled view already carries a holder of the right type in its tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(card.getCardType().layoutId, parent, false);
            convertView.setTag(createHolder(card.getCardType(), convertView));
        }
        card.bind(activity, (CardViewHolder) convertView.getTag(), this, position);
        return convertView;
    }

    private CardViewHolder createHolder(CardType type, View view) {
        switch (type) {
        case RATE:
            return new RateViewHolder(view);
        case PHONE_MEDIA:
            return new PhoneMediaViewHolder(view);
        case AD:
            return new CardViewHolder(view);
        // Every other type gets a FunctionViewHolder.
        default:
            return new FunctionViewHolder(view);
        }
    }

    /**
     * Lets every card update what it shows, then redraws the list.
     */
    @Override
    public void notifyDataSetChanged() {
        for (Card card : cards) {
            card.onRefresh();
        }
        super.notifyDataSetChanged();
    }

    public void removeCard(int position) {
        cards.remove(position).onDestroy();
        // Uses the parent's notify, so the remaining cards are not refreshed.
        super.notifyDataSetChanged();
    }

    public void resume() {
        for (Card card : cards) {
            card.onResume();
        }
    }

    public void destroy() {
        // The list itself is not cleared after the cards are destroyed.
        for (Card card : cards) {
            card.onDestroy();
        }
    }
}
