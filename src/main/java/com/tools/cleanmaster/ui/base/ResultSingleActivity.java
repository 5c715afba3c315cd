/*
 * Abstract result screen that shows either a single result card or an animated list of cards,
 * chosen by the subclass through getPageType. onCreate calls initData before initViews, so
 * getPageType can depend on data set there; initViews then builds only the layout for that type
 * inside card_wrapper. The show methods rebuild views when the needed layout is missing, bind
 * content through subclass callbacks, and run an entrance animation whose end reveals the advert
 * container or the card list and calls onAnimationFinished. An options popup menu opens from the
 * menu key or showMenu, with a 350 ms guard against reopening right after it closes.
 */
package com.tools.cleanmaster.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cleaner.ActivityUtils;
import cleaner.AdDisplayHelper;
import cleaner.AdEntrance;
import cleaner.AdvertResult;
import cleaner.AnimationEndListener;
import com.thinkingabout.memoryclean.R;
import cleaner.AutoCleanFeature;
import cleaner.Card;
import cleaner.CardAdapter;
import cleaner.EventLogger;
import cleaner.PageController;
import cleaner.PopupMenu;
import cleaner.PopupMenuItem;
import cleaner.SceneType;
import cleaner.StateChecker;
import cleaner.TrashCard;
import cleaner.TrashCleanListener;

import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.activity.AboutActivity;
import com.tools.cleanmaster.ui.activity.AutoCleanSettingActivity;
import com.tools.cleanmaster.ui.activity.ChargingSettingActivity;
import com.tools.cleanmaster.ui.activity.SceneTestActivity;
import com.tools.cleanmaster.ui.card.ui.ResultMultiCardLayout;
import com.tools.cleanmaster.ui.card.ui.ResultSingleCardLayout;
import com.tools.cleanmaster.ui.card.ui.SpringRopeView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Iterator;
import java.util.List;

public abstract class ResultSingleActivity extends SingleActivity {

    /**
     * Decides which layout initViews creates; NoPage creates none, though the spring rope and head
     * title are still looked up.
     */
    public static enum PageType {
        SingleCardPage, MultiCardPage, NoPage
    }

    protected ResultMultiCardLayout multiCardLayout;

    protected ResultSingleCardLayout singleCardLayout;

    protected SpringRopeView springRopeView;

    protected CardAdapter cardAdapter;

    public Bundle extras = new Bundle();

    private FrameLayout cardWrapper;

    private View headerView;

    public View headTitle;

    public View menuAnchor;

    public PageController pageController;

    protected View advertView;

    private ValueAnimator springAnimator;

    private ResultMultiCardLayout.CardPageListener cardPageListener;

    /**
     * Set when the multi-card page is shown and reset to 0 in onPauseHook, so 0 means no page
     * shown since the last pause.
     */
    private long pendingTimestamp;

    public long elapsedTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come before initViews, because initViews switches on getPageType, which a
        // subclass may base on that data.
        initData(savedInstanceState);

        ActivityUtils.registerActivity(this);

