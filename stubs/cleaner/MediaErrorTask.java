// Stand-in for an AppLovin internal: handles a video error on the view's thread by ending the video.
package cleaner;

import android.util.Log;

import com.applovin.impl.adview.az;

public class MediaErrorTask implements Runnable {

    private final MediaErrorListener listener;
    private final int what;
    private final int extra;

    public MediaErrorTask(MediaErrorListener listener, int what, int extra) {
        this.listener = listener;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        Log.e("AdVideoView", "Video view error (" + what + "," + extra + ")");
        az.j(listener.adView);
    }
}
