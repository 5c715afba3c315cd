// Stand-in for the Fluct SDK's interstitial: shows a plain placeholder screen, or reports an error without a group id.
package jp.fluct.fluctsdk;

import android.content.Context;
import android.text.TextUtils;

import standin.ads.PlaceholderAdActivity;

public class FluctInterstitial {

    public interface Callback {
        void onError(ErrorInfo info);

        void onTap();

        void onClose();

        void onDisplayDone();
    }

    public enum ErrorType {
        NOT_CONNECTED_TO_INTERNET,
        INVALID_MEDIA_ID
    }

    public static class ErrorInfo {
        private final ErrorType type;
        private final String description;

        ErrorInfo(ErrorType type, String description) {
            this.type = type;
            this.description = description;
        }

        public ErrorType getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    private final Context context;
    private final String mediaId;
    private Callback callback;

    public FluctInterstitial(Context context, String mediaId) {
        this.context = context;
        this.mediaId = mediaId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showInterstitialAd() {
        if (TextUtils.isEmpty(mediaId)) {
            if (callback != null) {
                callback.onError(new ErrorInfo(ErrorType.INVALID_MEDIA_ID, "media id is empty"));
            }
            return;
        }
        // Only an empty media id fails here. The stub never sends NOT_CONNECTED_TO_INTERNET or
        // onTap, while the Fluct SDK reports a missing connection and taps.
        PlaceholderAdActivity.show(context, new PlaceholderAdActivity.Listener() {
            @Override
            public void onShown() {
                if (callback != null) {
                    callback.onDisplayDone();
                }
            }

            @Override
            public void onClosed() {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    public void destroy() {
        callback = null;
    }
}
