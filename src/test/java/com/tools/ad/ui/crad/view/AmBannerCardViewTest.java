/*
 * Tests ad card views outside the full app. A banner card holds at most one ad view in its
 * container, and adding another replaces the one before it. Cards of different sizes give cover
 * transforms with different ids. RoundImageView clips only the corners that get a radius. The
 * plain Application class stands in for the app's own, so the app's startup code does not run.
 */
package com.tools.ad.ui.crad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.tools.ad.ui.view.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.thinkingabout.memoryclean.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AmBannerCardViewTest {

    @Test
    public void bannerReplacesTheOneBeforeIt() {
        AmBannerCardView card = new AmBannerCardView(RuntimeEnvironment.getApplication());
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        card.setAdView(first);
        // The second ad view replaces the first, so the container never holds two.
        card.setAdView(second);
        RelativeLayout container = card.findViewById(R.id.am_ad_container);
        assertEquals(1, container.getChildCount());
        assertSame(second, container.getChildAt(0));

        // a card inflated from XML holds its container too
        AmBannerCardView inflated = new AmBannerCardView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // first was taken out of the other card's container when replaced, so it has no parent and
        // can be added here.
        inflated.setAdView(first);
        assertSame(first, ((RelativeLayout) inflated.findViewById(R.id.am_ad_container)).getChildAt(0));
    }

    @Test
    public void coversOfCardsWithOtherSizesAreCachedApart() {
        // Different transform ids keep the cached covers of different card sizes apart.
        assertNotEquals(new LargeCardView(RuntimeEnvironment.getApplication()).getCoverBitmapTransform().getId(),
                new SwipeReplaceCardView(RuntimeEnvironment.getApplication()).getCoverBitmapTransform().getId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundImageRoundsOnlyTheCornersGivenARadius() {
        RoundImageView image = new RoundImageView(RuntimeEnvironment.getApplication());
        image.setBackgroundColor(Color.RED);
        // Only the fourth radius is set; the pixel checks below show it rounds the bottom-right
        // corner.
        image.setRadius(0, 0, 0, 40);
        image.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // The bottom-left corner has no radius, so its corner pixel is still filled red.
        assertEquals(Color.RED, bitmap.getPixel(1, 98));
        // The pixel at (98, 98) lies outside the 40-pixel curve, so it stays transparent.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(98, 98));
    }
}
