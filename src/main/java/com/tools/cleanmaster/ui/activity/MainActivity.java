/*
 * Runs the home trash screen as a state machine kept in the state field. onResumeHook starts a
 * real scan, or replays stored paths as a fake rescan when the last scan time in preferences is
 * under two minutes old. Scan callbacks post their work onto the UI thread. There they grow the
 * circle, recolour it through three ColorTransition objects and fill an expandable list. The
 * bottom button collapses the list and starts the circle's clean animation. The callbacks of that
 * animation finish the clean and open either the result cards or a Lottie "perfect" view. The back
 * key, a reused stop dialog and a home panel move the user between these states. dispatchMessage
 * performs the delayed UI steps posted along the way.
 */
package com.tools.cleanmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cleaner.AdEntrance;
import cleaner.AdDisplayHelper;
import cleaner.ActivityUtils;
import com.thinkingabout.memoryclean.R;
import cleaner.AutoCleanFeature;
import cleaner.ThreadUtils;
import cleaner.CleanCallback;
import cleaner.TrashScanListener;
import cleaner.ScanTask;
import cleaner.OnPanelClickListener;
import cleaner.FunctionItem;
import cleaner.SceneReporter;
import cleaner.PanelColor;
import cleaner.HomeScanPanel;
import cleaner.TrashNotificationManager;
import cleaner.HomeStateMonitor;
import cleaner.TrashScanManager;
import cleaner.TrashType;
import cleaner.TrashScanSummary;
import cleaner.TrashScanResult;
import cleaner.AppTrashItem;
import cleaner.TrashItem;
import cleaner.CleanPrefs;
import cleaner.StateChecker;
import cleaner.TrashCleanListener;
import cleaner.AnimationHelper;
import cleaner.AnimatorAdapter;
import cleaner.CommonDialog;
import cleaner.ColorTransition;
import cleaner.TrashCircleCallback;
import cleaner.TitleBuilder;
import cleaner.ApkTrashGroup;
import cleaner.TrashListAdapter;
import cleaner.TrashGroup;
import cleaner.CollapsedTrashGroup;
import cleaner.ResidualTrashGroup;
import cleaner.FoldedTrashGroup;
import cleaner.TrashChildItem;
import cleaner.CacheChildItem;
import cleaner.LogUtil;
import cleaner.FakePathProvider;
import cleaner.SizeFormatter;
import cleaner.AdManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.tools.ad.adscene.inner.CommonInterstitialScene;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.base.ResultSingleActivity;
import com.tools.cleanmaster.ui.view.CommonWaveButton;
import com.tools.cleanmaster.ui.view.MainPageTipView;
import com.tools.cleanmaster.ui.view.circle.TrashGreatCircleView;
import com.tools.cleanmaster.ui.view.trash.TrashCleanLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The same instance serves as the scan listener given to TrashScanManager and as both listener
 * arguments of every TrashListAdapter built in buildAdapter. Group clicks, child clicks and
 * selection changes from the list therefore all land here.
 */
public class MainActivity extends ResultSingleActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, TrashScanListener, TrashListAdapter.SelectionListener
{

    /**
     * Where each value is set: SCANNING in prepareScan, SCAN_FINISHED in showScanResult, CLEANING
     * in startClean, RESULT_ENTERING in showResultPage, RESULT_SHOW in onAnimationFinished and in
     * the home panel click, FAKE_RESCAN in onResumeHook, PERFECT_SHOW in showPerfectView. Before
     * any of these runs the field is null, and onResumeHook treats null as the first resume.
     */
    public static enum ScanState
    {
        STATE_SCANNING, STATE_SCAN_FINISHED, STATE_CLEANING, STATE_RESULT_SHOW, STATE_FAKE_RESCAN, STATE_RESULT_ENTERING, STATE_PERFECT_SHOW
    }

    /**
     * Animates the inner circle colour, which is colorFor type 3. Its listener only writes
     * animatedColor, and the circle reads that through cleanAnimListener.getCircleColor.
     */
    private ColorTransition colorCard;
    protected TrashListAdapter trashAdapter; // 垃圾列表适配器

    protected ExpandableListView trashListView; // 垃圾列表view
    /**
     * Animates the circle's shader colour, colorFor type 2, and pushes each value straight into
     * circleView.
     */
    private ColorTransition shaderCard;
    /**
     * Tracks the header colour, colorFor type 1. Every caller skips animating it while
     * firstPageScanning is set, except the explicit resets to the zero-size colour.
     */
    private ColorTransition headerCard;
    private TextView scanningContentText; //扫描中内容描述
    private TextView scanningHeadText; //扫描中标题
    private View scanTopLayout;
    private View headerLayout;
    private View wholeLayout;
    private View homePageScan;
    private LottieAnimationView perfectAnimView;
    private View perfectLoadingCard;
    /**
     * Shared by expandListLayout and collapseListLayout. On each animation frame they set its
     * height to the same value as the list's top margin, so the header and the list edge move
     * together.
     */
    private ViewGroup.LayoutParams headerLayoutParams;

    private TrashCleanLayout trashLayout; // 垃圾主容器布局
    private TrashGreatCircleView circleView; // 中央大圆view
    private CommonWaveButton bottomButton; // 底部按钮
    private CommonDialog stopDialog; // 停止扫描/清理的确认Dialog
    /**
     * Read by onScanProgress before it posts to the UI thread, and by the delayed cancel runnable
     * in startScan, as well as by the UI handlers.
     */
    private volatile ScanState state; // 扫描页面的状态
    private Context context; // 缓存context对象
    /**
     * Written only when the list is visible as a collapse starts. Each collapse frame then adds
     * its offset to this value.
     */
    private int savedTopMargin; // 收起列表前记录的顶部边距
    /**
     * The same object is mutated and handed back through setLayoutParams, so the list picks up the
     * new top margin on relayout.
     */
    private RelativeLayout.LayoutParams listLayoutParams; // 列表view的LayoutParams

    private HomeScanPanel resultPanel; // 首页功能面板
    private ArgbEvaluator colorEvaluator; // 颜色过渡工具对象
    /**
     * Null until the first startScan. refreshTrashList returns early while it is null, and the
     * clean, cancel and result calls all go through it.
     */
    private ScanTask scanTask = null; // 垃圾扫描任务
    private MainPageTipView autoCleanTipView;
    /**
     * Replaced by onScanComplete and refreshTrashList. Readers treat null as a size of 0.
     */
    private TrashScanSummary trashResult; // 垃圾扫描结果对象
    private TitleBuilder titleBar;
    /**
     * Returned by createCardFilter and fired from the home panel click. It fades the trash layout
     * back in, hides the head title, then calls onBottomButtonClick(true). Because the panel click
     * has already set RESULT_SHOW, that call takes the RESULT_SHOW branch and shows either the
     * list or the perfect view.
     */
    private TrashCleanListener resultCardCallback = new TrashCleanListener()
    {
        @Override
        public void onClean()
        {
            AnimationHelper.fadeIn(trashLayout, new AnimatorAdapter()
            {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
                {
                    trashLayout.clearAnimation();
                    trashLayout.setVisibility(View.VISIBLE);
                    headTitle.setVisibility(View.GONE);
                    onBottomButtonClick(true);
                    elapsedTime = System.currentTimeMillis();
                }
            });
        }
    };

