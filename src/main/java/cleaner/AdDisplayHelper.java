/*
 * Turns ad events (click, show, request, fill and their failures) into analytics records sent to
 * the application as Messages. Each on* method fixes the category "ad", picks an action and a
 * string resource, and calls recordFormatted, which formats the label and passes it to record. The
 * error-code variants append the code to the label.
 */
package cleaner;

import android.os.Message;
import android.support.annotation.StringRes;

import com.hm.base.android.mob.AMApplication;

public class AdDisplayHelper {

    /**
     * Sends the event to the application dispatcher as a Message whose what is msg_ad_ga_record
     * and whose obj is an EventData.
     */
    public static void record(AMApplication app, String category, String action, String label) {
        Message msg = new Message();
        msg.what = R.id.msg_ad_ga_record;
        msg.obj = new EventData(category, action, label);
        app.dispatchMessage(msg);
    }

    public static void onClick(AMApplication app, String sceneName, AdFormat format) {
        recordFormatted(app, "ad", "click", R.string.GA_record_ad_on_click, sceneName, format);
    }

    public static void onShow(AMApplication app, String sceneName, AdFormat format) {
        recordFormatted(app, "ad", "show", R.string.GA_record_ad_on_show, sceneName, format);
    }

    public static void onShowFailed(AMApplication app, String sceneName, AdFormat format, int errorCode) {
        recordFormatted(app, "ad", "show", R.string.GA_record_ad_on_show_failed, sceneName, format, errorCode);
    }

    public static void onLoad(AMApplication app, String sceneName, AdFormat format) {
        recordFormatted(app, "ad", "request", R.string.GA_record_ad_on_load, sceneName, format);
    }

    public static void onFilled(AMApplication app, String sceneName, AdFormat format) {
        recordFormatted(app, "ad", "fill", R.string.GA_record_ad_on_filled, sceneName, format);
    }

    /**
     * Passes AdFormat.ALL so that recordFormatted formats the label from the scene name alone.
     */
    public static void onLoadEffective(AMApplication app, String sceneName) {
        recordFormatted(app, "ad", "request", R.string.GA_record_ad_on_load_effective, sceneName, AdFormat.ALL);
    }

    public static void onLoadEffectiveFail(AMApplication app, String sceneName) {
        recordFormatted(app, "ad", "request", R.string.GA_record_ad_on_load_effective_fail, sceneName, AdFormat.ALL);
    }

    /**
     * Uses the same resource as onLoad but goes through the coded overload, so the label ends with
     * the error code.
     */
    public static void onLoadWithCode(AMApplication app, String sceneName, AdFormat format, int errCode) {
        recordFormatted(app, "ad", "request", R.string.GA_record_ad_on_load, sceneName, format, errCode);
    }

    public static void onFailWithCode(AMApplication app, String sceneName, AdFormat format, int errCode) {
        recordFormatted(app, "ad", "request", R.string.GA_record_ad_on_fail, sceneName, format, errCode);
    }

    /**
     * With AdFormat.ALL the resource gets one argument, the scene name. Any other format supplies
     * its label first and the scene name second, so the resource's placeholders must follow that
     * order.
     */
    public static void recordFormatted(AMApplication app, String category, String action, @StringRes int stringId, String sceneName, AdFormat format) {
        if (AdFormat.ALL.equals(format)) {
            record(app, category, action, app.getString(stringId, sceneName));
        } else {
            record(app, category, action, app.getString(stringId, format.getLabel(), sceneName));
        }
    }

    /**
     * Always formats with the format's label, even for AdFormat.ALL, then appends the extra value;
     * for an extra of 404 the label ends in "_(404)".
     */
    public static void recordFormatted(AMApplication app, String category, String action, @StringRes int stringId, String sceneName, AdFormat format, int extra) {
        record(app, category, action, app.getString(stringId, format.getLabel(), sceneName) + "_(" + extra + ")");
    }
}
