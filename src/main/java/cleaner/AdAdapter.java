/*
 * Declares the contract an adapter adds on top of AdSource: identifiers, status and message,
 * creating and binding views, configuration and teardown. Every abstract method except
 * getNetworkName declares AdException. markReady is the only concrete method, and it sets the
 * inherited statusCode to 9001.
 */
package cleaner;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class AdAdapter extends AdSource {

    public abstract String getNetworkName();

    public abstract String getAdUnitId() throws AdException;

    public void markReady() throws AdException {
        statusCode = 9001;
    }

    public abstract String getPlacement() throws AdException;

    public abstract String getAdType() throws AdException;

    public abstract String getAppKey() throws AdException;

    public abstract int getStatus() throws AdException;

    public abstract String getMessage() throws AdException;

    public abstract View createView(Context context) throws AdException;

    public abstract void attachView(View view) throws AdException;

    public abstract void attachViews(View view, List<View> list) throws AdException;

    public abstract void configure(AdOptions options) throws AdException;

    public abstract void destroy() throws AdException;

}
