/*
 * Builds one settings row from XML attributes. The constructor reads the row's texts, enabled
 * flag, uitype and new-tip flag and inflates layoutId into itself; onFinishInflate finds the
 * children and picks which of toggle, arrow, icons and triangle panel are shown. Taps reach
 * performClick, which calls a listener given to setOnClickListener or, for a switch row without
 * one, flips the toggle and reports it to the OnPreferenceChangeListener. A switch row also
 * enables or disables the rows registered on it through setDependence. Setters that touch child
 * views depend on onFinishInflate having run.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;

import java.util.HashSet;

public class PreferenceLayout extends LinearLayout {
    protected TextView nameView;

    protected TextView summaryView;
    protected ToggleButton toggle;
    protected View normalPanel;
    protected View trianglePanel;
    protected TextView triangleName;
    protected TextView triangleSummary;
    protected ImageView moreIcon;
    protected ImageView icon;
    protected ImageView newTipImage;
    protected ImageView detailIcon;
    protected View newTipView;
    private OnClickListener clickListener = null;
    protected OnPreferenceChangeListener preferenceListener = null;

    /**
     * Layout inflated as the row's content; a subclass may set it in onInitialize, otherwise the
     * layout attribute or R.layout.preference is used.
     */
    protected int layoutId;

    protected String title = null;
    protected String name = null;
    protected String summary = null;
    /**
     * Last text passed to setValue or setSpanned, returned by getValue.
     */
    protected String value = null;
    protected String uiType = null;
    protected boolean enabled;
    /**
     * At most one of the four uitype flags is true; a missing or unknown uitype leaves all false
     * and gives the default row with the arrow.
     */
    protected boolean isSwitch;
    protected boolean isTriangle;
    protected boolean isIcon;
    protected boolean isNone;
    /**
     * 是否显示内容最右边的new标志
     */
    protected boolean newTip;
    /**
     * 依赖于本对象的PreferenceLayout集合
     */
    private HashSet<PreferenceLayout> dependents = new HashSet<PreferenceLayout>();
    /**
     * Switch row this row follows, set by setDependence; dependents holds the reverse links, and
     * being a HashSet it keeps a row from being registered twice.
     */
    private PreferenceLayout dependence;
    private Resources resources = getResources();

    public PreferenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceLayout);

        // Runs before the attributes are read and before any subclass field initializers execute,
        // so an override should only set fields of this class such as layoutId.
        this.onInitialize();

        if (layoutId == 0) {
            layoutId = a.getResourceId(R.styleable.PreferenceLayout_layout, R.layout.preference);
        }

        title = a.getString(R.styleable.PreferenceLayout_title);
        name = a.getString(R.styleable.PreferenceLayout_name);
        summary = a.getString(R.styleable.PreferenceLayout_summary);
        enabled = a.getBoolean(R.styleable.PreferenceLayout_enabled, true);
        uiType = a.getString(R.styleable.PreferenceLayout_uitype);
        isSwitch = "switch".equals(uiType);
        isTriangle = "triangle".equals(uiType);
        isIcon = "icon".equals(uiType);
        isNone = "none".equals(uiType);
        newTip = a.getBoolean(R.styleable.PreferenceLayout_newTipShow, false);

        a.recycle();

        // Children are inflated here but looked up only in onFinishInflate.
        inflate(getContext(), layoutId, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        normalPanel = findViewById(R.id.normal_panel);
        trianglePanel = findViewById(R.id.triangle_panel);
        moreIcon = (ImageView) findViewById(R.id.more);
        nameView = (TextView) findViewById(R.id.name);
        newTipImage = (ImageView) findViewById(R.id.dx_preference_new_tip_imageView);
        icon = (ImageView) findViewById(R.id.icon);
        detailIcon = (ImageView) findViewById(R.id.detail_icon);

        // Without a name attribute, the name view keeps the text and visibility from the layout.
        if (name != null) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        }

        triangleName = (TextView) findViewById(R.id.triangle_name);
        if (triangleName != null) {
            triangleName.setText(name);
        }

        summaryView = (TextView) findViewById(R.id.summary);

        // An empty or missing summary hides the summary view; setSummary handles the non-empty
        // case and the triangle copy.
        if (!TextUtils.isEmpty(summary)) {
            setSummary(summary);
        } else {
            summaryView.setVisibility(View.GONE);
        }

        triangleSummary = (TextView) findViewById(R.id.triangle_summary);
        if (triangleSummary != null) {
            triangleSummary.setText(summary);
        }

        toggle = (ToggleButton) findViewById(R.id.toggle);
        if (isSwitch) {
            toggle.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.GONE);
            // Re-applies the toggle's inflated state so any dependents match it.
            setChecked(isChecked());
        } else if (isNone) {
            toggle.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
        } else if (isTriangle) {
            toggle.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
            normalPanel.setVisibility(View.GONE);
            trianglePanel.setVisibility(View.VISIBLE);
        } else if (isIcon) {
            icon.setVisibility(View.VISIBLE);
            detailIcon.setVisibility(View.VISIBLE);
            toggle.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            toggle.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);
        }

        newTipView = findViewById(R.id.new_tip);
        // The new-tip view is optional in the layout, so newTip is applied only when it exists.
        if (newTipView != null) {
            setNewTipVisible(newTip);
        }

        this.setFocusable(true);
        // The row takes focus as a single item; its children never receive focus.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Runs after setFocusable(true), so a disabled row ends up neither clickable nor
        // focusable.
        updateEnabledState();

        // A background from XML is kept; only a missing one gets the list item default.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.common_list_item_bkg);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Does not call super, so View's own enabled flag is untouched; updateEnabledState applies
        // the flag to the children, clickability and focus instead.
        this.enabled = enabled;
        updateEnabledState();
    }

    public void setDependence(PreferenceLayout dependence) {
        if (dependence == this) {
            return;
        }

        this.dependence = dependence;
        // Only a switch registers this row as a dependent, and this row's enabled state then
        // starts out matching the switch's checked state; a non-switch dependence is stored with
        // no effect.
        if (this.dependence != null && this.dependence.isSwitch) {
            this.dependence.dependents.add(this);
            setEnabled(this.dependence.isChecked());
        }
    }

    private void updateEnabledState() {
        // nameView is used without a check, so the layout must contain R.id.name; the other
        // children may be absent.
        nameView.setEnabled(enabled);
        if (summaryView != null) {
            summaryView.setEnabled(enabled);

        }
        if (moreIcon != null) {
            moreIcon.setEnabled(enabled);
        }
        if (this.toggle != null) {
            toggle.setEnabled(enabled);
        }
        if (this.toggle != null) {
            this.toggle.setEnabled(enabled);
        }
        if (triangleName != null) {
            triangleName.setEnabled(enabled);
        }
        if (triangleSummary != null) {
            triangleSummary.setEnabled(enabled);
        }
        // Clickable follows enabled, so a disabled row receives no taps.
        this.setClickable(enabled);
        this.setFocusable(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stores the listener without passing it to super; performClick calls it, so taps still
        // reach it while the row is enabled.
        clickListener = listener;
    }

    public void setChecked(boolean checked) {
        // Rows without a toggle ignore the call. The preference listener is not notified here,
        // only from performClick.
        if (toggle != null) {
            toggle.setChecked(checked);
            for (PreferenceLayout dependent : dependents) {
                dependent.setEnabled(checked);
            }
        }
    }

    public boolean isChecked() {
        if (toggle != null) {
            return this.toggle.isChecked();
        } else {
            // Rows without a toggle always report unchecked.
            return false;
        }
    }

    public void setValue(String value) {
        this.value = value;
        // Changes the summary text but not its visibility, so a summary hidden at inflation stays
        // hidden.
        summaryView.setText(value);
    }

    public void setSpanned(Spanned spanned) {
        // value keeps the plain text while the name view shows the styled spans.
        this.value = spanned.toString();
        nameView.setText(spanned);
    }

    public void setValue(int resid) {
        setValue(resources.getString(resid));
    }

    public void setSummary(CharSequence summary) {
        if (summaryView != null) {
            // Null or empty hides the summary view; the triangle summary receives the text either
            // way.
            if (summary != null && summary.length() > 0) {
                summaryView.setVisibility(View.VISIBLE);
                summaryView.setText(summary);
            } else {
                summaryView.setVisibility(View.GONE);
            }
        }
        if (triangleSummary != null) {
            triangleSummary.setText(summary);
        }
    }

    public void setSummary(int resid) {
        if (summaryView != null) {
            // The resource version always shows the summary view.
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(resid);
        }
        if (triangleSummary != null) {
            triangleSummary.setText(resid);
        }
    }

    public void setTitle(int resid) {
        this.title = resources.getString(resid);
    }

    public void setIndicator(int resId) {
        // Places the drawable to the right of the name; 0 removes it.
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
    }

    public void setName(int resid) {
        setName(resources.getString(resid));
    }

    public void setNameColor(int color) {
        nameView.setTextColor(color);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Passes the pressed state to the arrow so it shows its pressed look with the row.
        if (moreIcon != null) {
            moreIcon.setPressed(pressed);
        }
        super.setPressed(pressed);
    }

    public void setIcon(int resid) {
        icon.setImageResource(resid);
    }

    public void setDetailIcon(Drawable drawable) {
        // A null drawable hides the detail icon rather than clearing it.
        if (drawable == null) {
            detailIcon.setVisibility(View.GONE);
        } else {
            detailIcon.setVisibility(View.VISIBLE);
            detailIcon.setImageDrawable(drawable);
        }
    }

    public void setDetailIcon(int resid) {
        // Any non-positive id hides the detail icon.
        if (resid <= 0) {
            detailIcon.setVisibility(View.GONE);
        } else {
            detailIcon.setVisibility(View.VISIBLE);
            detailIcon.setImageResource(resid);
        }
    }

    public void setNewTipVisible(boolean visible) {
        // Needs newTipView; onFinishInflate calls this only when the layout has it.
        newTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean performClick() {
        // A disabled row returns false without running any handler.
        if (!enabled) {
            return false;
        }
        Log.d(getClass().getSimpleName(), "doClick");
        // A click listener takes precedence over the switch behavior; a non-switch row without a
        // listener does nothing yet still returns true.
        if (clickListener != null) {
            clickListener.onClick(PreferenceLayout.this);
        } else if (isSwitch) {
            // The toggle flips first and the new state goes to the listener as a Boolean, e.g. an
            // unchecked switch becomes checked and the listener receives true.
            boolean on = !isChecked();
            setChecked(on);
            if (preferenceListener != null) {
                preferenceListener.onPreferenceChange(this, on);
            }
        }
        return true;
    }

    public String getValue() {
        return value;
    }

    public CharSequence getText() {
        return summaryView.getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        this.preferenceListener = listener;
    }

    /**
     * Subclass hook, called from the constructor before layoutId is defaulted.
     */
    protected void onInitialize() {

    }

    public void setNameMarquee() {
        // Marquee scrolls only while the view is selected.
        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nameView.setSelected(true);
    }

    public static interface OnPreferenceChangeListener {
        /**
         * From performClick, newValue is the switch's new checked state as a Boolean.
         */
        public void onPreferenceChange(PreferenceLayout preference, Object newValue);
    }
}
