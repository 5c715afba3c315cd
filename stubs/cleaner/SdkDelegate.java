// Stand-in for the SDK behind SdkFacade: ready once initialised with an application context.
package cleaner;

import android.content.Context;

public class SdkDelegate {

    private Context context;

    public String getVersion() {
        return "1.0";
    }

    public boolean init(String evts, Context context) {
        this.context = context;
        return true;
    }

    public boolean isReady() {
        return context != null;
    }
}
