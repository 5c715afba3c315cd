/*
 * Declares the resume, pause and back-press callbacks an activity implements.
 */
package cleaner;

/**
 * Calls an activity gets from the framework's AActivity.
 */
public interface ActivityHooks {

    void onResumeHook();

    void onPauseHook();

    void onBackPressedCompat();
}
