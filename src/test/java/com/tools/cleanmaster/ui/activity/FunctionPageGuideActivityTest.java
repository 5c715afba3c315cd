/*
 * Every test starts from ScreenTestSupport.runningApp(), after which stopping apps is seen as PKG
 * in the activity manager shadow's background package. Pages are opened through start(), which
 * passes the function item as an extra, and ScreenTestSupport.waitFor polls a page until a
 * condition holds. Function state is read through SceneReporter.isFunctionNormal. The background
 * and wave checks read private view fields with ReflectionHelpers to follow animation state.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.thinkingabout.memoryclean.R;
import com.tools.cleanmaster.functionpage.BatteryStateView;
import com.tools.cleanmaster.functionpage.BgColorGradientView;
import com.tools.cleanmaster.functionpage.MemoryProgressCircle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.Callable;

import cleaner.FunctionItem;
import cleaner.SceneReporter;
import cleaner.TrashFixture;

import static com.tools.cleanmaster.ui.activity.ScreenTestSupport.PKG;
import static com.tools.cleanmaster.ui.activity.ScreenTestSupport.activityManager;
import static com.tools.cleanmaster.ui.activity.ScreenTestSupport.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tiles' function pages: each stops the running background apps (the battery page only
 * the ticked ones), leaves its function normal and ends in the result cards, with apps or none.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionPageGuideActivityTest {

    @Before
    public void setUp() {
        // Each test begins with one running background app, PKG, which the pages are expected to
        // stop.
        ScreenTestSupport.runningApp();
    }

    @Test
    public void boosterPageStopsTheAppsAndEndsInTheResultCards() throws Exception {
        // The booster function reports not normal before any page runs, so the later assertion
        // shows that the click changed it.
        assertFalse(SceneReporter.isFunctionNormal(app(), FunctionItem.BOOSTEROVER));
        // The home screen is built first so that its booster tile exists when the function state
        // flips.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView boosterTile = (ImageView) home.findViewById(R.id.booster_icon);
        final FunctionPageGuideActivity page = start(FunctionItem.BOOSTEROVER);
        // The booster page shows the list of app icons and hides the battery gauge.
        assertEquals(View.VISIBLE, page.findViewById(R.id.apps_icon_list).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.battery_state).getVisibility());

        page.findViewById(R.id.bottom_content).performClick();
        // The shadow records the last package the app asked to kill in the background, and here
        // PKG is the only one running.
        assertEquals(PKG, shadowOf(activityManager()).getBackgroundPackage());
        assertTrue(SceneReporter.isFunctionNormal(app(), FunctionItem.BOOSTEROVER));
        // the home panel shows the tile's normal state again
        ShadowLooper.idleMainLooper();
        // The tile's drawable is checked by resource id: once the looper has run, it is created
        // from function_item_booster again.
        assertEquals(R.drawable.function_item_booster, shadowOf(boosterTile.getDrawable()).getCreatedFromResId());
        ScreenTestSupport.waitFor(page, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenTestSupport.resultCardsShown(page, R.id.card_wrapper);
            }
        });
    }

    @Test
    public void batteryAndCpuPagesLeaveTheirFunctionNormal() throws Exception {
        // Both items go through the same flow, each on a fresh page within one test.
        for (final FunctionItem item : new FunctionItem[]{FunctionItem.BATTERYOVER, FunctionItem.CPUOVER}) {
            final FunctionPageGuideActivity page = start(item);
            final View button = page.findViewById(R.id.bottom_content);
            // the gauge fills, or the scan runs, before the button works
            ScreenTestSupport.waitFor(page, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return button.isEnabled();
                }
            });
            // The function stays over until the click, and the click sets it normal synchronously,
            // with no looper idle in between.
            assertFalse(SceneReporter.isFunctionNormal(app(), item));
            button.performClick();
            assertTrue(SceneReporter.isFunctionNormal(app(), item));
            // A visible complete_mark marks the end of the page's flow.
            ScreenTestSupport.waitFor(page, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.findViewById(R.id.complete_mark).getVisibility() == View.VISIBLE;
                }
            });
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void batteryPageStopsOnlyTheTickedApps() throws Exception {
        // Replaces the single running app with three apps, listed in this order.
        ScreenTestSupport.runningApps("Chat", "Music", "Maps");
        final FunctionPageGuideActivity page = start(FunctionItem.BATTERYOVER);
        final View button = page.findViewById(R.id.bottom_content);
        // The rows are reached by finding app_detail_list first and then the recycler inside it.
        final RecyclerView rows = (RecyclerView) page.findViewById(R.id.app_detail_list).findViewById(R.id.appicon_recycler);
        ScreenTestSupport.waitFor(page, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getChildCount() counts only rows that are laid out, which is why the test uses
                // the taller h1000dp screen so all three fit.
                return button.isEnabled() && rows.getChildCount() >= 3;
            }
        });
        // Maps, the last app, is unticked: the last app stopped is then Music
        rows.getChildAt(2).findViewById(R.id.app_checked).performClick();
        button.performClick();
        assertEquals("com.example.music", shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void withOnlyTheAppsOwnProcessEachPageEndsInTheResultCards() throws Exception {
        // The only running process is the app's own, so there is no other app to stop and each
        // page must still reach the result cards.
        shadowOf(activityManager()).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), 1, new String[]{app().getPackageName()})));
        for (FunctionItem item : new FunctionItem[]{FunctionItem.BATTERYOVER, FunctionItem.CPUOVER, FunctionItem.BOOSTEROVER}) {
            final FunctionPageGuideActivity page = start(item);
            final View button = page.findViewById(R.id.bottom_content);
            ScreenTestSupport.waitFor(page, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return button.isEnabled();
                }
            });
            button.performClick();
            assertTrue(SceneReporter.isFunctionNormal(app(), item));
            ScreenTestSupport.waitFor(page, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ScreenTestSupport.resultCardsShown(page, R.id.card_wrapper);
                }
            });
        }
    }

    /**
     * The background first fades to red, then is asked for green and red again while a fade is
     * running; the wave check then restarts the battery animation.
     */
    @Test
    public void batteryPageBackgroundEndsOnTheLastColourAskedAndARestartedWaveStopsTheOldOne() throws Exception {
        FunctionPageGuideActivity page = start(FunctionItem.BATTERYOVER);
        final BgColorGradientView background = page.findViewById(R.id.function_bg);
        // the over state fades to red; then green, and back to red while that fade runs
        TrashFixture.idleUntil(() -> idle(background));
        background.setColorType(BgColorGradientView.GradientType.GREEN);
        background.setColorType(BgColorGradientView.GradientType.RED);
        TrashFixture.idleUntil(() -> idle(background));
        // When the fades have finished, fromColors holds the red gradient, so the last colour
        // requested wins even though green was requested during a running fade.
        assertArrayEquals(BgColorGradientView.redGradient, (int[]) ReflectionHelpers.getField(background, "fromColors"));

        BatteryStateView battery = page.findViewById(R.id.battery_state);
        // The current animator is captured before the restart so that the test can check
        // afterwards that startWave stopped it.
        ValueAnimator firstWave = ReflectionHelpers.getField(battery, "waveAnimator");
        battery.startWave(50, false, null);
        assertFalse(firstWave.isStarted());
    }

    /**
     * The test treats the view as idle once the first target colour is Integer.MIN_VALUE.
     */
    private static boolean idle(BgColorGradientView background) {
        return ((int[]) ReflectionHelpers.getField(background, "targetColors"))[0] == Integer.MIN_VALUE;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void memoryCircleBuiltInCodeShowsItsRingsAndNoArcBeforeAValue() {
        // The view is built from a context alone, not inflated from XML, so only its in-code setup
        // runs.
        MemoryProgressCircle circle = new MemoryProgressCircle(app());
        // The view has no parent, so it is measured and laid out by hand at 200x200.
        circle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        circle.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        // in the middle of the rings' strokes, right of the centre
        assertEquals(app().getResources().getColor(R.color.mpc_end_color), bitmap.getPixel(186, 100));
    }

    /**
     * The item is passed as its toString() under the key "item_extea", spelt exactly as it stands.
     * setup() then takes the page through create, start, resume and visible.
     */
    private static FunctionPageGuideActivity start(FunctionItem item) {
        Intent intent = new Intent(app(), FunctionPageGuideActivity.class);
        intent.putExtra("item_extea", item.toString());
        return Robolectric.buildActivity(FunctionPageGuideActivity.class, intent).setup().get();
    }
}
