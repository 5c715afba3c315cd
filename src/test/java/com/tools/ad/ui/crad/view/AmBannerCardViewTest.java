package com.tools.ad.ui.crad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cleaner.AdResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AmBannerCardViewTest {

    @Test
    public void bannerReplacesTheOneBeforeIt() {
        AmBannerCardView card = new AmBannerCardView(RuntimeEnvironment.getApplication());
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        card.setAdView(first);
        card.setAdView(second);
        RelativeLayout container = card.findViewById(AdResourceIds.id.am_ad_container);
        assertEquals(1, container.getChildCount());
        assertSame(second, container.getChildAt(0));
    }
}
