/*
 * Keeps the text and button views of the rate card, found once when the holder is built, for the
 * code that binds the card and handles clicks.
 */
package cleaner;

import android.view.View;
import android.widget.TextView;

/**
 * Holder of card_rate_layout: the text and the rate button.
 */
public class RateViewHolder extends CardViewHolder {
    public final TextView content;
    public final View rateButton;

    public RateViewHolder(View rootView) {
        super(rootView);
        content = (TextView) rootView.findViewById(R.id.rate_content);
        rateButton = rootView.findViewById(R.id.rate_button);
    }
}
