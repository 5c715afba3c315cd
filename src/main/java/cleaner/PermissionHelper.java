/*
 * A builder: with creates it for an activity, permission, onGranted and onDenied set its fields,
 * and start runs the request. Missing permissions are requested through one RequestFragment, which
 * is added without UI under a fixed tag, reused on later requests, and passes the system's answer
 * to the helper's onResult. showRationale wraps the same flow in a dialog and sorts a refusal into
 * onDenied or onNeverAskAgain.
 */
package cleaner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests. The permissions already granted answer at once; the others are
 * asked for through a headless fragment of the activity, which hears the result.
 */
public class PermissionHelper {

    /**
     * With a fixed tag, request finds the fragment already attached to the activity and reuses it
     * instead of adding another.
     */
    private static final String TAG = "permission_helper";

    public interface RationaleListener {
        void onGranted();

        void onDenied();

        void onNeverAskAgain();
    }

    private final FragmentActivity activity;
    /**
     * Empty until permission is called; start then finds nothing missing and calls onGranted with
     * an empty list.
     */
    private String[] permissions = new String[0];
    private PermissionCallback<List<String>> granted;
    private PermissionCallback<List<String>> denied;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * Returns the builder unchanged and sets nothing; it only keeps call chains readable.
     */
    public PermissionHelper runtime() {
        return this;
    }

    public PermissionHelper permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper onGranted(PermissionCallback<List<String>> callback) {
        granted = callback;
        return this;
    }

    public PermissionHelper onDenied(PermissionCallback<List<String>> callback) {
        denied = callback;
        return this;
    }

    /**
     * All granted: onGranted gets them all. Otherwise the missing ones are asked for, and then
     * onGranted gets all of them or onDenied gets those still refused.
     */
    public void start() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            if (granted != null) {
                // onGranted always receives every permission asked for, not only those granted
                // just now.
                granted.onAction(Arrays.asList(permissions));
            }
            return;
        }
        // The helper travels with the request so the fragment can call its onResult.
        request(activity, missing.toArray(new String[0]), this);
    }

    /**
     * The permissions asked for that are not granted yet.
     */
    private List<String> missing() {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * A request closed without an answer hands back empty arrays: it grants nothing, so the
     * permissions not yet granted count as refused.
     */
    private void onResult(String[] asked, int[] results) {
        // On an empty answer the refused list is rebuilt from missing(); otherwise it starts empty
        // and fills from the results.
        List<String> refused = asked.length == 0 ? missing() : new ArrayList<String>();
        for (int i = 0; i < asked.length; i++) {
            // A result array shorter than the permissions asked counts the unanswered tail as
            // refused; asking [A, B] and getting [GRANTED] refuses B.
            if (results.length <= i || results[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(asked[i]);
            }
        }
        if (refused.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }

    private static void request(FragmentActivity activity, String[] permissions, PermissionHelper helper) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNowAllowingStateLoss attaches the fragment at once, so requestPermissions
            // below runs on a fragment that is already added.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Replaces any earlier helper, so only the latest request's callbacks hear the next
        // result.
        fragment.helper = helper;
        fragment.requestPermissions(permissions, 1);
    }

    /**
     * Explains why the permissions are needed and offers to ask again. Asking again ends in
     * onGranted, or onDenied while the system may still ask, or onNeverAskAgain once it won't.
     * Declining ends in onDenied.
     */
    public static void showRationale(final FragmentActivity activity, final List<String> permissions,
                                     final RationaleListener listener, int theme) {
        // Not cancelable, so only the two buttons close the dialog.
        new AlertDialog.Builder(activity, theme)
                .setMessage(R.string.permission_rationale_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new helper runs the whole check again, so permissions granted since
                        // the dialog appeared skip the system prompt.
                        with(activity).permission(permissions.toArray(new String[0]))
                                .onGranted(new PermissionCallback<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        listener.onGranted();
                                    }
                                }).onDenied(new PermissionCallback<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        for (String permission : data) {
                                            // shouldShowRequestPermissionRationale is false once
                                            // the user chose not to be asked again, so one such
                                            // permission among those refused is enough for
                                            // onNeverAskAgain.
                                            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                                                listener.onNeverAskAgain();
                                                return;
                                            }
                                        }
                                        listener.onDenied();
                                    }
                                }).start();
                    }
                })
                .setNegativeButton(R.string.permission_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDenied();
                    }
                })
                .show();
    }

    public static class RequestFragment extends Fragment {

        PermissionHelper helper;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionHelper pending = helper;
            // Cleared before the call, so a second result for the same request reaches no helper
            // and each helper hears at most one result.
            helper = null;
            if (pending != null) {
                pending.onResult(permissions, grantResults);
            }
        }
    }
}
