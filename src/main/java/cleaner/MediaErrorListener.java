/*
 * Handles any MediaPlayer error by posting a MediaErrorTask with what and extra through
 * az.c(adView).
 */
package cleaner;

import android.media.MediaPlayer;

import com.applovin.impl.adview.az;

/**
 * media播放错误处理
 */
public class MediaErrorListener implements MediaPlayer.OnErrorListener
{
    final az adView;

    public MediaErrorListener(final az adView)
    {
        this.adView = adView;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra)
    {
        az.c(adView).post(new MediaErrorTask(this, what, extra));
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
