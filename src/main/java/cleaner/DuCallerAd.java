/*
 * An immutable ad source holding the two placement ids of one DuCaller ad.
 */
package cleaner;

/**
 * One DuCaller placement of a DuCallerGroup: its pid and its optional fbid.
 */
public class DuCallerAd extends AdSource {
    private final String adUnitId;
    private final String fbId;

    public DuCallerAd(String adUnitId, String fbId) {
        this.adUnitId = adUnitId;
        this.fbId = fbId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getFbId() {
        return fbId;
    }

    @Override
    public String getName() {
        // The same fixed name for every instance, whatever its ids.
        return "da";
    }
}