    /**
     * The last size onScanProgress pushed to the views. startScan resets it to 0, so the first
     * non-zero size of a new scan always redraws.
     */
    private long lastTrashSize = 0;
    /**
     * Set when a clean starts to the sum of the selected items. It is also credited to the stored
     * cumulative total when a clean finishes.
     */
    private long totalTrashSize; // 需清理的垃圾总量
    /**
     * The whole scan total captured when a clean starts. bindCardContent stores foundTrashSize
     * minus totalTrashSize as the remaining trash.
     */
    private long foundTrashSize; // 扫描到的垃圾总量
    /**
     * Returned by getCircleColor whenever firstPageScanning is false. Written by colorCard's
     * listener, by onCleanProgress and by onCleanAnimationEnd.
     */
    private int animatedColor; // 动画渐变色
    private long scanStartTime; // 记录扫描开始的时间点
    /**
     * Launch source taken from the intent extra. Values 3 and 4 clear the trash notification.
     */
    private int fromSource = 0;
    /**
     * Chooses the home panel colour (blue when true, yellow otherwise) and is handed to
     * StateChecker before the multi-card page.
     */
    private boolean hasTrash; // 是否存在垃圾？
    /**
     * While true, headerCard is not animated and the circle uses the fixed first-page inner
     * colour. It is set by showFirstPageScan and cleared by finishClean or once the clean fraction
     * drops below 0.1.
     */
    private boolean firstPageScanning = false; // 标记是否显示首页扫描页面
    /**
     * The last percent drawn, so the circle is redrawn only when the percent changes.
     */
    private int lastProgress = 0;
    /**
     * Maps a group's simple class name to its index, rebuilt by buildAdapter. Two groups of the
     * same class share a key, and the later index wins.
     */
    private HashMap<String, Integer> groupIndexMap = new HashMap<>();
    /**
     * Set by showResultPage. It decides whether leaving the home panel logs a finish event for the
     * trash result.
     */
    private boolean resultEntered = false; // 标记是否已经显示过结果页面

    /**
     * The first perfect view loads the Lottie composition from assets. Once this flag is true,
     * later views rewind the loaded animation and replay it.
     */
    private boolean perfectAnimLoaded = false;
    /**
     * Set when a clean starts or the perfect view shows. Consumed and cleared by the
     * msg_hide_perfect_view handler.
     */
    private boolean showInterstitialPending = false;

