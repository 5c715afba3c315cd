/*
 * Pins down PathHasher.hash, which yields the decimal string of a signed int sum that ignores
 * case. The trash rules and the scan must agree on this hash.
 */
package cleaner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The trash rules store folder and package names as these hashes; the scan must hash alike. */
public class PathHasherTest {

    @Test
    public void hashIsCaseInsensitiveWeightedSum() {
        // 'a' (97) times the first weight 15824477
        assertEquals("1534974269", PathHasher.hash("a"));
        assertEquals(PathHasher.hash("tencent/MicroMsg"), PathHasher.hash("TENCENT/micromsg"));
    }

    @Test
    public void hashWrapsModuloTwoToTheThirtyTwoIntoASignedInt() {
        // 'b' (98) and 'b' (98): 98 * (15824477 + 7761153) = 2311391740, past Integer.MAX_VALUE
        assertEquals(String.valueOf(2311391740L - 4294967296L), PathHasher.hash("bb"));
    }
}
