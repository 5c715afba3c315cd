/*
 * Card holder that looks up the function card's four child views once, in the constructor, so
 * binding code can use the final fields directly.
 */
package cleaner;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of card_function_layout: icon, title, description and an action button.
 */
public class FunctionViewHolder extends CardViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView description;
    public final Button actionButton;

    public FunctionViewHolder(View rootView) {
        super(rootView);
        // The casts assume these ids hold these view types; an id missing from the layout leaves
        // its field null.
        icon = (ImageView) rootView.findViewById(R.id.card_icon);
        title = (TextView) rootView.findViewById(R.id.card_title);
        description = (TextView) rootView.findViewById(R.id.card_description);
        actionButton = (Button) rootView.findViewById(R.id.card_action_button);
    }
}
