/*
 * Service contract for submitting a referrer and its timestamp, returning an int.
 */
package cleaner;

import com.hm.base.android.mob.service.IService;

public interface ReferrerService extends IService {

    int submitReferrer(String referrer, long referrerTimestamp) throws ApiException;

}
