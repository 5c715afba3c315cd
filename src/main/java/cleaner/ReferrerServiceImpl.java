package cleaner;

import com.hm.base.android.mob.AMApplication;

public class ReferrerServiceImpl extends RequestContext implements ReferrerService {

    private ReferrerUpdateRequest referrerRequest;

    public ReferrerServiceImpl(UpdateRequest updateRequest, AMApplication application) {
        super(updateRequest, application);
        // The cast requires a ReferrerUpdateRequest; AppComponent passes getUpdateRequest().
        this.referrerRequest = (ReferrerUpdateRequest) updateRequest;
    }

    /**
     * This id must stay equal to the one ReferrerSender passes to startTask.
     */
    @Override
    @ServiceMethod(id = 1511860031L)
    public int submitReferrer(String referrer, long referrerTimestamp) throws ApiException {
        return referrerRequest.submitReferrer(referrer, referrerTimestamp);
    }
}
