/*
 * Shares one Random, seeded from the clock when the class loads.
 */
package cleaner;

import java.util.Random;

public class RandomProvider {

    public static final Random RANDOM = new Random(System.currentTimeMillis());

    public static Random getRandom() {
        return RANDOM;
    }

}
