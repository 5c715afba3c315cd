/*
 * Compares durationMillis with the position read from adView.j on each update; isActive and the
 * countdown branch both depend on az.x(adView).
 */
package cleaner;

import android.view.View;

import com.applovin.impl.adview.az;

import java.util.concurrent.TimeUnit;

/**
 * Counts down the remaining playback time and hides the countdown view once it runs out.
 */
public class SkipTimer implements AdPlaybackController
{
    final az adView;
    final long durationMillis;

    public SkipTimer(final az adView, final long durationMillis)
    {
        this.adView = adView;
        this.durationMillis = durationMillis;
    }

    @Override
    public void update()
    {
        if (az.w(adView) == null) return;

        // Example: durationMillis 15000 and position 12400 leave 2600 ms, which toSeconds
        // truncates to 2; at position 14500 the 500 ms left become 0, so the view is hidden with
        // under a second still to play.
        long currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis - adView.j.getCurrentPosition());

        if (currentTimeSeconds <= 0)
        {
            az.w(adView).setVisibility(View.GONE);
            az.c(adView, true);
        }
        else if (az.x(adView))
        {
            // Update countdown
            az.w(adView).a((int) currentTimeSeconds);
        }
    }

    @Override
    public boolean isActive()
    {
        return az.x(adView);
    }
}
