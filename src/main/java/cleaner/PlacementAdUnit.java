/*
 * AdGroupBase entry built from a placement id, starting with loaded false, whose getName reports
 * "mj".
 */
package cleaner;

public class PlacementAdUnit extends AdGroupBase {

    private String placementId;

    private boolean loaded;

    public PlacementAdUnit(String placementId) {
        this.placementId = placementId;
        this.loaded = false;
    }

    @Override
    public String getName() {
        return "mj";
    }

}
