/*
 * Runs one optimization page for the FunctionItem named in the intent. initData reads the item,
 * scans the running apps once and sets up the battery, CPU or booster views; the battery and CPU
 * pages keep the button disabled until their opening animation ends. onClick stops the chosen
 * apps, records the function as normal, turns the background green and plays the page's closing
 * animation, whose end leads to showCompleteMark and then the base class's multi-card page. item,
 * normal and runningApps are shared by every branch, and the page-specific view fields stay null
 * on the other pages, which onClick and onDestroy rely on.
 */
package com.tools.cleanmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import cleaner.ActivityUtils;
import cleaner.AdEntrance;
import cleaner.AnimationEndListener;
import cleaner.AppData;
import com.thinkingabout.memoryclean.R;
import cleaner.EventLogger;
import cleaner.FunctionItem;
import cleaner.MemoryCalculator;
import cleaner.RunningAppInfo;
import cleaner.RunningAppScanner;
import cleaner.SceneReporter;
import cleaner.SystemStats;
import cleaner.TitleBuilder;

import com.tools.cleanmaster.functionpage.AnimMemoryTextView;
import com.tools.cleanmaster.functionpage.AppDetailListView;
import com.tools.cleanmaster.functionpage.AppIconHorizontal;
import com.tools.cleanmaster.functionpage.BatteryStateView;
import com.tools.cleanmaster.functionpage.BgColorGradientView;
import com.tools.cleanmaster.functionpage.CoolDownScanView;
import com.tools.cleanmaster.functionpage.CoolDownView;
import com.tools.cleanmaster.functionpage.CpuTempCurveView;
import com.tools.cleanmaster.functionpage.MemoryProgressCircle;
import com.tools.cleanmaster.ui.base.ResultSingleActivity;
import com.tools.cleanmaster.ui.view.CompleteMarkView;
import com.tools.cleanmaster.ui.view.functionpage.AppsIconListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home panel's function pages, chosen by the FunctionItem name in "item_extea": battery saver
 * (apps that drain power), CPU cooler (temperature and running apps) and booster (memory in use).
 * The button stops the listed background apps (on the battery page, the ticked ones), marks the
 * function normal and ends in the result cards.
 */
@SuppressLint("MissingPermission")
public class FunctionPageGuideActivity extends ResultSingleActivity implements View.OnClickListener {

    /** Above this share of the apps' memory, a battery row counts as a heavy drain. */
    private static final int BATTERY_THRESHOLD = 50;

    /**
     * Set in initData; every branch switches on item.normal(), so initData must run before onClick
     * or the entrance getters.
     */
    private FunctionItem item;
    private boolean normal;
    /**
     * Scanned once in initData; the battery rows, the CPU icons, the booster icons and the kill
     * loop all index this same list.
     */
    private List<RunningAppInfo> runningApps;

    private View functionContainer;
    private BgColorGradientView background;
    private View bottomContent;
    private CompleteMarkView completeMark;

    private BatteryStateView batteryState;
    private AppDetailListView appDetailList;

    private CoolDownScanView coolDownScan;
    private CpuTempCurveView cpuTempCurve;
    private AppIconHorizontal appIconHorizontal;
    private CoolDownView coolDown;

