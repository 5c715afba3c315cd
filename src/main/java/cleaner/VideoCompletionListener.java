/*
 * Relays a MediaPlayer completion event to the video view given at construction by passing that
 * view to the static az.j method.
 */
package cleaner;

import android.media.MediaPlayer;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final com.applovin.impl.adview.az videoView;

    public VideoCompletionListener(com.applovin.impl.adview.az videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        com.applovin.impl.adview.az.j(this.videoView);
    }
}
