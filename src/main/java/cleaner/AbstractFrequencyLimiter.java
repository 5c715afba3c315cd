/*
 * Decides whether an ad scene may show now and counts each show, keeping its numbers in the ad
 * config store under keys built from the scene key. canShow first rolls the 24-hour window over.
 * It then refuses when offline, when the screen is off or locked, when the config is missing or
 * disabled, or when too little time has passed. After those checks the first recorded show passes,
 * and later ones need the configured gap and a daily count below the retry count. recordShow must
 * run after every show, or the gap and count checks never see it.
 */
package cleaner;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.format.DateUtils;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public abstract class AbstractFrequencyLimiter implements SceneLimiter {

    protected AMApplication application;
    protected ADModule adModule;
    protected String sceneKey;

    public AbstractFrequencyLimiter(AMApplication amApplication, ADModule module, String key) {
        this.application = amApplication;
        this.adModule = module;
        this.sceneKey = key;
    }

    /**
     * Stored names are the scene key plus a suffix, e.g. scene key home_trash gives
     * home_trash_show_time; two limiters with the same key share one set of counters.
     */
    private String showTimeKey() {
        return sceneKey + "_show_time";
    }

    private String showCountKey() {
        return sceneKey + "_show_count";
    }

    private String beginTimeKey() {
        return sceneKey + "_begin_time";
    }

    private long getShowTime() {
        return adModule.getAdManager().getConfigStore().getLong(showTimeKey());
    }

    private void setShowTime(long time) {
        adModule.getAdManager().getConfigStore().putLong(showTimeKey(), time);
    }

    private int getShowCount() {
        return adModule.getAdManager().getConfigStore().getInt(showCountKey());
    }

    private void setShowCount(int count) {
        adModule.getAdManager().getConfigStore().putInt(showCountKey(), count);
    }

    /**
     * Start of the current 24-hour window; a stored value of 0 is more than a day before any
     * current time, so the next check opens a fresh window.
     */
    private long getBeginTime() {
        return adModule.getAdManager().getConfigStore().readLong(beginTimeKey());
    }

    private void setBeginTime(long time) {
        adModule.getAdManager().getConfigStore().writeLong(beginTimeKey(), time);
    }

    /**
     * canShow calls this before any check. Once more than a day has passed since the window start,
     * the count drops to 0 and a new window starts now. This also opens the very first window,
     * whose start is still 0.
     */
    public void resetDailyIfNeeded() {
        // The day is measured from the stored begin time rather than the calendar day.
        if ((System.currentTimeMillis() - getBeginTime()) > DateUtils.DAY_IN_MILLIS) {
            //reset show count to 0, update the begin time to now
            setBeginTime(System.currentTimeMillis());
            setShowCount(0);
        }
    }

    @Override
    public void recordShow() {
        // Repeats the roll-over check, so a show after a lapse of over a day opens its window with
        // a count of 1 instead of adding to the old count.
        if ((System.currentTimeMillis() - getBeginTime()) > DateUtils.DAY_IN_MILLIS) {
            //start a new day with this show counted, update the begin time to now
            setBeginTime(System.currentTimeMillis());
            setShowCount(1);
        } else {
            setShowCount(getShowCount() + 1);
        }

        // This time is what the scale gap in canShow is measured from.
        setShowTime(System.currentTimeMillis());
    }

    @Override
    public boolean canShow(AdUnitConfig config) {
        resetDailyIfNeeded();

        // Offline, screen off or a locked keyguard each refuse the ad before the config is looked
        // at.
        if (!NetworkUtil.checkConnected(application)) {
            return false;
        }

        PowerManager powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        if (!powerManager.isScreenOn() || keyguardManager.isKeyguardLocked()) {
            return false;
        }

        if (config == null) {
            return false;
        }
        if (!AdSceneValidator.validate(config.isEnabled())) {
            return false;
        }

        // The timeout is in hours: 2 means two hours since install must pass first.
        if ((config.getTimeout() * DateUtils.HOUR_IN_MILLIS) > AdSettings.getInstance().getElapsedTime()) {
            return false;
        }

        // A show time of 0 means no show was ever recorded, so the first show skips both the gap
        // and the daily count check.
        if (getShowTime() == 0) {
            return true;
        }
        float scale = config.getScale();
        // Scale is the number of hours between shows: 0.5 gives a half-hour gap.
        if (System.currentTimeMillis() - getShowTime() < (long) (scale * DateUtils.HOUR_IN_MILLIS)) {
            return false;
        }
        int retryCount = config.getRetryCount();
        // The retry count caps shows per window: with retry count 3, once three shows are recorded
        // every further attempt that day is refused and calls onLimitReached.
        if (getShowCount() >= retryCount) {
            onLimitReached();
            return false;
        }
        return true;
    }

    /**
     * Runs each time canShow refuses because of the daily cap; by default it does nothing.
     */
    protected void onLimitReached() {
        //override in subclass
    }
}