    private MemoryProgressCircle memoryCircle;
    private AnimMemoryTextView memoryText;
    private AppsIconListView appsIconList;

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.function_page_guide_layout);
        ActivityUtils.initWindow(this, 0);
        // The extra must be the exact name of a FunctionItem constant; Enum.valueOf throws for any
        // other string and for a missing extra.
        item = FunctionItem.valueOf(getIntent().getStringExtra("item_extea"));
        // True when item already equals its normal() form; the page branches use item.normal(), so
        // an item and its normal form open the same page, and normal selects their look.
        normal = item == item.normal();
        runningApps = RunningAppScanner.scan(getApplication(), true);

        functionContainer = findViewById(R.id.function_container);
        background = (BgColorGradientView) findViewById(R.id.function_bg);
        completeMark = (CompleteMarkView) findViewById(R.id.complete_mark);
        bottomContent = findViewById(R.id.bottom_content);
        bottomContent.setOnClickListener(this);
        background.setColorType(normal ? BgColorGradientView.GradientType.BLUE
                : BgColorGradientView.GradientType.RED);

        // BATTERY and CPUCOOL have their own pages; every other value opens the booster page.
        switch (item.normal()) {
            case BATTERY:
                initBatteryPage();
                break;
            case CPUCOOL:
                initCpuPage();
                break;
            default:
                initBoosterPage();
                break;
        }
    }

    private void initBatteryPage() {
        TitleBuilder.create(this, R.id.main_title, R.string.function_battery_title).apply();
        ((TextView) bottomContent).setText(R.string.function_battery_button);
        batteryState = (BatteryStateView) findViewById(R.id.battery_state);
        appDetailList = (AppDetailListView) findViewById(R.id.app_detail_list);
        batteryState.setVisibility(View.VISIBLE);
        appDetailList.setVisibility(View.VISIBLE);

        long total = MemoryCalculator.calculate(this, runningApps);
        List<AppData.AppItem> items = new ArrayList<AppData.AppItem>();
        for (RunningAppInfo app : runningApps) {
            // Each row's share of the total: 100 of 400 gives 25. Integer division drops
            // fractions, and a zero total gives 0 instead of dividing by zero.
            int percent = total > 0 ? (int) (MemoryCalculator.calculate(this, app) * 100 / total) : 0;
            // Rows are added in runningApps order, so row i in appDetailList is
            // runningApps.get(i), which onClick depends on.
            items.add(new AppData.AppItem(app.icon, app.label, percent));
        }
        appDetailList.setAppsIcons(items);
        appDetailList.setIsBatteryInform(true, BATTERY_THRESHOLD);

        // The gauge is sized from its height, so the wave starts once it is laid out; the button
        // works once the level is shown.
        bottomContent.setEnabled(false);
        batteryState.post(new Runnable() {
            @Override
            public void run() {
                // getBatteryLevel is read only when the posted runnable runs, so the wave shows
                // the level at layout time.
                batteryState.startWave(getBatteryLevel(), normal, new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        bottomContent.setEnabled(true);
                    }
                });
            }
        });
    }

    private void initCpuPage() {
        TitleBuilder.create(this, R.id.main_title, R.string.function_cpu_title).apply();
        ((TextView) bottomContent).setText(R.string.function_cpu_button);
        coolDownScan = (CoolDownScanView) findViewById(R.id.cool_down_scan);
        cpuTempCurve = (CpuTempCurveView) findViewById(R.id.cpu_temp_curve);
        appIconHorizontal = (AppIconHorizontal) findViewById(R.id.app_icon_horizontal);
        coolDown = (CoolDownView) findViewById(R.id.cool_down);
        coolDownScan.setVisibility(View.VISIBLE);
        cpuTempCurve.setVisibility(View.VISIBLE);
        appIconHorizontal.setVisibility(View.VISIBLE);

        appIconHorizontal.setAppsIcons(runningApps);
        appIconHorizontal.setIsNeedShowArrow(false);
        coolDownScan.setNormal(normal);
        // The button is enabled again only when the scan animation ends.
        coolDownScan.startScanAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomContent.setEnabled(true);
            }
        });
        bottomContent.setEnabled(false);
        // The curve is laid out from its size, so the temperature is set once it is laid out.
        cpuTempCurve.post(new Runnable() {
            @Override
            public void run() {
                // The (int) cast drops any fraction: 36.8 becomes 36.
                cpuTempCurve.setCurrentTemp((int) SystemStats.getBatteryTemperature(FunctionPageGuideActivity.this));
            }
        });
    }

    private void initBoosterPage() {
        TitleBuilder.create(this, R.id.main_title, R.string.function_booster_title).apply();
        ((TextView) bottomContent).setText(R.string.function_booster_button);
        findViewById(R.id.memory_panel).setVisibility(View.VISIBLE);
        memoryCircle = (MemoryProgressCircle) findViewById(R.id.memory_circle);
        memoryText = (AnimMemoryTextView) findViewById(R.id.memory_text);
        appsIconList = (AppsIconListView) findViewById(R.id.apps_icon_list);
        appsIconList.setVisibility(View.VISIBLE);
        appsIconList.setAppsIcons(runningApps);
        // Shows the memory in use as the page opens; onClick shows it again after the apps are
        // stopped.
        showMemoryUsage();
    }

    private void showMemoryUsage() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Share of memory in use: total 4000 with 1000 available gives 0.75, and a zero total
        // gives 0.
        float used = info.totalMem > 0 ? (float) (info.totalMem - info.availMem) / info.totalMem : 0f;
        memoryCircle.setSmoothPercent(used);
        memoryText.setSmoothPercent(used);
    }

    private int getBatteryLevel() {
        // A null receiver only reads the sticky battery broadcast and leaves nothing registered;
        // when there is no broadcast the level is taken as 100.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 100;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level scaled to a percent: level 45 on scale 50 gives 90. A missing level defaults to
        // the scale, giving 100, and Math.max keeps a zero scale from dividing by zero.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, scale) * 100 / Math.max(scale, 1);
    }

    @Override
    public void onClick(View view) {
        // With apps listed, the battery page needs at least one ticked; with none it goes on.
        if (view != bottomContent
                || (appDetailList != null && !runningApps.isEmpty() && !appDetailList.getHasSelected())) {
            return;
        }
        // Disabled at once so a second tap cannot repeat the kills and the animations.
        bottomContent.setEnabled(false);
        // The logged entrance is the function's interstitial one, not the completed one that the
        // result page uses.
        EventLogger.log(getInterstitialEntrance());
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (int i = 0; i < runningApps.size(); i++) {
            // appDetailList is null except on the battery page, so the other pages stop every
            // listed app and the battery page stops only the ticked rows.
            if (appDetailList == null || appDetailList.isChecked(i)) {
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
                am.killBackgroundProcesses(runningApps.get(i).packageName);
            }
        }
        // The function is recorded under its normal form, whatever state the page opened in.
        SceneReporter.markFunctionState(this, item.normal());
        app.sendEmptyMessage(R.id.msg_reset_function_icon_state);
        // Green marks the finished state, replacing the blue or red chosen in initData.
        background.setColorType(BgColorGradientView.GradientType.GREEN);

        // Each case uses the view its own page set up; the other pages' fields are null here.
        switch (item.normal()) {
            case BATTERY:
                appDetailList.startAnimation(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showCompleteMark();
                    }
                });
                break;
            case CPUCOOL:
                // The icon animation plays first, then the scan view gives way to the cool-down
                // view, whose own end leads to the complete mark.
                appIconHorizontal.startAnimation(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        coolDownScan.setVisibility(View.GONE);
                        coolDown.setVisibility(View.VISIBLE);
                        coolDown.setListener(new CoolDownView.AnimationListener() {
                            @Override
                            public void onAnimationStart() {
                            }

                            @Override
                            public void onAnimationEnd() {
                                showCompleteMark();
                            }
                        });
                    }
                });
                break;
            default:
                appsIconList.playLayoutAnimation(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Reads memory again so the gauge shows the state after the apps were
                        // stopped.
                        showMemoryUsage();
                        showCompleteMark();
                    }
                });
                break;
        }
    }

    /** The mark of a finished optimization, then the result cards. */
    private void showCompleteMark() {
        // The function views are hidden before the mark plays; the mark's onComplete opens the
        // base class's multi-card page.
        functionContainer.setVisibility(View.GONE);
        completeMark.setVisibility(View.VISIBLE);
        completeMark.setAnimationListener(new CompleteMarkView.AnimationListener() {
            @Override
            public void onComplete() {
                showMultiCardPage();
            }
        });
    }

    private AdEntrance getInterstitialEntrance() {
        // The interstitial entrance for each function, logged at click; getEntrance maps the same
        // functions to the result page's completed entrances.
        switch (item.normal()) {
            case BATTERY:
                return AdEntrance.HOME_POWER_INTERSTITIAL;
            case CPUCOOL:
                return AdEntrance.HOME_CPU_INTERSTITIAL;
            default:
                return AdEntrance.HOME_BOOST_INTERSTITIAL;
        }
    }

    @Override
    public AdEntrance getEntrance() {
        switch (item.normal()) {
            case BATTERY:
                return AdEntrance.HOME_POWER_COMPLETED;
            case CPUCOOL:
                return AdEntrance.HOME_CPU_COMPLETED;
            default:
                return AdEntrance.HOME_BOOST_COMPLETED;
        }
    }

    @Override
    public PageType getPageType() {
        return PageType.MultiCardPage;
    }

    @Override
    public void bindCardContent() {
        // multiCardLayout may still be null, and is then left without a title.
        if (multiCardLayout != null) {
            multiCardLayout.setHeadTitle(getString(R.string.function_done_title));
        }
    }

    /** The result page's ad card shows once the entrance's banner has loaded. */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // This id is sent by CommonScene's default getLoadedMessage; refreshing the adapter lets
        // the result cards pick up a newly loaded banner.
        if (msg.what == R.id.msg_ad_common_scene_loaded && cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyCleanerEnabled() {
        // Hides the function views, as showCompleteMark does.
        functionContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // batteryState is set only on the battery page.
        if (batteryState != null) {
            batteryState.release();
        }
    }
}
