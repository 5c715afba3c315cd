/*
 * Wraps the home panel view and its scan button: the constructor finds both in the given root and
 * forwards every button click to the listener, while hide, setColor and setCleanFinished change
 * visibility, background and text from outside. The activity is kept only to resolve string
 * resources.
 */
package cleaner;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * The home panel (home_page_scan) inside the main layout: a round button that goes back to the
 * trash result, above the function tiles.
 */
public class HomeScanPanel {

    private final Activity activity;
    private final View panel;
    private final TextView button;

    public HomeScanPanel(View root, Activity activity, final OnPanelClickListener listener) {
        this.activity = activity;
        panel = root.findViewById(R.id.home_page_scan);
        button = (TextView) root.findViewById(R.id.home_scan_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPanelClick();
            }
        });
    }

    public void hide() {
        panel.setVisibility(View.GONE);
    }

    public void setColor(PanelColor color) {
        // Any value other than BLUE, null included, gives the yellow background.
        button.setBackgroundResource(color == PanelColor.BLUE ? R.drawable.home_panel_button_blue
                : R.drawable.home_panel_button_yellow);
    }

    /** A finished clean offers a new scan; trash still waiting offers the clean. */
    public void setCleanFinished(boolean finished) {
        button.setText(activity.getString(finished ? R.string.home_panel_scan : R.string.home_panel_clean));
    }
}
