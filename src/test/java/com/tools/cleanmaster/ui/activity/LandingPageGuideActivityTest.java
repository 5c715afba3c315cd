/*
 * Scenes reach the page in two ways. A SceneManager trigger starts SceneEmptyActivity and carries
 * the page intent in "real_intent", while scene() builds the intent directly from a SceneType and
 * an optional package. open() builds the page and waits for its loading view to disappear, after
 * which the texts and extras are checked and the button stops apps through the activity manager
 * shadow. The last test covers two custom views on their own.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import com.tools.cleanmaster.ui.view.ProgressBarView;
import com.tools.cleanmaster.ui.view.landingpage.CheckMarkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cleaner.BatteryEstimator;
import cleaner.CpuOverloadTrigger;
import cleaner.SceneManager;
import cleaner.SceneReporter;
import cleaner.SceneTrigger;
import cleaner.SceneType;

import static com.tools.cleanmaster.ui.activity.ScreenTestSupport.PKG;
import static com.tools.cleanmaster.ui.activity.ScreenTestSupport.activityManager;
import static com.tools.cleanmaster.ui.activity.ScreenTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The landing page a scene trigger opens: the scene's problem and running apps, the button that
 * stops them, then the perfect view and the result cards.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageGuideActivityTest {

    @Test
    public void cpuSceneStopsTheRunningAppsAndEndsInTheResultCards() throws Exception {
        ScreenTestSupport.runningApp();
        // A trigger that has not been activated starts nothing when it is added.
        SceneTrigger idle = new CpuOverloadTrigger(100);
        SceneManager.getInstance().addTrigger(idle);
        assertNull(shadowOf(app()).getNextStartedActivity());

        SceneTrigger trigger = new CpuOverloadTrigger(100);
        // This trigger is activated before it is added, so adding it starts the trampoline
        // activity immediately.
        trigger.activate();
        SceneManager.getInstance().addTrigger(trigger);
        Intent trampoline = shadowOf(app()).getNextStartedActivity();
        assertEquals(SceneEmptyActivity.class.getName(), trampoline.getComponent().getClassName());
        // The page intent is unpacked from the trampoline's extra and opened directly, without
        // running SceneEmptyActivity.
        final LandingPageGuideActivity page = open((Intent) trampoline.getParcelableExtra("real_intent"));
        // With one running app the warning reads "1 apps", because the count is inserted without
        // pluralising.
        assertEquals("1 apps are running in the background", text(page, R.id.lp_top_panel_txt_warn));
        assertEquals(1, page.extras.getInt("apps_count"));

        page.findViewById(R.id.bottom_content).performClick();
        // The CPU reports cool immediately after the click, before any looper idle.
        assertTrue(SceneReporter.isCpuCool(app()));
        ScreenTestSupport.waitFor(page, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are checked in a single poll, so the wait ends only once the app
                // has been stopped and the cards are showing.
                return PKG.equals(shadowOf(activityManager()).getBackgroundPackage())
                        && ScreenTestSupport.resultCardsShown(page, R.id.card_wrapper);
            }
        });
    }

    @Test
    public void eachSceneShowsItsOwnProblem() throws Exception {
        ScreenTestSupport.runningApp();
        LandingPageGuideActivity page = open(scene(SceneType.BATTERY_LOW, null));
        assertEquals("Battery is low", text(page, R.id.lp_top_panel_txt_warn));
        // extend_time must match the estimate BatteryEstimator gives from the same content
        // resolver.
        assertEquals(BatteryEstimator.estimateMinutes(app().getContentResolver()), page.extras.getInt("extend_time"));

        page = open(scene(SceneType.BAT_SHARPDEC, null));
        assertEquals("Battery drains fast", text(page, R.id.lp_top_panel_txt_warn));
        assertEquals(1, page.extras.getInt("apps_count"));

        page = open(scene(SceneType.BG_MEM_OVERLOAD, null));
        assertEquals("Memory is nearly full", text(page, R.id.lp_top_panel_txt_warn));
        // Only the presence of mem_count is checked, not its value.
        assertTrue(page.extras.containsKey("mem_count"));

        // This scene names the app in its message, and its button stops that specific package.
        page = open(scene(SceneType.NETFRQ_SCREENOFF, PKG));
        assertEquals(PKG + " keeps using your data in the background", text(page, R.id.pull_to_refresh_text));
        page.findViewById(R.id.bottom_content).performClick();
        assertEquals(PKG, shadowOf(activityManager()).getBackgroundPackage());
        // Stopping the app from this scene also leaves the BOOSTER function normal.
        assertTrue(SceneReporter.isFunctionNormal(app(), cleaner.FunctionItem.BOOSTER));

        // an app that is not installed: nothing to stop, straight to the perfect view
        final LandingPageGuideActivity empty = open(scene(SceneType.NETFRQ_SCREENOFF, "com.example.gone"));
        ScreenTestSupport.waitFor(empty, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.lp_loading_card_perfect_rl).getVisibility() == View.VISIBLE;
            }
        });
        // With nothing to stop, the feature container stays hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.lp_feature_container).getVisibility());
    }

    @Test
    public void aPageOpenedWithoutASceneStillOpens() {
        // The intent carries no scene extra at all, and the page must still not finish itself.
        LandingPageGuideActivity page = Robolectric.buildActivity(LandingPageGuideActivity.class,
                new Intent(app(), LandingPageGuideActivity.class)).setup().get();
        assertFalse(page.isFinishing());
    }

    @Test
    public void theSpinnerKeepsItsSizeInAFullWidthRowAndTheCheckMarkPlaysToItsEnd() {
        ProgressBarView spinner = new ProgressBarView(app());
        // MeasureSpec.UNSPECIFIED is 0, which as a spec means no size constraint, so this gives
        // the spinner's natural height.
        spinner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = spinner.getMeasuredHeight();
        // An exact width of 1000 px must leave the height unchanged, so the spinner does not scale
        // up with its row.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(height, spinner.getMeasuredHeight());

        // A one-element array lets the lambda record that the animation finished.
        final boolean[] finished = {false};
        CheckMarkView mark = new CheckMarkView(app(), Robolectric.buildAttributeSet().build());
        mark.setAnimListener(() -> finished[0] = true);
        mark.layout(0, 0, 200, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // circle 400 ms, check mark 200 ms
        for (int frame = 0; frame < 50 && !finished[0]; frame++) {
            // Each frame is drawn first and the clock is then advanced by 20 ms.
            mark.draw(canvas);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(finished[0]);
    }

    /** Opens the page and waits for its scan. */
    private static LandingPageGuideActivity open(Intent intent) throws Exception {
        final LandingPageGuideActivity page = Robolectric.buildActivity(LandingPageGuideActivity.class, intent).setup().get();
        ScreenTestSupport.waitFor(page, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loading view turning GONE marks the end of the page's scan.
                return page.findViewById(R.id.loading).getVisibility() == View.GONE;
            }
        });
        return page;
    }

    private static Intent scene(SceneType type, String pkg) {
        Intent intent = new Intent(app(), LandingPageGuideActivity.class);
        // The scene type travels as the enum's name() under the full key. A null pkg is stored as
        // a null extra, as it is for the non-app scenes.
        intent.putExtra("com.optimizer.module.scene.scene_type", type.name());
        intent.putExtra("pkg", pkg);
        return intent;
    }

    private static String text(LandingPageGuideActivity page, int id) {
        // The text views are read as plain strings, so any formatting is compared as rendered
        // text.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
