/*
 * Picks one ad unit from a set of scene ids at random, in proportion to each unit's weight. Ids
 * the ad manager has no unit for are skipped. With none left the result is null, and a single unit
 * is returned without drawing.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

public class WeightedPicker {

    public static ListAdUnit pick(int[] sceneIds) {
        List<ListAdUnit> configs = new ArrayList<>();

        for (int i = 0; i < sceneIds.length; i++) {
            ListAdUnit config = AdManager.getInstance().getAdUnit(sceneIds[i]);
            if (config != null) {
                configs.add(config);
            }
        }

        if (configs.isEmpty()) {
            return null;
        } else if (configs.size() == 1) {
            return configs.get(0);
        } else {
            // Running totals of weights: weights 2, 3 and 5 give 2, 5 and 10, and a draw of 6 picks
            // index 2.
            int[] accWeights = new int[configs.size()];
            int acc = 0;
            for (int i = 0; i < accWeights.length; i++) {
                // Each weight is narrowed to int before it is added to the running total.
                acc += (int) configs.get(i).getWeight();
                accWeights[i] = acc;
            }

            int idx = randomIndex(acc, accWeights);
            return configs.get(idx);
        }
    }

    private static int randomIndex(int countWeight, int[] accWeights) {
        // The draw lies from 0 to the total minus 1. With totals 2, 5 and 10 a draw of 2 picks
        // index 1, because a total must be strictly greater than the draw.
        int num = RandomProvider.getRandom().nextInt(99999) % countWeight;
        for (int i = 0, len = accWeights.length; i < len; i++) {
            if (accWeights[i] > num) {
                return i;
            }
        }
        return 0;
    }
}
