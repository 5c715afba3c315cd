/*
 * A HandlerModule whose pre-init builds the config from the adtools_enabled resource and both
 * managers over one shared AdToolsPrefs. Post-init queues the user checks instead of running them
 * during start. The checks go through UserCheckTaskLauncher with fresh task marks, and the
 * managers that keep the results are exposed through getters.
 */
package com.hm.adtools;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.thinkingabout.memoryclean.R;

import cleaner.AdToolsPrefs;
import cleaner.HandlerModule;
import cleaner.TaskMarkProvider;
import cleaner.UserCheckTaskLauncher;

/**
 * The ad-tools module ("adtools_module" in modules.xml): once the application has started it runs
 * the true-user check and, until it has an answer, the reinstall check, and keeps their results.
 */
public class AdToolsModule extends HandlerModule {
    private Config config;
    private AdToolsPrefs prefs;
    private TrueUserManager trueUserManager;
    private ReInstallManager reInstallManager;

    public AdToolsModule(AMApplication app, String name) {
        super(app, name);
    }

    @Override
    protected void onPreInit() throws Exception {
        // The setting is read once here, so a change to the resource takes effect only on the next
        // start.
        config = new Config(app.getResources().getBoolean(R.bool.adtools_enabled));
        prefs = new AdToolsPrefs(app);
        trueUserManager = new TrueUserManager(prefs);
        // Both managers share one AdToolsPrefs, so the reinstall flag that startUserChecks reads
        // reflects what ReInstallManager wrote in earlier runs.
        reInstallManager = new ReInstallManager(prefs);
    }

    @Override
    protected void onInit() throws Exception {
    }

    /**
     * The services are built after the modules, so the checks start from the main loop.
     */
    @Override
    protected void onPostInit() throws Exception {
        post(new Runnable() {
            @Override
            public void run() {
                startUserChecks();
            }
        });
    }

    private void startUserChecks() {
        // With the setting off, nothing is launched and both managers keep their initial values.
        if (!config.isEnabled()) {
            return;
        }
        UserCheckTaskLauncher launcher = new UserCheckTaskLauncher(app, app.getService("adtools_service"), this);
        // New marks are made for each start, so each launch carries its own task status.
        TaskMarkProvider marks = new TaskMarkProvider();
        launcher.launchLoadTrueUser(app, marks.getLoadTrueUserMark());
        // The true-user check runs on every start; the reinstall check runs only until an
        // available result has been recorded by ReInstallManager.update.
        if (!prefs.isReinstallCheck()) {
            launcher.launchReInstallCheck(app, marks.getReInstallCheckMark());
        }
    }

    @Override
    public void release() {
    }

    @Override
    protected void processMessage(Message message) {
    }

    public Config getConfig() {
        return config;
    }

    public TrueUserManager getTrueUserManager() {
        return trueUserManager;
    }

    public ReInstallManager getReInstallManager() {
        return reInstallManager;
    }

    /**
     * Whether the user checks run (the adtools_enabled setting).
     */
    public static class Config {
        private final boolean enabled;

        Config(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
