/*
 * Base fragment that holds its host activity only between attach and detach, and keeps a typed
 * reference to the application singleton from attach onward. handleMessage is an empty default
 * that subclasses can override.
 */
package cleaner;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.hm.base.android.mob.AMApplication;

public class BaseFragment<A extends AMApplication> extends Fragment {

    protected FragmentActivity activity;

    protected A app;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.app = (A) AMApplication.getInstance();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here means this fragment no longer holds the activity after
        // detach; app stays set.
        this.activity = null;
    }

    public void handleMessage(Message message) {

    }
}
