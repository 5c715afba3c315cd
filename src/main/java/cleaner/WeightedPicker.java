package cleaner;

import java.util.ArrayList;
import java.util.List;

public class WeightedPicker {

    public static ListAdUnit pick(int[] probabilities) {
        List<ListAdUnit> configs = new ArrayList<>();

        for (int i = 0; i < probabilities.length; i++) {
            ListAdUnit config = AdManager.getInstance().getAdUnit(probabilities[i]);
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
            int[] acps = new int[configs.size()];
            int acc = 0;
            for (int i = 0; i < acps.length; i++) {
                acc += (int) configs.get(i).getWeight();
                acps[i] = acc;
            }

            int idx = randomIndex(acc, acps);
            return configs.get(idx);
        }
    }

    private static int randomIndex(int countWeight, int[] accWeights) {
        // The total must be above zero, since the draw is taken modulo it.
        int num = RandomProvider.getRandom().nextInt(99999) % countWeight;
        for (int i = 0, len = accWeights.length; i < len; i++) {
            if (accWeights[i] > num) {
                return i;
            }
        }
        return 0;
    }
}
