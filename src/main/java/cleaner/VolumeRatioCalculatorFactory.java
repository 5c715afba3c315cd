/*
 * Returns a new VolumeRatioCalculator on each call; the calculator holds no state.
 */
package cleaner;

public class VolumeRatioCalculatorFactory {

    public VolumeRatioCalculator create() {
        return new VolumeRatioCalculator();
    }
}
