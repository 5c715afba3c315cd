/*
 * Inflates the single-card result layout and keeps references to its title row, content area,
 * icon, two text views and advert container. Callers reveal the title and the content separately
 * with showHeader and showContent. They fill the texts from a scene, an advert result, or a size
 * and unit, and place one advert view at a time. release empties the advert container.
 */
package com.tools.cleanmaster.ui.card.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cleaner.AdvertResult;
import com.thinkingabout.memoryclean.R;
import cleaner.SceneType;

/**
 * The single-card result page: a title row (result_title) with the result, and an advert below
 * it (advert_container).
 */
public class ResultSingleCardLayout extends FrameLayout {
    private final View resultTitle;
    private final View resultContent;
    private final ImageView resultIcon;
    private final TextView resultText;
    private final TextView resultSummary;
    private final ViewGroup advertContainer;

    public ResultSingleCardLayout(Context context) {
        super(context);
        inflate(context, R.layout.result_single_card_layout, this);
        resultTitle = findViewById(R.id.result_title);
        resultContent = findViewById(R.id.result_content);
        resultIcon = (ImageView) findViewById(R.id.result_icon);
        resultText = (TextView) findViewById(R.id.result_text);
        resultSummary = (TextView) findViewById(R.id.result_summary);
        advertContainer = (ViewGroup) findViewById(R.id.advert_container);
    }

    public void resume() {
    }

    public void release(Context context) {
        // Detaches any advert added with addAdvertView.
        advertContainer.removeAllViews();
    }

    public void showHeader() {
        resultTitle.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        resultContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a scene's result: the extras give the icon ("icon") and background ("bg") drawables.
     */
    public void bindScene(SceneType type, Bundle extras) {
        // Both keys are read as resource ids; getInt returns 0 for a missing key.
        resultIcon.setImageResource(extras.getInt("icon"));
        setBackgroundResource(extras.getInt("bg"));
        // The text is the enum constant's declared name.
        resultText.setText(type.name());
    }

    public void bindResult(AdvertResult result, Bundle extras) {
        // Writes the same two text views that bindScene and setDisplayResult use, so the last call
        // decides what shows.
        resultText.setText(result.title);
        resultSummary.setText(result.summary);
    }

    public void addAdvertView(View advert) {
        // Removing first keeps at most one advert in the container.
        advertContainer.removeAllViews();
        advertContainer.addView(advert);
    }

    /**
     * The result as a number and its unit, e.g. "12.5" and "MB".
     */
    public void setDisplayResult(String size, String unit) {
        // The title text view takes the number and the summary view takes the unit.
        resultText.setText(size);
        resultSummary.setText(unit);
    }
}
