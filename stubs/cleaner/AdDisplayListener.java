// Stand-in for an AppLovin listener (renamed into cleaner): an ad shown and hidden.
package cleaner;

public interface AdDisplayListener {
    void adDisplayed(Object ad);

    void adHidden(Object ad);
}
