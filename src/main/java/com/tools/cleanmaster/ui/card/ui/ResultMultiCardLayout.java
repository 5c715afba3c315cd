/*
 * Wraps a ListView of result cards whose header row is supplied by the caller. setHeaderView must
 * come before the other header methods, which read headerView. The usual order is: hide the
 * header's children, set the title, then call setCardAdapterWithAnim. That call shows the header
 * and runs the list animation, forwarding its callbacks to a CardPageListener.
 */
package com.tools.cleanmaster.ui.card.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cleaner.AnimationHelper;
import com.thinkingabout.memoryclean.R;
import cleaner.CardAdapter;

/**
 * The multi-card result page: a list whose header (card_header) carries the page title, with
 * the cards below it.
 */
public class ResultMultiCardLayout extends FrameLayout {

    /**
     * Hears the cards' entrance animation.
     */
    public interface CardPageListener {
        void onStart();

        /**
         * Called when the list animation reports onEnd; onComplete follows its onDone.
         */
        void onProgress();

        void onComplete();
    }

    private final ListView cardListView;
    private View headerView;

    public ResultMultiCardLayout(Context context) {
        super(context);
        inflate(context, R.layout.result_multi_card_layout, this);
        cardListView = (ListView) findViewById(R.id.card_list);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Added as a non-selectable header with no data. It should be added before
        // setCardAdapterWithAnim sets the adapter, since older platform versions accept header
        // views only before an adapter is set.
        cardListView.addHeaderView(headerView, null, false);
    }

    /**
     * Hides the header's content so it can be shown with the cards.
     */
    public void setHeaderChildViewInvisible() {
        setHeaderChildVisibility(View.INVISIBLE);
    }

    private void setHeaderChildVisibility(int visibility) {
        // The header must be a ViewGroup. Only its direct children change; the header's own
        // visibility is left alone.
        ViewGroup header = (ViewGroup) headerView;
        for (int i = 0; i < header.getChildCount(); i++) {
            header.getChildAt(i).setVisibility(visibility);
        }
    }

    public void setHeadTitle(CharSequence title) {
        ((TextView) headerView.findViewById(R.id.card_header_title)).setText(title);
    }

    public ListView getCardListView() {
        return cardListView;
    }

    /**
     * Shows the header and puts the cards in the list; they come in one after another.
     */
    public void setCardAdapterWithAnim(CardAdapter adapter, final CardPageListener listener) {
        // Made visible at both levels, undoing setHeaderChildViewInvisible and any hiding of the
        // header itself.
        headerView.setVisibility(View.VISIBLE);
        setHeaderChildVisibility(View.VISIBLE);
        cardListView.setAdapter(adapter);
        // listener must be non-null; each animation callback is passed straight to it.
        AnimationHelper.startListAnimation(cardListView, null, new AnimationHelper.ListAnimationListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onEnd() {
                listener.onProgress();
            }

            @Override
            public void onDone() {
                listener.onComplete();
            }
        });
    }
}
