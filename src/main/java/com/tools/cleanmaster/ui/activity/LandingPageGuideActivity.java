/*
 * Shows a landing page for a detected device scene: it reads the scene type from the launch
 * intent, then loads either one named package or the list of running apps on a background task. It
 * then fills a warning header and a guide view whose bottom button kills those apps' background
 * processes. After the kill, or when nothing is found, showPerfectView starts a chain of delayed
 * handler messages: a completion animation plays, and when it ends the base class's multi-card
 * page is shown. setupCardAdapter fills the shared extras bundle and the title, subtitle and icon
 * fields that the show methods read, so it must run before them. The mode chosen in initViews
 * decides what the click handler kills.
 */
package com.tools.cleanmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cleaner.PackageRecord;
import cleaner.RunningAppInfo;
import cleaner.AppInfoLoader;
import com.thinkingabout.memoryclean.R;
import cleaner.ActivityUtils;
import cleaner.AdEntrance;
import cleaner.AnimationEndListener;
import cleaner.AnimationPlayer;
import cleaner.AsyncTaskRunner;
import cleaner.BatteryEstimator;
import cleaner.EventLogger;
import cleaner.MemoryCalculator;
import cleaner.RunningAppScanner;
import cleaner.SceneReporter;
import cleaner.SceneType;
import cleaner.StateChecker;
import cleaner.TitleBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.tools.cleanmaster.ui.base.ResultSingleActivity;
import com.tools.cleanmaster.ui.view.LoadingInsideLayout;
import com.tools.cleanmaster.ui.view.landingpage.LandingPageRunAppBackView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public class LandingPageGuideActivity extends ResultSingleActivity implements View.OnClickListener {
    private static final int MODE_MULTI_RUNNING_APPS = 1;
    private static final int MODE_SINGLE_APP = 2;

    /**
     * Stays 0 until initViews sees a scene type; onClick treats any value other than the two modes
     * by going straight to the perfect view.
     */
    private int mode; // MODE_MULTI_RUNNING_APPS - running apps, MODE_SINGLE_APP - one app

    private LoadingInsideLayout loadingLayout;
    private LinearLayout featureContainer;
    private FrameLayout guideContainer;
    private View perfectCard;
    /**
     * Points at the bottom button of whichever guide view was shown last; onClick compares the
     * clicked view against it, so each show method must reassign it.
     */
    private View bottomContent; /* 底部的清理按钮 */
    private LottieAnimationView perfectAnimView;
    private ImageView warnImage;
    private TextView warnText;
    private TextView refreshText;

    /**
     * Written on the UI thread in showRunningApps and read by the kill task on a background
     * thread; both accesses lock on the class object.
     */
    private List<RunningAppInfo> runningApps; /* 当前正在运行的应用 */
    private LandingPageRunAppBackView runAppBackView; /* 清理优化的view */

    /**
     * Set only in single-app mode; onClick reads its packageName, so the button only acts after
     * showSingleApp has stored it.
     */
    private PackageRecord runningApp;
    private View appIcon;

    /**
     * 本次扫描耗时
     */
    private long startTime;
    /**
     * Header icon resource; it stays 0 until setupCardAdapter matches a scene, and while it is 0
     * the show methods leave the warning image as it is.
     */
    private int iconRes;
    protected SceneType sceneType;

    /**
     * Filled by setupCardAdapter and rendered as HTML by the show methods; in single-app mode
     * subtitle is also a format string that takes the app name.
     */
    private String title;
    private String subtitle;
    private String appTip;

    @Override
    public void bindCardContent() {
        if (multiCardLayout != null) {
            multiCardLayout.setHeadTitle(getString(R.string.landingpage_header_title));
        }
    }

    @Override
    public void notifyCleanerEnabled() {
        featureContainer.setVisibility(View.GONE);
    }

    @Override
    public AdEntrance getEntrance() {
        return AdEntrance.LANDING;
    }

    @Override
    public ResultSingleActivity.PageType getPageType() {
        return PageType.MultiCardPage;
    }

    @Override
    public void initData(Bundle bundle) {
        // Views are bound before showLoading and initViews because the tasks started there call
        // back into them; setupCardAdapter then fills extras and texts a first time, before any
        // load has finished.
        setContentView(R.layout.landing_page_guide_layout);
        ActivityUtils.initWindow(this, 0);
        startTime = System.currentTimeMillis();
        bindViews();
        showLoading();
        initViews();
        setupCardAdapter();
    }

    private void initViews() {
        // When fromName gives null, no load starts and mode stays 0.
        sceneType = SceneType.fromName(getIntent().getStringExtra(
                "com.optimizer.module.scene.scene_type"));
        if (sceneType!= null) {
            // The network-after-screen-off scene concerns one package passed in the "pkg" extra;
            // every other scene lists all running apps.
            if (SceneType.NETFRQ_SCREENOFF == sceneType) {
                mode = MODE_SINGLE_APP;
                findInstance(getIntent().getStringExtra("pkg"));
            } else {
                mode = MODE_MULTI_RUNNING_APPS;
                loadRunningApps();
            }
        }
    }

    /**
     * Fills the extras bundle shared with the base class's cards, plus the header texts and icon
     * for the scene. It runs once from initData and again after loading, so each case overwrites
     * the same keys and fields. The CPU, memory and battery-drop cases scan the running apps
     * synchronously on the calling thread.
     */
    private void setupCardAdapter() {
        if (sceneType == null) {
            return;
        }
        switch (sceneType) {
            case BATTERY_LOW:
                extras.putInt("icon", R.drawable.battery_icon);
                extras.putInt("bg", R.drawable.new_res_battery);
                // The estimate is cast to int, so any fraction of a minute is dropped before it is
                // stored.
                int minutes = (int) BatteryEstimator.estimateMinutes(getContentResolver());
                extras.putInt("extend_time", minutes);
                title = getString(R.string.landing_page_low_battery_func);
                subtitle = getString(R.string.landing_page_low_battery_func_tip);
                iconRes = R.drawable.icon_land_battery_fast;
                break;
            case NETFRQ_SCREENOFF:
                extras.putInt("icon", R.drawable.screenoff_icon);
                extras.putInt("bg", R.drawable.new_res_pillar);
                title = getString(R.string.netflow_screenoff_title);
                subtitle = getString(R.string.landing_page_frequent_network_func_tip);
                appTip = getString(R.string.landing_page_frequent_network_app_tip);
                iconRes = R.drawable.landing_page_warning;
                break;
            case BG_CPU_OVERLOAD:
                ArrayList<RunningAppInfo> _apps = RunningAppScanner.scan(getApplication(), true);
                extras.putInt("apps_count", _apps.size());
                extras.putInt("icon", R.drawable.speed_icon);
                extras.putInt("bg", R.drawable.new_res_battery);
                // The scanned app count fills the title's placeholder; e.g. 7 running apps put "7"
                // into the backgroundtask_title string.
                title = getString(R.string.backgroundtask_title, String.valueOf(_apps.size()));
                subtitle = getString(R.string.landingpage_apps_des);
                iconRes = R.drawable.icon_land_cpuhigh;
                break;
            case BG_MEM_OVERLOAD:
                ArrayList<RunningAppInfo> memApps = RunningAppScanner.scan(getApplication(), true);
                long heapMem = MemoryCalculator.calculate(this, memApps);
                extras.putInt("icon", R.drawable.speed_icon);
                extras.putInt("bg", R.drawable.new_res_battery);
                extras.putLong("mem_count", heapMem);
                title = getString(R.string.landing_page_mem_high_func);
                subtitle = getString(R.string.landing_page_mem_high_func_tip);
                iconRes = R.drawable.icon_land_ramhigh;
                break;
            case BAT_SHARPDEC:
                ArrayList<RunningAppInfo> decApps = RunningAppScanner.scan(getApplication(), true);
                extras.putInt("icon", R.drawable.speed_icon);
                extras.putInt("bg", R.drawable.new_res_battery);
                extras.putInt("apps_count", decApps.size());
                title = getString(R.string.battery_sharpdec_title_red);
                subtitle = getString(R.string.landingpage_basharpdec_des);
                iconRes = R.drawable.icon_land_battery_low;
                break;
        }
    }

    private void bindViews() {
        // Passing 11 sets the main title to the problem-found text; showPerfectView later passes
        // 12 to replace it.
        setSpringTopMargin(11);
        loadingLayout = this.findViewById(R.id.loading);
        featureContainer = (LinearLayout) findViewById(R.id.lp_feature_container);
        guideContainer = (FrameLayout) findViewById(R.id.lp_guide_container);
        perfectCard = this.findViewById(R.id.lp_loading_card_perfect_rl);
        perfectAnimView = (LottieAnimationView) this
                .findViewById(R.id.lp_loading_card_perfect_view);
        warnImage = (ImageView) findViewById(R.id.lp_top_panel_img_warn);
        warnText = (TextView) findViewById(R.id.lp_top_panel_txt_warn);
        refreshText = (TextView) findViewById(R.id.pull_to_refresh_text);
    }

    /**
     * Loads the package record off the UI thread. A NameNotFoundException leaves the result null,
     * and onPostExecute turns null into the perfect view instead of the app card.
     */
    private void findInstance(final String packageName) {
        new AsyncTaskRunner<Void, Void, PackageRecord>() {
            @Override
            protected PackageRecord doInBackground(Void... params) {
                PackageRecord installedApp = null;
                try {
                    installedApp = AppInfoLoader.load(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return installedApp;
            }

            @Override
            protected void onPostExecute(PackageRecord installedApp) {
                hideLoading();
                if (installedApp == null) {
                    showPerfectView();
                } else {
                    showSingleApp(installedApp);
                }
            }

        }.execute();

    }

    /**
     * Scans the running apps off the UI thread. The one-second sleep after the scan keeps the
     * loading view up for at least that long; an interrupt only ends the wait early.
     */
    private void loadRunningApps() {
        new AsyncTaskRunner<Void, Void, ArrayList<RunningAppInfo>>() {

            @Override
            protected ArrayList<RunningAppInfo> doInBackground(Void... none) {
                ArrayList<RunningAppInfo> appList = RunningAppScanner.scan(getApplication(), true);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                return appList;
            }

            @Override
            protected void onPostExecute(ArrayList<RunningAppInfo> value) {
                hideLoading();
                showRunningApps(value);
            }
        }.execute();
    }

    /**
     * The end listener is added before playback starts so the end event reaches it. With
     * getPageType as written here, the end posts a 500 ms message that dispatchMessage turns into
     * showMultiCardPage. The SingleCardPage branch hides the feature and completion views and
     * shows one card built from sceneType and extras.
     */
    private void playCompleteAnimation() {
        perfectCard.setVisibility(View.VISIBLE);
        perfectAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                switch (getPageType()) {
                    case MultiCardPage:
                        sendEmptyMessageDelayed(R.id.msg_delay_display_multi_card, 500);
                        break;
                    case SingleCardPage:
                        featureContainer.setVisibility(View.GONE);
                        perfectAnimView.setVisibility(View.GONE);
                        perfectCard.setVisibility(View.GONE);
                        showSingleCardWithAdvert(sceneType, extras);
                        break;
                    default:
                        break;
                }
            }
        });
        AnimationPlayer.play(this, perfectAnimView, "function_complete", true);
    }

    /**
     * Runs the base handling first, then reacts to this page's three message ids: the delayed
     * multi-card display, the delayed completion animation, and an ad-loaded signal that refreshes
     * the card adapter when one exists.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == R.id.msg_delay_display_multi_card) {
            showMultiCardPage();
        } else if (msg.what == R.id.msg_delay_display_perfect_view) {
            playCompleteAnimation();
        } else if (msg.what == R.id.msg_ad_landing_scene_loaded) {
            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or empty scan goes straight to the perfect view. Otherwise the list is stored under
     * the class lock for the kill task, and setupCardAdapter runs again before showMultiApps reads
     * title and subtitle.
     */
    private void showRunningApps(List<RunningAppInfo> list) {
        if (list == null || list.isEmpty()) {
            showPerfectView();
        } else {
            synchronized (LandingPageGuideActivity.class) {
                runningApps = list;
            }
            setupCardAdapter();
            showMultiApps(list, title, subtitle);
        }
    }

    /**
     * Builds the single-app card: title becomes the warning header and subtitle is formatted with
     * the app name. When the record has no icon, the system default app icon is used.
     * guideContainer is cleared first so only this card shows, and the inflated bottom_content
     * becomes the click target.
     */
    private void showSingleApp(PackageRecord installedApp) {
        if (installedApp == null) {
            showPerfectView();
        } else {
            runningApp = installedApp;
            setupCardAdapter();
            featureContainer.setVisibility(View.VISIBLE);
            warnText.setText(Html.fromHtml(title));

            String appName = installedApp.getAppName();
            refreshText.setText(Html.fromHtml(String.format(subtitle, appName)));
            View view = getLayoutInflater().inflate(R.layout.landing_page_app_run_back_one, null);
            Drawable icon = installedApp.getIcon();
            if (icon == null) {
                icon = getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            }
            if (iconRes > 0) {
                warnImage.setImageResource(iconRes);
            }

            // Kept so that playSlideOutAnimation can animate this icon after a click.
            appIcon = view.findViewById(R.id.lp_app_run_back_one_icon);
            ((ImageView) view.findViewById(R.id.lp_app_run_back_one_icon)).setImageDrawable(icon);
            bottomContent = view.findViewById(R.id.bottom_content);
            bottomContent.setOnClickListener(this);
            guideContainer.removeAllViews();
            guideContainer.addView(view);

            View root = findViewById(R.id.root_content);
            if (root != null) {
                root.setBackgroundResource(R.drawable.single_result_bg);
            }
        }
    }

    /**
     * strDes goes to the warning text and strApps to the line below it; showRunningApps passes
     * title and subtitle in that order. The run-app view is built with the application context,
     * and its bottom_content becomes the view that onClick compares against.
     */
    private void showMultiApps(List<RunningAppInfo> apps, String strDes, String strApps) {
        featureContainer.setVisibility(View.VISIBLE);
        if (iconRes > 0) {
            warnImage.setImageResource(iconRes);
        }
        warnText.setText(Html.fromHtml(strDes));
        refreshText.setText(Html.fromHtml(strApps));
        runAppBackView = new LandingPageRunAppBackView(getApplicationContext());

        bottomContent = runAppBackView.findViewById(R.id.bottom_content);
        bottomContent.setOnClickListener(this);
        guideContainer.removeAllViews();
        guideContainer.addView(runAppBackView);
        runAppBackView.setAppIcons(apps);
        View root = findViewById(R.id.root_content);
        if (root != null) {
            root.setBackgroundResource(R.drawable.single_result_bg);
        }
    }

    /**
     * Switches the title through setSpringTopMargin(12), hides the feature area, and posts the
     * message that starts playCompleteAnimation after 200 ms.
     */
    private void showPerfectView() {
        setSpringTopMargin(12);
        featureContainer.setVisibility(View.GONE);
        sendEmptyMessageDelayed(R.id.msg_delay_display_perfect_view, 200);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Kills each stored package's background processes on a background task while the run-app view
     * animates on the UI thread. The perfect view follows the end of the animation, not the end of
     * the kills, so the two can finish in either order.
     */
    private void killRunningApps() {
        new AsyncTaskRunner<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                synchronized (LandingPageGuideActivity.class) {
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    if (runningApps != null) {
                        for (int i = 0; i < runningApps.size(); i++) {
                            am.killBackgroundProcesses(runningApps.get(i).packageName);
                        }
                    }
                }
                return false;
            }

        }.execute();

        runAppBackView.playAnimation(new LandingPageRunAppBackView.AnimEndListener() {
            @Override
            public void onFinished() {
                showPerfectView();
            }
        });
    }

    /**
     * appIcon must have been set by showSingleApp before this runs; the perfect view appears only
     * once the slide-out ends.
     */
    private void playSlideOutAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_left_fade_out);
        anim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                showPerfectView();
            }
        });
        appIcon.startAnimation(anim);
    }

    /**
     * Only sets the main title: 11 selects the problem-found text, 12 selects the optimized or
     * suggestion text depending on StateChecker.isOptimized, and any other value changes nothing.
     */
    private void setSpringTopMargin(int springTopHeight) {
        switch (springTopHeight) {
            case 11:
                TitleBuilder.create(this, R.id.main_title, R.string.landing_page_title_problem_found).apply();

                break;
            case 12:
                if (StateChecker.isOptimized(this)) {
                    TitleBuilder.create(this, R.id.main_title, R.string.landing_page_title_optimized).apply();

                } else {
                    TitleBuilder.create(this, R.id.main_title, R.string.landing_page_title_suggestion).apply();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, startTime holds the milliseconds elapsed since initData.
        startTime = System.currentTimeMillis() - startTime;
        hideLoading();
    }

    /**
     * Only the current guide view's bottom button reacts. Multi mode hands off to killRunningApps,
     * while single mode kills the one package on the UI thread and slides its icon out. In every
     * branch the scene is then reported, if one is known.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View view) {
        if (view == bottomContent) {
            EventLogger.log(AdEntrance.LANDING_INTERSTITIAL);

            switch (mode) {
                case MODE_MULTI_RUNNING_APPS:
                    killRunningApps();
                    break;
                case MODE_SINGLE_APP:
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    am.killBackgroundProcesses(this.runningApp.packageName);
                    playSlideOutAnimation();
                    break;
                default:
                    showPerfectView();
                    break;
            }
            if (sceneType != null) {
                SceneReporter.report(this, sceneType);
            }

        }

    }
}
