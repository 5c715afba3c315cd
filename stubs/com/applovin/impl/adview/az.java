// Stand-in for AppLovin's video ad view (obfuscated az): the video, its countdown and the members the app's copies call.
package com.applovin.impl.adview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class az {

    public final VideoView j;
    private final CountdownView countdown;
    private final FrameLayout root;
    private boolean counting = true;
    private boolean skippable;

    public az(Context context) {
        root = new FrameLayout(context);
        j = new VideoView(context);
        countdown = new CountdownView(context);
        root.addView(j);
        root.addView(countdown);
    }

    /** The countdown view. */
    public static CountdownView w(az view) {
        return view.countdown;
    }

    /** Whether the countdown still runs. */
    public static boolean x(az view) {
        return view.counting;
    }

    public static void c(az view, boolean skippable) {
        view.skippable = skippable;
    }

    /** The view holding the video and countdown. */
    public static View c(az view) {
        return view.root;
    }

    /** The video ended: the countdown stops and the ad may be closed. */
    public static void j(az view) {
        view.counting = false;
        view.skippable = true;
        view.countdown.setVisibility(View.GONE);
    }

    /** Shows the seconds left. */
    public static class CountdownView extends TextView {
        public CountdownView(Context context) {
            super(context);
        }

        public void a(int seconds) {
            setText(String.valueOf(seconds));
        }
    }
}
