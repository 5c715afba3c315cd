/*
 * Callback that receives the music-stream volume as a ratio whenever that ratio changes.
 */
package cleaner;

public interface VolumeListener {

    void onVolumeChanged(float volume);
}
