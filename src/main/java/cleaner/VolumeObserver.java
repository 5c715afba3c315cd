/*
 * Content observer that, on each change notification, reads the music stream's current and maximum
 * volume and turns them into a ratio through the calculator. It passes the ratio to the listener
 * only when it differs from the last one sent. unregister removes the observer through the stored
 * context's content resolver.
 */
package cleaner;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeRatioCalculator calculator;
    private final VolumeListener listener;
    /**
     * Starts at 0, so a first reading of 0 sends no notification.
     */
    private float lastVolume;

    public VolumeObserver(
        final Handler handler,
        final Context context,
        final VolumeRatioCalculator calculator,
        final VolumeListener listener
    ) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.listener = listener;
    }

    private boolean isChanged(float volume) {
        // Uses exact float comparison; the same volume pair always yields the same quotient, so
        // repeated readings are filtered out.
        return volume != lastVolume;
    }

    private float readVolumeRatio() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return calculator.calculate(volume, maxVolume);
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }


    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }


    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = readVolumeRatio();
        if (isChanged(volume)) {
            // The field is updated before notifying, because notifyListener sends the field rather
            // than the local value.
            lastVolume = volume;
            notifyListener();
        }
    }
}
