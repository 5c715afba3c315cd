package com.tools.cleanmaster.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.activity.ImageBucketActivity;
import com.tools.cleanmaster.ui.activity.MainActivity;
import com.tools.cleanmaster.ui.view.circle.TrashGreatCircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cleaner.CardConfig;
import cleaner.PhoneMediaCard;
import cleaner.RateCard;
import cleaner.SizeFormatter;
import cleaner.SwipeCard;
import cleaner.TrashCard;
import cleaner.TrashFixture;

import standin.ads.PlaceholderAdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result page after a clean (header, spring-rope reveal, cards) and each card's action, on
 * the home screen, tall enough to show every card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ResultPageTest {

    /** Opens the home screen on storage without trash: the scan ends in the result page. */
    private MainActivity showResultPage() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 300 && !resultShown(activity); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    /** The card page is shown and its list has laid out the cards. */
    private static boolean resultShown(MainActivity activity) {
        if (activity.multiCardLayout == null || activity.multiCardLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        ListView list = activity.multiCardLayout.getCardListView();
        return list.getChildCount() > list.getHeaderViewsCount();
    }

    /** The list row showing the card of the given class, or null. */
    private static View cardView(MainActivity activity, Class<?> cardClass) {
        ListView list = activity.multiCardLayout.getCardListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i - list.getHeaderViewsCount();
            if (position >= 0 && cardClass.isInstance(activity.cardAdapter.getItem(position))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void cleanFromTheHomePanelEndsInTheTrashInterstitial() throws Exception {
        CleanApplication app = CleanApplication.getInstance();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 48 * 3600000L;
        MainActivity activity = showResultPage();
        activity.onBackPressed();
        activity.findViewById(R.id.home_scan_button).performClick();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && started == null;
                 next = shadowOf(app).getNextStartedActivity()) {
                if (PlaceholderAdActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
        }
        assertNotNull(started);
    }

    @Test
    public void cleanResultShowsHeaderThenRopeRevealsCards() throws Exception {
        MainActivity activity = showResultPage();

        assertEquals(View.GONE, activity.springRopeView.getVisibility());
        assertEquals(View.VISIBLE, activity.multiCardLayout.getVisibility());
        TextView title = (TextView) activity.multiCardLayout.findViewById(R.id.card_header_title);
        assertEquals(activity.getString(R.string.scan_end_no_trash), title.getText().toString());
        assertTrue(activity.multiCardLayout.getCardListView().getAdapter().getCount() > 0);
        // Nothing was left behind, so there is no "clean again" card.
        assertNull(cardView(activity, TrashCard.class));
        assertNotNull(cardView(activity, RateCard.class));
    }

    @Test
    public void trashCardCleanAgainRunsTheCleanOnTheHomeScreen() throws Exception {
        TrashFixture.setUp();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ExpandableListView trashList = (ExpandableListView) activity.findViewById(R.id.list);
        TrashFixture.idleUntil(() -> trashList.getVisibility() == View.VISIBLE);
        // Leave the 3000-byte APK behind, clean the rest.
        View apk = trashList.getExpandableListAdapter().getChildView(0, 0, false, null, trashList);
        apk.findViewById(R.id.trash_child_check).performClick();
        activity.findViewById(R.id.bottom_button).performClick();
        final TrashGreatCircleView circle = (TrashGreatCircleView) activity.findViewById(R.id.trash_clean_view);
        TrashFixture.idleUntil(() -> circle.getWidth() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 300 && !resultShown(activity); i++) {
            circle.draw(canvas);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        View card = cardView(activity, TrashCard.class);
        assertTrue(((TextView) card.findViewById(R.id.card_description)).getText().toString()
                .contains(SizeFormatter.format(3000)));
        card.findViewById(R.id.card_action_button).performClick();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The home screen lists what is left, ready to be cleaned.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trash_clean_layout).getVisibility());
        assertEquals(View.VISIBLE, trashList.getVisibility());
        assertEquals(1, trashList.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void rateCardOpensTheStorePageAndRemembersTheRating() throws Exception {
        MainActivity activity = showResultPage();
        cardView(activity, RateCard.class).findViewById(R.id.rate_button).performClick();

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), market.getData());
        assertTrue(CardConfig.isRated(activity));
    }

    @Test
    public void rateCardToastsWhenNoStoreIsInstalled() throws Exception {
        MainActivity activity = showResultPage();
        shadowOf(activity.getApplication()).checkActivities(true);
        cardView(activity, RateCard.class).findViewById(R.id.rate_button).performClick();

        assertEquals(activity.getString(R.string.mark_dialog_market_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(CardConfig.isRated(activity));
    }

    @Test
    public void swipeCardTurnsSwipeOnAndRemovesItself() throws Exception {
        MainActivity activity = showResultPage();
        int before = activity.cardAdapter.getCount();
        cardView(activity, SwipeCard.class).findViewById(R.id.card_action_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(CleanApplication.getInstance().getConfig().getSwipeConfig().isSwipeEnabled());
        assertEquals(activity.getString(R.string.swipe_guide_card_open_success_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, activity.cardAdapter.getCount());
        assertNull(cardView(activity, SwipeCard.class));
    }

    @Test
    public void phoneMediaCardShowsSizesAndOpensTheMediaScreens() throws Exception {
        TrashFixture.file("DCIM/a.jpg", 2048);
        final MainActivity activity = showResultPage();
        final View card = cardView(activity, PhoneMediaCard.class);
        TrashFixture.idleUntil(() -> card.findViewById(R.id.media_image_size).getTag() != null);

        assertEquals(SizeFormatter.format(2048), ((TextView) card.findViewById(R.id.media_image_size)).getText().toString());
        card.findViewById(R.id.media_image_item).performClick();
        assertEquals(ImageBucketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No video was found: a toast instead of an empty screen.
        card.findViewById(R.id.media_video_item).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.trash_clean_empty_summary), ShadowToast.getTextOfLatestToast());
    }
}