    /**
     * Passed to circleView.startClean for a real clean and to startExpand for the fake rescan.
     * These callbacks end both flows.
     */
    TrashCircleCallback cleanAnimListener = new TrashCircleCallback()
    {

        @Override
        public void onCleanAnimationEnd()
        {
            // Resets the circle colour to the plain background blue before the result page takes
            // over.
            animatedColor = getResources().getColor(R.color.common_background_blue);
            // If cleaning ends once the result page is entering or shown (the stop dialog already
            // finished the clean), finishClean is skipped and only a log line is written.
            if (state != ScanState.STATE_RESULT_SHOW && state != ScanState.STATE_RESULT_ENTERING)
            {
                finishClean();
            } else
            {
                LogUtil.warn("CleanConstant", "on Clean Animation Finish");
            }
        }

        @Override
        public void onRescanAnimationEnd()
        {
            scanningContentText.setVisibility(View.GONE);
            scanningHeadText.setVisibility(View.GONE);
            // Drops any fake path messages still queued, so the scanning text does not change
            // after the animation has ended.
            removeMessages(R.id.msg_cleaner_home_fake_path);

            if (stopDialog != null)
            {
                stopDialog.dismiss();
            }

            addTrashCleaned(context, totalTrashSize);
            hasTrash = true;
            if (((CleanApplication) app).getResultState().isResultPending())
            {
                showResultPage();
            } else
            {
                circleView.startShrink();
                showPerfectView();
            }
        }

        @Override
        public void onShrinkEnd()
        {

        }

        @Override
        public int getCircleColor()
        {
            // On the first page the circle keeps a fixed inner colour instead of following the
            // clean animation.
            return !firstPageScanning ? animatedColor : getResources().getColor(R.color.first_page_scan_inner_circle_color);
        }

        @Override
        public void onCleanProgress(int endProgress)
        {
            long sizeCleaned = foundTrashSize;
            float animatedFraction = 1.0f - endProgress / 360.0f;
            int top = ColorTransition.colorFor(context, sizeCleaned, 1);
            int inner = ColorTransition.colorFor(context, sizeCleaned, 3);
            animateBackground(wholeLayout, animatedFraction, top, getResources().getColor(R.color.common_background_blue));
            int newColor = (Integer) colorEvaluator.evaluate(animatedFraction,
                    inner, getResources().getColor(R.color.primary_color));

            // Once the fraction falls below 0.1, for example endProgress above 324, the first-page
            // colour override is dropped for the rest of the clean.
            if (animatedFraction < 0.1 && firstPageScanning)
            {
                firstPageScanning = false;
            }
            animatedColor = newColor;
        }
    };
    private AnimatorListenerAdapter perfectAnimListener = new AnimatorListenerAdapter()
    {
        @Override
        public void onAnimationEnd(Animator animation)
        {
            // Keeps the finished perfect animation on screen for 2000 ms before
            // msg_hide_perfect_view closes it and finishes the clean.
            sendEmptyMessageDelayed(R.id.msg_hide_perfect_view, 2000);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_main);
        boolean isFirstTime = true;
        // isFirstTime is still true at this point. The reassignment below only decides whether the
        // first open is recorded.
        setExitConfirmed(isFirstTime);
        ActivityUtils.initWindow(this, 0);
        final Intent intent = getIntent();
        if (intent != null)
        {
            // Reads the launch source extra, defaulting to 0 when it is absent.
            fromSource = intent.getIntExtra("extra.cleanmaster.from", 0);
        }
        syncFromSource();
        // Launches from sources 3 and 4 clear the trash notification.
        if (fromSource == 3 || fromSource == 4)
        {
            TrashNotificationManager.getInstance(CleanApplication.getInstance()).clearNotification();
        }
        context = MainActivity.this;
        colorEvaluator = new ArgbEvaluator();
        initViews();
        final long lastFromNotifyTime = CleanPrefs.getFirstOpenTime(CleanApplication.getInstance());
        // -1 from getFirstOpenTime means no first open has been stored yet, so the first open is
        // marked now.
        isFirstTime = lastFromNotifyTime == -1;
        if (isFirstTime)
        {
            CleanPrefs.markFirstOpen(CleanApplication.getInstance());
        }
        initDefaults();
        // Paired with the stop call in onDestroy.
        HomeStateMonitor.getInstance().start();
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        // The base class handles the message first. Each id below is a UI step posted by this
        // activity, some of them delayed.
        super.dispatchMessage(msg);

        if (msg.what == R.id.msg_cleaner_home_fake_path)
        {
            // obj carries one of the fake paths queued by onResumeHook.
            String path = (String) msg.obj;
            scanningContentText.setText(getResources().getString(R.string.trash_scanning_path, path));
        } else if (msg.what == R.id.msg_ad_common_scene_loaded)
        {
            // Redraws the result cards once the ad scene has loaded, but only if the card adapter
            // already exists.
            if (cardAdapter != null)
            {
                cardAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == R.id.msg_show_first_page_scan)
        {
            showFirstPageScan();
        } else if (msg.what == R.id.msg_hide_perfect_view)
        {
            perfectLoadingCard.setVisibility(View.GONE); //关闭完美动画页面
            // finishClean runs here for the perfect view path, which moves the page on to the
            // result cards.
            finishClean();
            if (showInterstitialPending)
            {
                // The interstitial is posted 1000 ms later only if the same scene is not already
                // showing. The pending flag is cleared whether or not it is posted.
                if (app.getAdController().getSceneManager().getShowingScene(AdEntrance.HOME_TRASH_INTERSTITIAL) == null)
                {
                    this.sendEmptyMessageDelayed(R.id.msg_show_interstitial_advert, 1000);
                }
                showInterstitialPending = false;
            }
        } else if (msg.what == R.id.msg_reset_function_icon_state)
        {
            refreshFunctionIcons();
        } else if (msg.what == R.id.msg_show_interstitial_advert)
        {
            app.getAdController().getSceneManager().show(AdEntrance.HOME_TRASH_INTERSTITIAL);
        }
    }

    @Override
    public void onPermissionsAccepted(List<String> grantedPermissions)
    {
        super.onPermissionsAccepted(grantedPermissions);
        if (grantedPermissions.contains("android.permission.READ_PHONE_STATE"))
        {
            AdManager.getInstance().onPhoneStatePermissionGranted();
            app.sendEmptyMessage(R.id.msg_app_submit_referrer);
        }
        if (grantedPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE"))
        {
            AdManager.getInstance().onStoragePermissionGranted();
        }
        if (grantedPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
                && grantedPermissions.contains("android.permission.READ_PHONE_STATE"))
        {
            AdManager.getInstance().onAllPermissionsGranted();
        }
    }

    @Override
    public void showPermissionRationale(List<String> deniedPermissions)
    {
        // The referrer is submitted even when phone state is denied, matching the grant path.
        super.showPermissionRationale(deniedPermissions);
        if (deniedPermissions.contains("android.permission.READ_PHONE_STATE"))
        {
            app.sendEmptyMessage(R.id.msg_app_submit_referrer);
        }
    }

    private void initDefaults()
    {
    }

    private void syncFromSource()
    {
        int source = fromSource;
    }

    private void startScan()
    {
        CleanPrefs.recordScan(getApplicationContext());
        scanStartTime = System.currentTimeMillis();
        lastTrashSize = 0;
        lastProgress = 0;
        prepareScan();
        scanTask = TrashScanManager.getInstance().startScan(this, false, false);
        // If the scan is still in SCANNING 20 s after starting, the task is cancelled with
        // interrupt.
        ThreadUtils.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (scanTask != null)
                {
                    if (state == ScanState.STATE_SCANNING)
                    {
                        scanTask.cancel(true);
                    }
                }
            }
        }, 20000);
    }

    private void initViews()
    {
        // The menu button shows the menu and hides its badge. The ad button reports the trigger
        // entrance and opens TriggerActivity.
        titleBar = TitleBuilder.create(this, R.id.clean_main_title, R.string.app_name)
                .setMenuButton(R.drawable.menu_more, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showMenu(v);
                        titleBar.setMenuBadgeVisible(false);
                    }
                })
                .setAdButton(R.drawable.main_trigger_ad, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ((CleanApplication) app).getAdReporter().onEnter(AdEntrance.TRIGGER);
                        startActivity(new Intent(MainActivity.this, TriggerActivity.class));
                    }
                });
        if (titleBar != null)
        {
            // The badge shows only when neither the auto-cache nor the auto-memory feature is
            // active.
            titleBar.setMenuBadgeVisible(!AutoCleanFeature.AUTO_CACHE.isActive() && !AutoCleanFeature.AUTO_MEMORY.isActive());
        }
        View menuLayout = findViewById(R.id.setting_layout);
        menuAnchor = findViewById(R.id.settings);
        // The whole settings row opens the menu, anchored to the settings view rather than to the
        // row itself.
        menuLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showMenu(menuAnchor);
            }
        });

        bottomButton = findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(this);
        wholeLayout = findViewById(R.id.whole_layout);
        wholeLayout.setBackgroundResource(R.drawable.single_result_bg);
        trashLayout = findViewById(R.id.trash_clean_layout);
        headerLayout = findViewById(R.id.trash_clean_header_layout);
        scanTopLayout = findViewById(R.id.scan_trash_top_layout);
        circleView = findViewById(R.id.trash_clean_view);
        circleView.setOnClickListener(this);
        scanningContentText = findViewById(R.id.trash_scanning_content);
        scanningHeadText = findViewById(R.id.trash_scanning_head);
        homePageScan = findViewById(R.id.home_page_scan);
        homePageScan.setVisibility(View.GONE);
        autoCleanTipView = findViewById(R.id.main_auto_clean_setting_tips);

        trashListView = findViewById(R.id.list);
        // The list stays non-clickable until showScanResult enables it.
        trashListView.setClickable(false);
        trashListView.setOnChildClickListener(this);
        trashListView.setOnGroupClickListener(this);
        trashListView.setFadingEdgeLength(0);
        // The cast requires the list's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        listLayoutParams = (RelativeLayout.LayoutParams) trashListView.getLayoutParams();
        headerLayoutParams = headerLayout.getLayoutParams();

        // All three transitions start from the zero-size colour for their type: 1 for the header,
        // 2 for the shader and 3 for the inner circle.
        headerCard = new ColorTransition(ColorTransition.colorFor(context, 0, 1),
                new ColorTransition.Listener()
                {
                    @Override
                    public void onColorChanged(int value)
                    {
                        if (homePageScan.getVisibility() != View.VISIBLE)
                        {
                            "superb".equals("phone");
                        }
                    }
                });
        shaderCard = new ColorTransition(ColorTransition.colorFor(context, 0, 2),
                new ColorTransition.Listener()
                {
                    @Override
                    public void onColorChanged(int value)
                    {
                        circleView.setShaderColor(value);
                    }
                });
        colorCard = new ColorTransition(ColorTransition.colorFor(context, 0, 3),
                new ColorTransition.Listener()
                {
                    @Override
                    public void onColorChanged(int value)
                    {
                        animatedColor = value;
                    }
                });

        perfectLoadingCard = findViewById(R.id.lp_loading_card_perfect_rl);
        perfectAnimView = findViewById(R.id.lp_loading_card_perfect_view);
        // When the perfect animation ends, perfectAnimListener posts the delayed hide message.
        perfectAnimView.addAnimatorListener(perfectAnimListener);
    }

    @Override
    public void onClick(View v)
    {
        if (v == bottomButton)
        {
            bottomButton.stopWave();
            onBottomButtonClick(false);
            return;
        }

        FunctionItem scene = FunctionItem.BATTERY;

        int id = v.getId();
        if (id == R.id.function_item_battery)
        {
            // An abnormal battery state switches the guide to the BATTERYOVER scene. The cpu and
            // booster checks below follow the same pattern.
            scene = SceneReporter.isFunctionNormal(context, FunctionItem.BATTERY) ? FunctionItem.BATTERY : FunctionItem.BATTERYOVER;
        } else if (id == R.id.function_item_cpu)
        {
            scene = SceneReporter.isCpuCool(context) ? FunctionItem.CPUCOOL : FunctionItem.CPUOVER;
        } else if (id == R.id.function_item_booster)
        {
            scene = SceneReporter.isFunctionNormal(context, FunctionItem.BOOSTEROVER) ? FunctionItem.BOOSTER : FunctionItem.BOOSTEROVER;
        }

        Intent intent = new Intent(context, FunctionPageGuideActivity.class);
        intent.putExtra("item_extea", scene.toString());
        context.startActivity(intent);
    }

    public void onBottomButtonClick(boolean fromCard)
    {
        if (state == ScanState.STATE_SCAN_FINISHED)
        {
            // canShowInterstitial returns false when the call comes from a card while a result is
            // pending.
            showInterstitialPending = canShowInterstitial(fromCard);
            AdDisplayHelper.record(app, "fun", "click", "trash_result_click_btn");
            if (trashListView.getVisibility() == View.VISIBLE)
            {
                collapseListLayout();
            }
            // For example, selected items of 120 MB and 30 MB give totalTrashSize 150 MB, while
            // foundTrashSize keeps the whole scan total.
            List<TrashItem> toClean = trashAdapter.getSelectedItems();
            foundTrashSize = trashResult.getTotalSize();
            totalTrashSize = 0;
            for (TrashItem child : toClean)
            {
                totalTrashSize += child.size;
            }
            // The callback is empty. The clean UI advances through the circle animation and
            // cleanAnimListener instead.
            scanTask.clean(new CleanCallback()
            {
                @Override
                public void onComplete()
                {
                }
            }, toClean);
            // The last clean time is stamped with now when the result still holds items, and with
            // 0 otherwise.
            hasTrash = scanTask.getResult().isEmpty() ? false : true;

            if (hasTrash)
            {
                CleanPrefs.setLastCleanTime(context, System.currentTimeMillis());
            } else
            {
                CleanPrefs.setLastCleanTime(context, 0);
            }

            startClean();
        } else if (state == ScanState.STATE_RESULT_SHOW)
        {
            long trashSize = 0;
            if (trashResult != null)
            {
                // Resets the list to its collapsed top margin and hides the list and any result
                // cards before the content is rebuilt.
                listLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.trash_clean_list_margintop);
                trashListView.setLayoutParams(listLayoutParams);
                trashListView.setVisibility(View.GONE);
                if (multiCardLayout != null)
                {
                    multiCardLayout.setVisibility(View.INVISIBLE);
                }
                if (singleCardLayout != null)
                {
                    singleCardLayout.setVisibility(View.INVISIBLE);
                }
                circleView.startShrink();

                if (!firstPageScanning)
                {
                    // trashSize is still 0 here, so all three colours reset to the zero-size
                    // colours. The real size is read only afterwards.
                    headerCard.setColor(ColorTransition.colorFor(context, trashSize, 1));
                }
                shaderCard.setColor(ColorTransition.colorFor(context, trashSize, 2));
                colorCard.setColor(ColorTransition.colorFor(context, trashSize, 3));
                trashSize = trashResult != null ? trashResult.getTotalSize() : 0L;
                // A remaining size of 0 or less goes to the perfect view; anything larger re-shows
                // the scan result list.
                if (trashSize <= 0L)
                {
                    circleView.startShrink();
                    showPerfectView();
                } else
                {
                    showScanResult();
                }
            } else
            {
                // With no trash left, both size counters are zeroed before the perfect view is
                // shown.
                foundTrashSize = totalTrashSize = 0L;
                circleView.startShrink();
                showPerfectView();
            }
        }
    }

    private void showPerfectView()
    {
        state = ScanState.STATE_PERFECT_SHOW;
        // Evaluated like a card click, so a pending result suppresses the interstitial.
        showInterstitialPending = shouldShowInterstitial();
        trashLayout.setVisibility(View.GONE);
        homePageScan.setVisibility(View.GONE);
        perfectLoadingCard.setVisibility(View.VISIBLE);

        if (perfectAnimLoaded)
        {
            perfectAnimView.cancelAnimation();
            perfectAnimView.setProgress(0f);
            perfectAnimView.playAnimation();
        } else
        {
            // The image folder is set before the composition loads so its image assets resolve. If
            // the composition comes back null, perfectAnimLoaded stays false and the next call
            // tries loading again.
            perfectAnimView.setImageAssetsFolder("ani/images/function_complete");
            LottieComposition.Factory.fromAssetFileName(app, "ani/function_complete.json", new OnCompositionLoadedListener()
            {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition comp)
                {
                    if (comp != null)
                    {
                        perfectAnimLoaded = true;
                        perfectAnimView.setComposition(comp);
                        perfectAnimView.playAnimation();
                    }
                }
            });
        }
    }

    private void prepareScan()
    {
        state = ScanState.STATE_SCANNING;
        trashLayout.setIsScanFinished(false);

        headerCard.setColor(ColorTransition.colorFor(context, 0L, 1));
        shaderCard.setColor(ColorTransition.colorFor(context, 0L, 2));
        colorCard.setColor(ColorTransition.colorFor(context, 0L, 3));
        circleView.setProgressLength(0);
        circleView.startScan();
        bottomButton.setEnabled(false);
        bottomButton.setText(R.string.trash_scanning);
        bottomButton.setVisibility(View.VISIBLE);
        scanningContentText.setVisibility(View.VISIBLE);
        scanningHeadText.setVisibility(View.VISIBLE);
    }

    private void showScanResult()
    {
        long trashSize = trashResult != null ? trashResult.getTotalSize() : 0L;
        if (trashSize <= 0L)
        {
            circleView.startShrink();
            showPerfectView();
        } else
        {
            state = ScanState.STATE_SCAN_FINISHED;
            trashLayout.setIsScanFinished(true);

            // 360 degrees is a full ring.
            circleView.setProgressLength(360);
            updateTrashSize(trashSize);
            trashLayout.setTrashSize(trashSize);
            circleView.setTrashSize(trashSize);
            circleView.invalidate();

            bottomButton.setText(R.string.cleanmaster_notification_button);
            bottomButton.setEnabled(true);
            bottomButton.startWave();

            scanningContentText.setVisibility(View.GONE);
            scanningHeadText.setVisibility(View.GONE);

            trashListView.setClickable(true);
            if (stopDialog != null)
            {
                stopDialog.dismiss();
            }

            // Groups of the collapsed and folded kinds start closed and all others open. Because
            // group 0 is reopened afterwards, groups [FoldedTrashGroup, ApkTrashGroup] end with
            // both open.
            for (Map.Entry<String, Integer> e : groupIndexMap.entrySet())
            {
                String key = e.getKey();
                int groupIndex = e.getValue();
                if (key.equals(CollapsedTrashGroup.class.getSimpleName()) || key.equals(FoldedTrashGroup.class.getSimpleName()))
                {
                    trashListView.collapseGroup(groupIndex);
                } else
                {
                    trashListView.expandGroup(groupIndex);
                }
            }
            if (!groupIndexMap.isEmpty() && !trashListView.isGroupExpanded(0))
            {
                trashListView.expandGroup(0);
            }
            trashListView.setVisibility(View.VISIBLE);
            expandListLayout();

            // Storage and phone state permissions are requested once a result list is on screen.
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
        }

    }

    private void startClean()
    {
        circleView.setVisibility(View.VISIBLE);
        scanTopLayout.setVisibility(View.GONE);
        state = ScanState.STATE_CLEANING;
        trashLayout.setIsCleaning(true);
        bottomButton.setEnabled(false);
        bottomButton.setText(R.string.trash_cleanning);
        circleView.setTrashSize(totalTrashSize);
        // The stop dialog raises this speed to 360 when the user stops a running clean.
        circleView.setCleanSpeed(2);
        circleView.startClean(cleanAnimListener);
    }

    private void finishClean()
    {
        trashLayout.setIsCleaning(false);
        circleView.setProgressLength(360);
        circleView.postInvalidate();
        bottomButton.setEnabled(true);
        bottomButton.setText(R.string.trash_scan_finish);
        scanningContentText.setVisibility(View.GONE);
        scanningHeadText.setVisibility(View.GONE);
        if (stopDialog != null)
        {
            stopDialog.dismiss();
        }
        addTrashCleaned(this, totalTrashSize);

        firstPageScanning = false;
        showResultPage();
        // The preload runs only when the scene manager has this scene. The scene must be a
        // CommonInterstitialScene, or the cast throws.
        CommonInterstitialScene scene = (CommonInterstitialScene) app.getAdController().getSceneManager().getScene(AdEntrance.HOME_TRASH_INTERSTITIAL);
        if (scene != null)
        {
            scene.loadAd();
        }
    }

    @Override
    public void onMultiCardShown()
    {
        super.onMultiCardShown();
        // Showing the multi-card page asks for the same two permissions as the result list.
        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
    }

    @Override
    public void onScanProgress(final String path, final int progress, final long size)
    {
        if (state != ScanState.STATE_SCANNING)
        {
            return;
        }
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // An empty path leaves the previous path text in place.
                if (!TextUtils.isEmpty(path))
                {
                    scanningContentText.setText(getResources().getString(R.string.trash_scanning_path, path));
                }

                if (progress != lastProgress)
                {
                    circleView.setProgressLength(progress * 360 / 100);
                    lastProgress = progress;
                }

                // Views and colours update only when the size differs from the last value drawn.
                if (size != lastTrashSize)
                {
                    circleView.setTrashSize(size);
                    circleView.invalidate();

                    trashLayout.setTrashSize(size);

                    updateTrashSize(size);
                    lastTrashSize = size;
                }

            }
        });
    }

    private void updateTrashSize(long size)
    {
        if (!firstPageScanning)
        {
            headerCard.animateTo(ColorTransition.colorFor(context, size, 1));
        }
        shaderCard.animateTo(ColorTransition.colorFor(context, size, 2));
        colorCard.animateTo(ColorTransition.colorFor(context, size, 3));
    }

    private void animateBackground(View wholeLayout, float animatedFraction, int start, int end)
    {
        // Returns without effect when the fraction is outside 0..1 or the view is null.
        if (animatedFraction > 1 || animatedFraction < 0 || wholeLayout == null)
        {
            return;
        }

        // the evaluated color is currently not applied to the view
        ((Integer) colorEvaluator.evaluate(animatedFraction,
                start, end)).intValue();
    }

    @Override
    public void onScanComplete()
    {
        TrashScanResult result = scanTask.getResult();
        TrashNotificationManager.getInstance(getApplicationContext()).update(getApplicationContext(), 2, result.getTrashSize());
        trashResult = TrashScanSummary.from(result);
        if (trashResult != null)
        {
            // Zeroed once a summary exists.
            scanStartTime = 0;
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    trashAdapter = buildAdapter(trashResult.getGroups());
                    trashListView.setAdapter(trashAdapter);

                    // Sizes under 1024 bytes count as no trash. 1000 bytes gives 0 and 2048 gives
                    // 2. With a pending result, showScanResult still lists any size above 0.
                    if (trashResult.getTotalSize() / 1024L <= 0L) //判断是否有垃圾
                    {
                        if (((CleanApplication) app).getResultState().isResultPending())
                        {
                            showScanResult();
                        } else
                        {
                            circleView.startShrink();
                            showPerfectView();
                        }
                    } else
                    {
                        showScanResult();
                        // elapsedTime is a field of the base class, stamped when the list appears.
                        elapsedTime = System.currentTimeMillis();
                    }

                }
            });
        } else // 没有垃圾
        {
            // Without a summary, the same pending-or-perfect choice is made directly, without
            // posting to the UI thread.
            if (app.getResultState().isResultPending())
            {
                showScanResult();
            } else
            {
                circleView.startShrink();
                showPerfectView();
            }
        }
    }

    private boolean shouldShowInterstitial()
    {
        return canShowInterstitial(true);
    }

    private boolean canShowInterstitial(boolean fromCard)
    {
        if (fromCard && app.getResultState().isResultPending())
        {
            return false;
        }
        return app.getAdController().getSceneManager().isSceneReady(AdEntrance.HOME_TRASH_INTERSTITIAL);
    }

    public void onCardHidden()
    {
    }

    void expandListLayout()
    {
        final float END_FRACTION = 0.5f;
        final int startMargin = listLayoutParams.topMargin;
        final int height = circleView.getHeight();

        // trashLayout.reset runs before the animation starts.
        trashLayout.reset();

        AnimationHelper.animateScale(context, circleView, 500L, null, 0, 1.0f, END_FRACTION, new AnimationHelper.FloatUpdateListener()
        {
            @Override
            public void onUpdate(float fraction)
            {
                int offset = (int) ((1 - fraction) * height);
                float newTopMargin = startMargin - offset;
                float limiteMargin =
                        getResources().getDimensionPixelSize(R.dimen.explansion_margin_top);
                if (newTopMargin <= limiteMargin)
                {
                    newTopMargin = limiteMargin;
                }
                headerLayoutParams.height = (int) newTopMargin;
                headerLayout.setLayoutParams(headerLayoutParams);

                listLayoutParams.topMargin = (int) newTopMargin;

                trashListView.setLayoutParams(listLayoutParams);
                trashLayout.updateTipsVisibility(listLayoutParams, false);
            }
        }, new com.nineoldandroids.animation.AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation)
            {
                super.onAnimationStart(animation);
                // Once expansion starts, the circle is hidden and the compact top layout takes its
                // place.
                circleView.setVisibility(View.INVISIBLE);
                scanTopLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
            {
                super.onAnimationEnd(animation);
                // The button becomes clickable and the layout is marked scan-finished only when
                // the expansion ends.
                bottomButton.setClickable(true);
                trashLayout.setIsScanFinished(true);
                circleView.setVisibility(View.GONE);
            }
        });
    }

    private void collapseListLayout()
    {
        final float END_FRACTION = 1.0f;
        trashLayout.updateTipsVisibility(null, true);

        // Starts from 0 when the layout is already shrunk, otherwise from 0.5, where expandListLayout
        // left the circle.
        final float fromFraction = trashLayout.isShrink() ? 0.0f : 0.5f;
        final int height = circleView.getHeight();
        final int listMargin = getResources().getDimensionPixelSize(R.dimen.trash_clean_list_margintop);
        // settleTo is given the final list margin before any frame runs.
        trashLayout.settleTo(listMargin);

        if (trashListView.getVisibility() == View.VISIBLE)
        {
            savedTopMargin = listLayoutParams.topMargin;
        }

        AnimationHelper.animateScale(context, circleView, 500L, null, 0, fromFraction, END_FRACTION, new AnimationHelper.FloatUpdateListener()
        {
            @Override
            public void onUpdate(float fraction)
            {

                if (trashListView.getVisibility() == View.VISIBLE)
                {
                    // For savedTopMargin 300, height 600, fromFraction 0.5 and fraction 0.75, the
                    // offset is 150 and the margin 450, capped at listMargin.
                    int offset = (int) ((fraction - fromFraction) * height);
                    float newTopMargin = savedTopMargin + offset;
                    if (newTopMargin >= listMargin)
                    {
                        newTopMargin = listMargin;
                    }
                    headerLayoutParams.height = (int) (newTopMargin);
                    headerLayout.setLayoutParams(headerLayoutParams);
                    listLayoutParams.topMargin = (int) (newTopMargin);
                    trashListView.setLayoutParams(listLayoutParams);
                }
            }
        }).addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
            {
                super.onAnimationEnd(animation);
                // Rebuilding before hiding drops items that were just cleaned from the list.
                refreshTrashList();
                trashLayout.setIsShrink(false);
                trashListView.setVisibility(View.GONE);
                bottomButton.setClickable(true);
            }
        });

    }

    private void refreshTrashList()
    {
        if (scanTask == null)
        {
            return;
        }
        TrashScanResult result = scanTask.getResult();
        result.removeCleanedItems();
        trashResult = TrashScanSummary.from(result);
        if (trashResult != null)
        {
            trashAdapter = buildAdapter(trashResult.getGroups());
            trashListView.setAdapter(trashAdapter);
        }
    }

    protected TrashListAdapter buildAdapter(List<TrashGroup> clearChildren)
    {
        // Cleared first so the map describes only the groups of the adapter built now.
        groupIndexMap.clear();
        for (int i = 0; i < clearChildren.size(); i++)
        {
            groupIndexMap.put(clearChildren.get(i).getClass().getSimpleName(), i);
        }
        return new TrashListAdapter(context, clearChildren, this, this, trashListView);
    }

    @Override
    public void onRescanRequested()
    {
        onScanComplete();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id)
    {
        boolean scanningOrCleaning = state == ScanState.STATE_SCANNING
                || state == ScanState.STATE_CLEANING;
        if (!scanningOrCleaning)
        {
            TrashListAdapter adapter = (TrashListAdapter) parent.getExpandableListAdapter();
            List<TrashGroup> groups = adapter.getGroups();
            TrashGroup group = groups.get(groupPosition);
            List<TrashChildItem> children = group.getChildren();
            TrashChildItem clearItem = children.get(childPosition);

            showItemDetailDialog(clearItem);
        }
        return false;
    }

    private void showItemDetailDialog(TrashChildItem clearItem)
    {
        final CommonDialog dialog = new CommonDialog(
                context);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.common_dialog_message, null);
        dialog.setContentView(contentView);
        dialog.setPositiveButton(R.string.common_ok, null);

        TextView contentLabel = (TextView) contentView.findViewById(R.id.message);
        TextView pathLabel = (TextView) contentView.findViewById(R.id.message_path);
        TextView sizeLabel = (TextView) contentView.findViewById(R.id.message_size);
        TextView timeLabel = (TextView) contentView.findViewById(R.id.message_time);

        ApkTrashGroup.ApkItem apkClearItem;
        ResidualTrashGroup.ResidualItem residualItem;
        TrashItem trashItem;
        CacheChildItem cachedItem;
        if (clearItem instanceof ApkTrashGroup.ApkItem)
        {
            apkClearItem = (ApkTrashGroup.ApkItem) clearItem;
            dialog.setTitle(R.string.useless_apk_trash_item);
            contentLabel.setText(Html.fromHtml(getString(R.string.trash_clean_apk_dialog_message, apkClearItem.getLabel())));
            pathLabel.setText(Html.fromHtml(getString(R.string.trash_clean_path, apkClearItem.apkInfo.path)));
            sizeLabel.setText(Html.fromHtml(getString(R.string.trash_clean_size, SizeFormatter
                    .format(apkClearItem.trashInfo.size))));

            File apkFile = new File(apkClearItem.apkInfo.path);
            // The date comes from the file's last-modified time. File.lastModified returns 0 for a
            // missing file, so the epoch day is shown.
            String timeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(apkFile.lastModified()));
            timeLabel.setText(Html.fromHtml(getString(R.string.trash_clean_date, timeString)));

            dialog.show();
        } else if (clearItem instanceof ResidualTrashGroup.ResidualItem)
        {
            residualItem = (ResidualTrashGroup.ResidualItem) clearItem;
            dialog.setTitle(R.string.residual_uninstall_trash_item);
            contentLabel.setText(Html.fromHtml(context.getString(R.string.trash_clean_app_residual_dialog_message, residualItem.getLabel())));
            sizeLabel.setText(Html.fromHtml(getString(R.string.trash_clean_size, SizeFormatter
                    .format(residualItem.getSize()))));
            pathLabel.setText(Html.fromHtml(getString(R.string.trash_clean_path, residualItem.trashInfo.path)));
            File apkFile = new File(residualItem.trashInfo.path);
            String timeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(apkFile.lastModified()));
            timeLabel.setText(Html.fromHtml(getString(R.string.trash_clean_date, timeString)));
            dialog.show();
        } else if (clearItem instanceof CacheChildItem)
        {
            cachedItem = (CacheChildItem) clearItem;
            trashItem = cachedItem.trashInfo;
            // Only app cache entries backed by an AppTrashItem are shown. Other cache entries
            // return without a dialog.
            if (trashItem.category != TrashType.APP_TRASH_FILE
                    || !(trashItem instanceof AppTrashItem))
            {
                return;
            }

            AppTrashItem atItem = (AppTrashItem) trashItem;
            dialog.setTitle(R.string.cache_trash_item);
            contentLabel.setText(Html.fromHtml(getString(R.string.trash_clean_app_cache_dialog_content, atItem.label,
                    atItem.cacheName)));
            sizeLabel.setText(Html.fromHtml(getString(R.string.trash_clean_size, SizeFormatter
                    .format(atItem.size))));
            pathLabel.setText(Html.fromHtml(getString(R.string.trash_clean_path, atItem.path)));

            File apkFile = new File(atItem.path);
            String timeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(apkFile.lastModified()));
            timeLabel.setText(Html.fromHtml(getString(R.string.trash_clean_date, timeString)));
            dialog.show();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        if (trashListView.isGroupExpanded(groupPosition))
        {
            trashListView.collapseGroup(groupPosition);
        } else
        {
            trashListView.expandGroup(groupPosition);
        }
        return true;
    }

    @Override
    public void onSelectionChanged()
    {
        if (state != ScanState.STATE_SCANNING)
        {
            long trashSize = trashResult != null ? trashResult.getTotalSize() : 0L;
            long sizeCleaned = trashResult != null ? trashResult.getSelectedSize() : 0L;
            boolean afterClean = sizeCleaned > 0L;
            String oneShotCleanSize = SizeFormatter.format(sizeCleaned);
            trashLayout.setTrashSize(trashSize);
            circleView.setTrashSize(trashSize);
            circleView.invalidate();

            bottomButton.setText(getString(R.string.trash_clean_oneshot, !afterClean ? "" : oneShotCleanSize));
            bottomButton.setEnabled(afterClean);
            if (afterClean)
            {
                bottomButton.startWave();
            } else
            {
                bottomButton.stopWave();
            }
        }
    }

    @Override
    public void onTrashCategoryUpdate(TrashType category, long trashSize)
    {
    }

    @Override
    public void onBackPressed()
    {
        if (state == ScanState.STATE_RESULT_ENTERING)
        {
            return;
        }

        if (state == ScanState.STATE_PERFECT_SHOW)
        {
            return;
        }

        boolean isProcessing = state == ScanState.STATE_SCANNING
                || state == ScanState.STATE_CLEANING;
        if (!isProcessing)
        {
            handleBackNavigation();
            return;
        }

        // The dialog is built once and reused; its title and message are set from the state each
        // time it is shown. The button handler reads the state again at click time.
        String title = "";
        String message = "";
        if (state == ScanState.STATE_CLEANING)
        {
            title = getString(R.string.trash_clean_stopped_dialog_title);
            message = getString(R.string.trash_clean_stopped_dialog_content);
        } else if (state == ScanState.STATE_SCANNING)
        {
            title = getString(R.string.trash_scan_stopped_dialog_title);
            message = getString(R.string.trash_scan_stopped_dialog_content);
        }
        if (stopDialog == null)
        {
            stopDialog = new CommonDialog(context);
            stopDialog.setTitleIcon(R.drawable.common_residua);
            stopDialog.setPositiveButton(0, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (stopDialog != null)
                    {
                        stopDialog.dismiss();
                    }
                    AdDisplayHelper.record(app, "fun", "click", "stop_dialog_ok");
                    if (state == ScanState.STATE_CLEANING)
                    {
                        // Stopping a clean speeds the circle to 360 and finishes immediately.
                        // finishClean moves the state to RESULT_ENTERING, so the later
                        // onCleanAnimationEnd does not finish a second time.
                        circleView.setCleanSpeed(360);
                        finishClean();
                        headerCard.animateTo(ColorTransition.colorFor(context, 0L, 1));
                        // The header colour jumps straight to the zero-size colour instead of
                        // animating there.
                        headerCard.skipToEnd();
                    } else if (state == ScanState.STATE_SCANNING)
                    {
                        if (scanTask != null)
                        {
                            // Stopping a scan only cancels the task; the scan listener callbacks
                            // carry the page on from there.
                            scanTask.cancel(true);
                        }
                    }

                }
            });
            stopDialog.setNegativeButton(0, null);
        }
        stopDialog.setDialogTitle(title);
        stopDialog.setMessage(message);
        if (stopDialog != null)
        {
            stopDialog.show();
        }
    }

    private void handleBackNavigation()
    {
        if (homePageScan.getVisibility() == View.VISIBLE)
        {
            boolean doExitApp = handleBackPress();
            if (doExitApp)
            {
                if (resultPanel != null)
                {
                    resultPanel.hide();
                }
                app.getResultState().setResultPending(false);
                if (resultEntered)
                {
                    AdDisplayHelper.record(app, "fun", "finish", "application_trash_result");
                }
            }
        } else
        {
            if (state == ScanState.STATE_SCAN_FINISHED || state == ScanState.STATE_RESULT_SHOW
                    || isCardPageVisible())
            {
                showFirstPageScan();
                app.getAdReporter().onLeave(AdEntrance.HOME_TRASH_COMPLETED);

                if (state == ScanState.STATE_SCAN_FINISHED)
                {
                    AdDisplayHelper.record(app, "fun", "show", "home_from_trash_result");
                }
            }
        }
    }

    private void addTrashCleaned(Context context, long trashCleaned)
    {
        long cleaned = CleanPrefs.getTotalCleanedSize(context);
        cleaned += trashCleaned;
        CleanPrefs.setTotalCleanedSize(context, cleaned);

    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        if (intent != null && fromSource <= 0)
        {
            fromSource = intent.getIntExtra("extra.cleanmaster.from", 0);
        }
        syncFromSource();
        if (fromSource == 3 || fromSource == 4)
        {
            TrashNotificationManager.getInstance(CleanApplication.getInstance()).clearNotification();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (stopDialog != null)
        {
            if (stopDialog.isShowing())
            {
                stopDialog.dismiss();
            }

            stopDialog = null;
        }
        HomeStateMonitor.getInstance().stop();
    }

    @Override
    public void onAnimationFinished()
    {
        state = ScanState.STATE_RESULT_SHOW;
    }

    @Override
    public TrashCleanListener createCardFilter()
    {
        return resultCardCallback;
    }

    private void showResultPage()
    {
        state = ScanState.STATE_RESULT_ENTERING;
        resultEntered = true;
        AdDisplayHelper.record(app, "fun", "show", "trash_result");
        switch (getPageType())
        {
            case MultiCardPage:
                showMultiCardPage();
                break;
            case SingleCardPage:
                showSingleCardPage();
                break;
            default:
                break;
        }
    }

    @Override
    public PageType getPageType()
    {
        return PageType.MultiCardPage;
    }

    @Override
    public void bindCardContent()
    {
        long sizeCleaned = foundTrashSize - totalTrashSize;

        switch (getPageType())
        {
            case MultiCardPage:
                if (foundTrashSize > 0)
                {
                    multiCardLayout.setHeadTitle(Html.fromHtml(getString(R.string.header_title, SizeFormatter
                            .format(totalTrashSize))));
                } else
                {
                    multiCardLayout.setHeadTitle(getString(R.string.scan_end_no_trash));
                }
                break;
            case SingleCardPage:
                if (foundTrashSize > 0)
                {
                    String[] displaySize = SizeFormatter.formatSplit(totalTrashSize);
                    singleCardLayout.setDisplayResult(displaySize[0], displaySize[1]);
                } else
                {
                    singleCardLayout.setDisplayResult("", getString(R.string.scan_end_no_trash));
                }
                break;
            default:
                break;
        }

        CleanPrefs.setRemainingTrashSize(CleanApplication.getInstance(), sizeCleaned);
    }

    @Override
    public AdEntrance getEntrance()
    {
        return AdEntrance.HOME_TRASH_COMPLETED;
    }

    private void showFirstPageScan()
    {
        firstPageScanning = true;
        clearResultViews();
        notifyCleanerEnabled();
        if (state == ScanState.STATE_SCAN_FINISHED)
        {
            long sizeCleaned = trashResult != null ? trashResult.getTotalSize() : 0L;
            CleanPrefs.setRemainingTrashSize(CleanApplication.getInstance(), sizeCleaned);
        }

        headTitle.setVisibility(View.INVISIBLE);
        homePageScan.setVisibility(View.VISIBLE);
        homePageScan.setClickable(true);

        updateAutoCleanTip();

        resultPanel = new HomeScanPanel(wholeLayout, this, new OnPanelClickListener()
        {
            @Override
            public void onPanelClick()
            {
                ((CleanApplication) app).getResultState().setResultPending(false);
                homePageScan.setClickable(false);
                resultPanel.hide();
                state = ScanState.STATE_RESULT_SHOW;
                createCardFilter().onClean();
            }
        });
        resultPanel.setColor(hasTrash ? PanelColor.BLUE : PanelColor.YELLOW);
        // The panel reports an unfinished clean only when the user left the scan results without
        // cleaning.
        resultPanel.setCleanFinished(state == ScanState.STATE_SCAN_FINISHED ? false : true);

        // The function items route back to onClick, which opens the guide page for each one.
        View batteryBoostView = wholeLayout.findViewById(R.id.function_item_battery);
        batteryBoostView.setOnClickListener(this);
        View cpuView = wholeLayout.findViewById(R.id.function_item_cpu);
        cpuView.setOnClickListener(this);

        View boosterView = wholeLayout.findViewById(R.id.function_item_booster);
        boosterView.setOnClickListener(this);
    }

    @Override
    public void notifyCleanerEnabled()
    {
        headerCard.setColor(ColorTransition.colorFor(context, 0L, 1));
        trashLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareMultiCard()
    {
        StateChecker.setHasTrash(hasTrash);
    }

    private void clearResultViews()
    {
        if (multiCardLayout != null)
        {
            multiCardLayout.setVisibility(View.GONE);
            multiCardLayout = null;
        }
        if (singleCardLayout != null)
        {
            singleCardLayout.setVisibility(View.GONE);
            singleCardLayout = null;
        }
    }

    private void updateAutoCleanTip()
    {
        if (app.getAutoCleanSettings().isEnabled(AutoCleanFeature.AUTO_CACHE)
                || app.getAutoCleanSettings().isEnabled(AutoCleanFeature.AUTO_MEMORY))
        {
            autoCleanTipView.setVisibility(View.GONE);
        } else
        {
            autoCleanTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResumeHook()
    {
        super.onResumeHook();
        if (resultPanel != null)
        {
            refreshFunctionIcons();
        }
        updateAutoCleanTip();
        if (trashLayout.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (state == null)
        {
            long lastScanTime = CleanPrefs.getLastScanTime(context);
            // 1000 * 60 * 2 = 120000 ms. A clean recorded within the last two minutes is replayed
            // with fake paths instead of rescanning.
            if (System.currentTimeMillis() - lastScanTime < 1000l * 60 * 2)
            {
                state = ScanState.STATE_FAKE_RESCAN;
                String[] paths = FakePathProvider.getPaths(context);
                // Each fake path is given a time 100 ms after the previous one, starting from the
                // current uptime. Five paths span t to t+400.
                long t = SystemClock.uptimeMillis();
                for (String path : paths)
                {
                    final Message m = Message.obtain();
                    m.what = R.id.msg_cleaner_home_fake_path;
                    m.obj = path;
                    sendDelayedMessage(m, t);
                    t += 100;
                }
                scanningContentText.setVisibility(View.VISIBLE);
                scanningHeadText.setVisibility(View.VISIBLE);
                bottomButton.setEnabled(false);
                bottomButton.setText(R.string.trash_scanning);
                // The expand animation's onRescanAnimationEnd closes this fake rescan.
                circleView.startExpand(cleanAnimListener);
                // Storing the current time restarts the two-minute window.
                CleanPrefs.setLastScanTime(CleanApplication.getInstance(), System.currentTimeMillis());
            } else
            {
                startScan();
            }
        } else if (state == ScanState.STATE_FAKE_RESCAN
                || state == ScanState.STATE_RESULT_SHOW)
        {
            long lastScanTime = CleanPrefs.getLastScanTime(context);
            // Rescans only when more than 120000 ms have passed and a time has been stored, since
            // 0 means none. A time three minutes old gives 180000 > 120000, so a scan starts.
            if (System.currentTimeMillis() - lastScanTime > 1000l * 60 * 2
                    && lastScanTime != 0)
            {
                bottomButton.setEnabled(false);
                bottomButton.setVisibility(View.VISIBLE);
                startScan();
            }
        }
    }

    public void refreshFunctionIcons()
    {
        boolean cpuCool = SceneReporter.isCpuCool(context);
        ImageView cpuIcon = (ImageView) findViewById(R.id.cpu_icon);
        cpuIcon.setImageResource(cpuCool ? R.drawable.function_item_cpu : R.drawable.function_cpu_over);
        if (!cpuCool)
        {
            SceneReporter.markFunctionState(context, FunctionItem.CPUOVER);
        }

        boolean batteryNormal = SceneReporter.isFunctionNormal(context, FunctionItem.BATTERY);
        ImageView batteryIcon = (ImageView) findViewById(R.id.battery_icon);
        batteryIcon.setImageResource(batteryNormal ? R.drawable.function_item_battery : R.drawable.function_battery_over);
        if (!batteryNormal)
        {
            SceneReporter.markFunctionState(context, FunctionItem.BATTERYOVER);
        }

        boolean boosterNomal = SceneReporter.isFunctionNormal(context, FunctionItem.BOOSTEROVER);
        ImageView boosterIcon = (ImageView) findViewById(R.id.booster_icon);
        boosterIcon.setImageResource(boosterNomal ? R.drawable.function_item_booster : R.drawable.function_item_booster_over);
        if (!boosterNomal)
        {
            SceneReporter.markFunctionState(context, FunctionItem.BOOSTEROVER);
        }
    }

}
