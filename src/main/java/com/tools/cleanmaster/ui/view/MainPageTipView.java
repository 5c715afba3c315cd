/*
 * Home-screen tip bar that always shows the auto clean guide text in warning colors. When tapped,
 * it records a click event and opens AutoCleanSettingActivity with the extra from set to menu.
 * init inflates the bar's layout into this view and sets the click handler. initView, run from
 * onFinishInflate, then finds the text, icon and arrow children and applies fixed text, color and
 * images, so it depends on the children that init inflated.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cleaner.AdDisplayHelper;
import com.thinkingabout.memoryclean.R;

import com.hm.base.android.ui.view.CommonInfoView;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.activity.AutoCleanSettingActivity;

public class MainPageTipView extends CommonInfoView<CleanApplication> {

    private Context context;

    private TextView tipText;

    private ImageView tipIcon;
    private ImageView arrowIcon;

    public MainPageTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainPageTipView(Context context) {
        super(context);
        init(context);
    }

    public MainPageTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflateLayout(R.layout.main_page_tip_view);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded with a fixed category, action and label before the
                // activity starts.
                AdDisplayHelper.record(app, "fun", "click", "home_smart_clean_bar");
                Intent intent = new Intent(getContext(), AutoCleanSettingActivity.class);
                // Tells the settings screen it was opened from this entry point.
                intent.putExtra("from", "menu");
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tipText = (TextView) findViewById(R.id.tip_tv);
        tipIcon = (ImageView) findViewById(R.id.tip_icon);

        arrowIcon = (ImageView) findViewById(R.id.right_arrow);

        // The text, color and icons are fixed here, so every instance looks the same whatever the
        // layout declares.
        tipText.setText(R.string.main_page_tip_guide_auto_clean);

        tipText.setTextColor(getResources().getColor(R.color.hot_warning));
        tipIcon.setImageResource(R.drawable.main_page_tip_icon_warn);
        arrowIcon.setImageResource(R.drawable.arrow_right_orange);
        // The arrow is forced visible regardless of the layout.
        arrowIcon.setVisibility(VISIBLE);
    }
}
