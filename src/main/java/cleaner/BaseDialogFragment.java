/*
 * Base dialog fragment that captures its host activity and the application singleton when
 * attached. handleMessage is an empty default that subclasses can override.
 */
package cleaner;

import android.app.Activity;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.hm.base.android.mob.AMApplication;

public class BaseDialogFragment<A extends AMApplication> extends DialogFragment {

    protected FragmentActivity activity;
    protected A app;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; any other Activity fails here with
        // a ClassCastException.
        this.activity = (FragmentActivity) activity;
        this.app = (A) AMApplication.getInstance();
    }

    public void handleMessage(Message message) {
        
    }
}