        initViews();
    }

    @Override
    public void onResumeHook() {

        // Resumes only the part that matches the current page type; either field can be null when
        // the other layout was built.
        if (cardAdapter != null 
                && getPageType().equals(PageType.MultiCardPage)) {

            cardAdapter.resume();
        }

        if (singleCardLayout != null
                && getPageType().equals(PageType.SingleCardPage)) {
            singleCardLayout.resume();
        }
    }

    @Override
    public void onPauseHook() {
        // Clears the stamp set by showMultiCardPage, so later pauses skip this branch until the
        // page is shown again.
        if (pendingTimestamp > 0) {
            long stopTimestamp = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis();
            pendingTimestamp = 0;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either object may be null when its page type was not used, hence the separate checks
        // after the superclass teardown.
        if (cardAdapter != null) {
            cardAdapter.destroy();
        }
        if (singleCardLayout != null) {
            singleCardLayout.release(getBaseContext());
        }
        advertView = null;
    }

    /**
     * Called from onCreate before initViews, so the card layouts are still null when it runs.
     */
    abstract protected void initData(Bundle savedInstanceState);

    abstract protected void notifyCleanerEnabled();

    abstract protected AdEntrance getEntrance();

    abstract public PageType getPageType();

    protected void onPrepareSingleCard() {
    }

    protected void onPrepareMultiCard() {
    }

    protected void onMultiCardShown() {
    }

    /**
     * Called by showSingleCardPage after header and content are shown, and by showMultiCardPage
     * before notifyCleanerEnabled and the adapter setup.
     */
    abstract protected void bindCardContent();

    protected void showSingleCardPage() {
        if (singleCardLayout == null) {
            initViews();
        }

        // Runs before the layout is made visible, while bindCardContent runs only after header and
        // content are shown.
        notifyCleanerEnabled();

        ViewGroup advertContainer = (ViewGroup) singleCardLayout
                .findViewById(R.id.advert_container);

        // Invisible rather than gone, so the container keeps its space while the title slides in;
        // createEnterAnimation makes it visible when that animation ends.
        advertContainer.setVisibility(View.INVISIBLE);

        singleCardLayout.setVisibility(View.VISIBLE);
        singleCardLayout.showHeader();
        singleCardLayout.showContent();
        bindCardContent();

        LinearLayout resultTitle = (LinearLayout) singleCardLayout
                .findViewById(R.id.result_title);
        Animation animation = createEnterAnimation(advertContainer);
        resultTitle.startAnimation(animation);
    }

    /**
     * Unlike showSingleCardPage, binds a scene and inserts the ad view for getEntrance when one is
     * returned; with a null view the container is still revealed, just without an ad.
     */
    public void showSingleCardWithAdvert(SceneType type, Bundle extras) {
        if (singleCardLayout == null) {
            initViews();
        }
        onPrepareSingleCard();

        ViewGroup advertContainer = (ViewGroup) singleCardLayout
                .findViewById(R.id.advert_container);

        advertContainer.setVisibility(View.INVISIBLE);

        singleCardLayout.setVisibility(View.VISIBLE);
        singleCardLayout.bindScene(type, extras);
        View advert = app.getAdController().getResultAds()
                .getAd(getEntrance()).getView();
        if (advert != null) {
            singleCardLayout.addAdvertView(advert);
        }

        LinearLayout resultTitle = (LinearLayout) singleCardLayout
                .findViewById(R.id.result_title);
        Animation animation = createEnterAnimation(advertContainer);
        resultTitle.startAnimation(animation);
    }

    /**
     * Uses the advertView field instead of asking the ad controller; when it is null the container
     * keeps its current children.
     */
    protected void showResultWithAdvert(final AdvertResult result, Bundle extras) {

        if (singleCardLayout == null) {
            initViews();
        }

        // The advert container is not hidden here, so it keeps whatever visibility it had until
        // the title animation ends.
        singleCardLayout.setVisibility(View.VISIBLE);
        singleCardLayout.bindResult(result, extras);

        ViewGroup advertContainer = (ViewGroup) singleCardLayout
                .findViewById(R.id.advert_container);

        if (advertView != null) {
            // Clearing first also detaches advertView if it was already in this container, since
            // addView throws for a child that still has a parent.
            advertContainer.removeAllViews();
            advertContainer.addView(advertView);
        }

        LinearLayout resultTitle = (LinearLayout) singleCardLayout
                .findViewById(R.id.result_title);
        Animation animation = createEnterAnimation(advertContainer);

        resultTitle.startAnimation(animation);
    }

    /**
     * Returns the left-in animation for the title; when it ends, the advert container becomes
     * visible, plays the bottom-in animation, and onAnimationFinished runs. Nothing happens until
     * the caller starts the returned animation.
     */
    protected Animation createEnterAnimation(final ViewGroup advertContainer) {
        Animation leftAnimation = AnimationUtils.loadAnimation(this,
                R.anim.new_result_page_left_in);
        final Animation bottomAnimation = AnimationUtils.loadAnimation(this,
                R.anim.new_result_page_bottom_in);
        bottomAnimation.setAnimationListener(new AnimationEndListener());

        leftAnimation.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                advertContainer.setVisibility(View.VISIBLE);
                advertContainer.startAnimation(bottomAnimation);
                onAnimationFinished();
            }
        });
        return leftAnimation;
    }

    // 放在动画执行完之后调
    protected void onAnimationFinished() {
    }

    /**
     * Builds the layout for getPageType into card_wrapper, sized from the wrapper's own params;
     * each call adds another layout, so the show methods call it only when their layout field is
     * null.
     */
    private void initViews() {
        cardWrapper = (FrameLayout) findViewById(R.id.card_wrapper);
        ViewGroup.LayoutParams lp = cardWrapper.getLayoutParams();

        switch (getPageType()) {
        case MultiCardPage:
            setupMultiCardLayout(lp);
            break;
        case SingleCardPage:
            setupSingleCardLayout(lp);
            break;
        case NoPage:
            break;
        }
        // Looked up for every page type; showMultiCardPage needs both views.
        springRopeView = (SpringRopeView) findViewById(R.id.spring);
        headTitle = findViewById(R.id.head_title);
    }

    /**
     * The cast to FrameLayout params holds because cardWrapper is a FrameLayout, whose addView
     * gives a new child its own default params.
     */
    protected void setupMultiCardLayout(ViewGroup.LayoutParams lp) {
        multiCardLayout = new ResultMultiCardLayout(this);
        cardWrapper.addView(multiCardLayout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) multiCardLayout
                .getLayoutParams();
        params.height = lp.height;
        params.width = lp.width;
        multiCardLayout.setLayoutParams(params);

        // Starts invisible; the spring rope's finish listener in showMultiCardPage makes it
        // visible.
        multiCardLayout.setVisibility(View.INVISIBLE);

        // The header is inflated with no parent and stays hidden until the card layout shows it.
        LayoutInflater inflater = LayoutInflater.from(CleanApplication.getInstance());
        headerView = inflater.inflate(R.layout.card_header,
                null);
        headerView.setVisibility(View.INVISIBLE);
        multiCardLayout.setHeaderView(headerView);

        View root = findViewById(R.id.root_content);
        // root_content may be absent from a subclass layout, so the background is set only when it
        // is found.
        if (root != null) {
            root.setBackgroundColor(getResources().getColor(
                    R.color.title_background));
        }
    }

    protected void setupSingleCardLayout(ViewGroup.LayoutParams lp) {
        singleCardLayout = new ResultSingleCardLayout(this);
        cardWrapper.addView(singleCardLayout);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) singleCardLayout
                .getLayoutParams();
        params.height = lp.height;
        params.width = lp.width;
        singleCardLayout.setLayoutParams(params);
        // Stays invisible until one of the show methods makes it visible.
        singleCardLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds content, notifies, lets the subclass prepare and builds a fresh adapter, then drops
     * the spring rope from a 2000 px top margin to 0 over 200 ms. The rope's finish listener swaps
     * the rope for the card list, and the animator's end hands the adapter to that list with
     * cardPageListener.
     */
    public void showMultiCardPage() {
        if (multiCardLayout == null) {
            initViews();
        }
        bindCardContent();
        notifyCleanerEnabled();

        onPrepareMultiCard();

        headTitle.setVisibility(View.VISIBLE);

        // markShown is called only while getLastShownTime returns 0, so once a nonzero time is
        // stored, later calls leave it alone.
        if (StateChecker.getLastShownTime(CleanApplication.getInstance()) == 0)
            StateChecker.markShown(CleanApplication.getInstance());

        pendingTimestamp = System.currentTimeMillis();
        // The adapter is built here but attached to the list only when the spring animation ends.
        setupCardAdapter();

        // A previous run's finish listener leaves the rope GONE, so it is shown again for this
        // run.
        if (springRopeView.getVisibility() == View.GONE) {
            springRopeView.setVisibility(View.VISIBLE);
        }
        if (headerView.getVisibility() == View.VISIBLE) {
            headerView.setVisibility(View.INVISIBLE);
        }
        if (multiCardLayout != null) {
            multiCardLayout.setHeaderChildViewInvisible();
        }
        // onComplete hides the head title, then calls onMultiCardShown; the other two callbacks do
        // nothing.
        cardPageListener = new ResultMultiCardLayout.CardPageListener() {

            @Override
            public void onComplete() {
                headTitle.setVisibility(View.INVISIBLE);
                onMultiCardShown();
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onStart() {
            }
        };

        // The value falls from 1.0 to 0 over 200 ms, and the top margin is 2000 times the value:
        // 0.5 gives 1000 px and 0 gives 0.
        springAnimator = ValueAnimator.ofFloat(1.0f, 0f);
        springAnimator.setDuration(200);

        springAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // One flag per update listener, so release is posted at most once even though
                    // several frames fall below 0.1.
                    private boolean posted = false;

                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        setSpringTopMargin((int) (2000.0f * value));
                        // Below 0.1 (a margin under 200 px) the rope stops following the value and
                        // is released on a later pass of the UI loop; above that,
                        // setSpringPosition tracks it.
                        if (value < 0.1f) {
                            if (!posted) {
                                springRopeView.post(new Runnable() {
                                    public void run() {
                                        springRopeView.release();
                                    }
                                });
                                posted = true;
                            }
                        } else {
                            springRopeView.setSpringPosition(value);
                        }
                    }
                });
        springAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(final Animator animator) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {

                if (multiCardLayout != null) {
                    // A zero delay still defers the call to a later pass of the UI loop, after
                    // this end callback returns.
                    multiCardLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            multiCardLayout.setCardAdapterWithAnim(
                                    cardAdapter, cardPageListener);
                        }
                    }, 0);
                }
            }
        });

        springAnimator.start();

        // When the rope finishes, it is hidden and the card list shown, then onAnimationFinished
        // runs; if multiCardLayout is null, only the rope is hidden.
        springRopeView.setOnFinishListener(new SpringRopeView.OnFinishListener() {

            @Override
            public void onFinish() {
                springRopeView.clearAnimation();
                springRopeView.setVisibility(View.GONE);
                if (multiCardLayout != null) {
                    multiCardLayout.setVisibility(View.VISIBLE);
                    onAnimationFinished();
                }
            }
        });
    }

    /**
     * The cast requires the rope's parent to give it margin layout params.
     */
    private void setSpringTopMargin(int top) {
        if (springRopeView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) springRopeView
                    .getLayoutParams();
            params.topMargin = top;

            springRopeView.setLayoutParams(params);
        }
    }

    /**
     * Each TrashCard gets the listener from createCardFilter, which is null unless overridden; the
     * adapter then binds all cards to multiCardLayout's list view, so multiCardLayout must already
     * exist.
     */
    private void setupCardAdapter() {

        EventLogger pro = new EventLogger(getEntrance());
        List<Card> cards = pro.getCards();
        for (Iterator<Card> iter = cards.listIterator(); iter.hasNext();) {
            Card card = iter.next();
            if (card instanceof TrashCard) {
                TrashCard clean = (TrashCard) card;
                clean.setCleanListener(createCardFilter());
            }
        }
        cardAdapter = new CardAdapter(this, multiCardLayout.getCardListView(),
                cards, getEntrance());
    }

    protected TrashCleanListener createCardFilter() {
        return null;
    }

    /**
     * Returns at once within 350 ms of the last close or while the menu is showing. Example:
     * closed at 1000 ms, a call at 1200 ms returns (200 < 350) and a call at 1400 ms opens it.
     */
    public void showMenu(View anchorView) {
        if ((System.currentTimeMillis() - lastMenuClosedTime) < 350) {
            return;
        }
        if (menuShowing) {
            return;
        }
        final String Value_Menu = "home_menu";
        final String Value_MenuSmartClean = "home_menu_smart_clean";
        final String Value_MenuSmartCharge = "home_menu_smart_charge";
        final String Value_MenuFeedback = "home_menu_feedback";
        AdDisplayHelper.record(app, "fun", "click", Value_Menu);

        // A new popup is built on every open; the field keeps the latest, so item clicks and
        // onKeyDown dismiss that one.
        popupMenu = new PopupMenu(anchorView);

        PopupMenuItem autoCleanItem = new PopupMenuItem();
        autoCleanItem.setTitle(getString(R.string.item_card_smart_clean_title));
        // Enabled only while neither the cache nor the memory auto-clean feature is active.
        autoCleanItem.setEnabled(!AutoCleanFeature.AUTO_CACHE.isActive()
                && !AutoCleanFeature.AUTO_MEMORY.isActive());
        autoCleanItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                AdDisplayHelper.record(app, "fun", "click",
                        Value_MenuSmartClean);

                Intent intent = new Intent(ResultSingleActivity.this,
                        AutoCleanSettingActivity.class);
                intent.putExtra("from", "menu");
                startActivityWithTransition(intent);
            }
        });
        popupMenu.addItem(autoCleanItem);

        PopupMenuItem chargeItem = new PopupMenuItem();
        chargeItem.setTitle(getString(R.string.charge_status_title));
        chargeItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                AdDisplayHelper.record(app, "fun", "click",
                Value_MenuSmartCharge);
                Intent intent = new Intent(ResultSingleActivity.this,
                        ChargingSettingActivity.class);
                startActivityWithTransition(intent);
            }
        });
        popupMenu.addItem(chargeItem);

        PopupMenuItem feedbackItem = new PopupMenuItem();
        feedbackItem.setTitle(getString(R.string.opda_global_feed));
        feedbackItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                AdDisplayHelper.record(app, "fun", "click",
                        Value_MenuFeedback);

                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.opda_global_feed));
                // startActivity throws when no app handles the mailto intent; the exception is
                // only printed.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        popupMenu.addItem(feedbackItem);

        PopupMenuItem aboutItem = new PopupMenuItem();
        aboutItem.setTitle(getString(R.string.opda_global_about));
        aboutItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                AdDisplayHelper.record(app, "fun", "click", "home_menu_about");
                Intent intent = new Intent(ResultSingleActivity.this,
                        AboutActivity.class);
                // Uses plain startActivity, so the fade that the two settings items get through
                // startActivityWithTransition is not applied here.
                startActivity(intent);
            }
        });
        popupMenu.addItem(aboutItem);

        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                menuShowing = false;
                lastMenuClosedTime = System.currentTimeMillis();
            }
        });

        // The Test item leading to SceneTestActivity is added only in debug mode.
        if (app.getConfig().isDebugMode()) {
            PopupMenuItem dIrefreshItem = new PopupMenuItem();
            dIrefreshItem.setTitle("Test");
            dIrefreshItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupMenu.dismiss();
                    Intent intent = new Intent(ResultSingleActivity.this,
                            SceneTestActivity.class);
                    startActivity(intent);
                }
            });
            popupMenu.addItem(dIrefreshItem);
        }

        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                menuShowing = false;
                lastMenuClosedTime = System.currentTimeMillis();
            }
        });
        // Set just before show; the dismiss listener clears it and stamps lastMenuClosedTime.
        menuShowing = true;
        popupMenu.show();
    }

    /**
     * Starts at -1, so the first showMenu call passes the 350 ms check.
     */
    private long lastMenuClosedTime = -1;
    protected PopupMenu popupMenu = null;
    protected boolean menuShowing = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the popup and is always consumed, even when menuAnchor is null and
        // nothing opens.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            if (menuShowing && popupMenu != null) {
                popupMenu.dismiss();
                return true;
            }
            if (menuAnchor != null) {
                showMenu(menuAnchor);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The multi layout decides whenever it exists; only without it is the single layout's
     * visibility checked.
     */
    protected boolean isCardPageVisible() {
        if (multiCardLayout != null) {
            return View.VISIBLE == multiCardLayout.getVisibility();
        }

        if (singleCardLayout != null) {
            return View.VISIBLE == singleCardLayout.getVisibility();
        }
        return false;
    }
}
