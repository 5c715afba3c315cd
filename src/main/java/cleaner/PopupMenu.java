/*
 * Builds a focusable PopupWindow whose content is a LinearLayout holding one TextView row per
 * added item, in the order the items were added. Items go in through addItem, and show opens the
 * window below the anchor. The window closes on dismiss or on a touch outside it, and either way
 * calls any listener set through setOnDismissListener.
 */
package cleaner;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down list of PopupMenuItems under an anchor view.
 */
public class PopupMenu {
    private final View anchor;
    private final LinearLayout itemsView;
    private final PopupWindow window;

    public PopupMenu(View anchor) {
        this.anchor = anchor;
        itemsView = (LinearLayout) LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.popup_menu_layout, null);
        // The last argument makes the window focusable, so it takes input while shown.
        // WRAP_CONTENT sizes the window to its rows.
        window = new PopupWindow(itemsView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(anchor.getResources().getColor(R.color.popup_menu_background)));
        window.setOutsideTouchable(true);
    }

    public void addItem(PopupMenuItem item) {
        // Inflating against itemsView without attaching gives the row LinearLayout layout params.
        // addView then attaches the row.
        TextView row = (TextView) LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.popup_menu_item, itemsView, false);
        // The title, enabled flag and listener are read at this point, so later changes to the
        // item do not reach the row.
        row.setText(item.title);
        row.setEnabled(item.enabled);
        row.setOnClickListener(item.onClickListener);
        itemsView.addView(row);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void show() {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
