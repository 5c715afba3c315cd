/*
 * Extends TextView with a selectable typeface and an optional two-step text size. XML attributes
 * are read once at construction. The font type is applied through FontProvider only when the
 * custom-font flag is set or FontProvider reports an English locale. With auto-resize on, each
 * text change, width change and measure pass measures the text at the normal size. It switches to
 * the fallback size when the text fills or exceeds the width inside the padding.
 */
package com.tools.ad.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import cleaner.FontProvider;

public class FontTextView extends TextView {

    /**
     * -1 means no font has been applied yet. It only changes once FontProvider returns a typeface,
     * so a call that was skipped can succeed later.
     */
    private int fontType = -1;

    /**
     * Both sizes are in pixels and come from fontSize1 and fontSize2. textSize is tried first, and
     * fallbackTextSize replaces it when the text does not fit.
     */
    private int textSize = 50;
    private int fallbackTextSize = 70;

    /**
     * Scratch paint kept for measuring, created on first use so measuring never alters the view's
     * own paint.
     */
    private TextPaint textPaint;

    private boolean autoResize = false;

    private boolean useCustomFont = false;

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }


    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void loadAttributes(Context context, AttributeSet attrs) {
        // A view built in code has no attributes, so no font is requested and fontType stays -1.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        int n = a.getIndexCount();
        // Defaults to type 1, so every view inflated from XML requests a font even without a
        // fontType attribute.
        int fontTypeValue = 1;
        for (int i = 0; i < n; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.FontTextView_fontType) {
                fontTypeValue = a.getInteger(attr, 1);
            } else if (attr == R.styleable.FontTextView_autoResize) {
                autoResize = a.getBoolean(attr, autoResize);

            } else if (attr == R.styleable.FontTextView_fontSize1) {
                textSize = a.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.FontTextView_fontSize2) {
                fallbackTextSize = a.getDimensionPixelSize(attr, fallbackTextSize);
            } else if (attr == R.styleable.FontTextView_isUseFontEver) {
                useCustomFont = a.getBoolean(attr, false);
            }
        }
        a.recycle();


        // Applied after the loop so that useCustomFont has already been read, whatever order the
        // attributes arrive in.
        setFontType(fontTypeValue);
    }

    public void setFontType(int type) {

        if (type == fontType) return;
        // Checked on every call, so a later call can apply the font once either condition becomes
        // true.
        if (!(useCustomFont || FontProvider.isEnglishLocale(getContext()))) return;

        Typeface typeface = FontProvider.getFont(type);
        if (typeface != null) {
            // Font padding is turned off so the custom typeface is laid out without extra top and
            // bottom padding.
            setIncludeFontPadding(false);
            setTypeface(typeface);
            fontType = type;
        }
    }

    public int getFontType() {
        return fontType;
    }


    /**
     * Uses the fallback text size when the text does not fit the available width at the normal size.
     */
    private void fitTextToWidth(String text, int width) {
        // Example: width 300 with padding 10 and 10 leaves 280. Zero or negative widths, as before
        // the first layout, leave the size unchanged.
        int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        if (availableWidth <= 0) {
            return;
        }

        int currentTextSize = this.textSize;

        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        textPaint.set(this.getPaint());
        textPaint.setTextSize(currentTextSize);
        float textWidth = textPaint.measureText(text);
        // Example: with 280 available, text measuring 300 or exactly 280 gets the fallback size,
        // while text measuring 250 keeps the normal size.
        currentTextSize = textWidth >= availableWidth ? this.fallbackTextSize : this.textSize;
        // Both sizes are already in pixels, so COMPLEX_UNIT_PX prevents a second scaling.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Empty text skips the check entirely. Before layout, getWidth is 0, which fitTextToWidth
        // rejects.
        if (autoResize && this.length() > 0) {
            fitTextToWidth(text.toString(), this.getWidth());
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change matters, since the fit depends on width alone.
        if (w != oldw && autoResize && this.length() > 0) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width is used because getWidth may not yet reflect this measure pass.
        if (autoResize && this.length() > 0) {
            fitTextToWidth(this.getText().toString(), getMeasuredWidth());
        }
    }
}
