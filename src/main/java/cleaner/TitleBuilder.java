/*
 * Wraps a title bar view found once by id. Every setter looks up its child by id, changes it at
 * once and returns this so calls can be chained.
 */
package cleaner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills a title bar laid out as layout/common_title_bar: title text, menu button with its badge,
 * ad button. Each setter applies at once.
 */
public class TitleBuilder {

    private final View bar;

    private TitleBuilder(View bar) {
        this.bar = bar;
    }

    /** Finds the bar by id in the activity and sets its title. */
    public static TitleBuilder create(Activity activity, int viewId, int titleRes) {
        // viewId must name a view in the activity's current layout; otherwise bar is null and the
        // title lookup throws.
        TitleBuilder builder = new TitleBuilder(activity.findViewById(viewId));
        ((TextView) builder.bar.findViewById(R.id.title_text)).setText(titleRes);
        return builder;
    }

    /** Ends the chain; everything is already applied. */
    public TitleBuilder apply() {
        return this;
    }

    public TitleBuilder setMenuButton(int iconRes, View.OnClickListener listener) {
        // The menu icon sits inside setting_layout, so both the container and the icon must be
        // made visible.
        bar.findViewById(R.id.setting_layout).setVisibility(View.VISIBLE);
        return setButton(R.id.settings, iconRes, listener);
    }

    public TitleBuilder setAdButton(int iconRes, View.OnClickListener listener) {
        return setButton(R.id.title_ad, iconRes, listener);
    }

    public void setMenuBadgeVisible(boolean visible) {
        // GONE frees the badge's space instead of only hiding it.
        bar.findViewById(R.id.title_menu_badge).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private TitleBuilder setButton(int id, int iconRes, View.OnClickListener listener) {
        // Icon, listener and visibility are set in one call, so a button that is shown already has
        // its handler.
        ImageView button = (ImageView) bar.findViewById(id);
        button.setImageResource(iconRes);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
    }
}
