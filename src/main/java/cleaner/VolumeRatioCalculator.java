/*
 * Converts a volume level into a fraction of the maximum, clamped to 0..1: 7 of 15 gives about
 * 0.467, and 20 of 15 gives 1.
 */
package cleaner;

public class VolumeRatioCalculator {

    public float calculate(int volume, int maxVolume) {
        float result;
        // Non-positive inputs return 0, which also avoids dividing by zero.
        if (volume <= 0 || maxVolume <= 0) {
            result = 0f;
        } else {
            result = (float) volume / maxVolume;
            if (result > 1.0) {
                result = 1.0f;
            }
        }
        return result;
    }
}
