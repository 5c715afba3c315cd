/*
 * Builds one dialog from a fixed layout whose title icon, title, message, content frame and
 * buttons are looked up once in the constructor; each setter fills one part and makes it visible.
 * Content and message share the body: setContentView hides the message, though a later setMessage
 * shows it again beside the content.
 */
package cleaner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's dialog: an optional icon and title, a message or any content view, and up to two
 * buttons. A button without a listener just closes the dialog; one with a listener leaves closing
 * to it. A button text of 0 keeps the default text.
 */
public class CommonDialog extends Dialog {

    private final ImageView titleIcon;
    private final TextView titleText;
    private final TextView messageText;
    private final FrameLayout content;
    private final Button positiveButton;
    private final Button negativeButton;

    public CommonDialog(Context context) {
        super(context, R.style.AlertDialogTheme);
        // A window feature must be requested before any content is set, so this precedes
        // super.setContentView; the dialog draws its own title view instead of the window's.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates the whole dialog layout; the View overload below only fills the content frame
        // inside it.
        super.setContentView(R.layout.common_dialog);
        titleIcon = (ImageView) findViewById(R.id.dialog_title_icon);
        titleText = (TextView) findViewById(R.id.dialog_title);
        messageText = (TextView) findViewById(R.id.dialog_message);
        content = (FrameLayout) findViewById(R.id.dialog_content);
        positiveButton = (Button) findViewById(R.id.dialog_positive);
        negativeButton = (Button) findViewById(R.id.dialog_negative);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        // Removing earlier views first means a second call replaces the content rather than
        // stacking it; the view fills the width and wraps its height.
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(int titleId) {
        // Overridden so a title resource lands in the dialog's own title view, since the window
        // title bar is turned off.
        setDialogTitle(getContext().getString(titleId));
    }

    public void setDialogTitle(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setTitleIcon(int iconId) {
        titleIcon.setImageResource(iconId);
        titleIcon.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    public void setMessage(CharSequence message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        bindButton(positiveButton, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        bindButton(negativeButton, textId, listener);
    }

    private void bindButton(Button button, int textId, final View.OnClickListener listener) {
        if (textId != 0) {
            button.setText(textId);
        }
        button.setVisibility(View.VISIBLE);
        // A new click listener replaces any earlier one, so the last call for a button wins.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
