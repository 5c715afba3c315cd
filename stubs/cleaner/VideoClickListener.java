// Stand-in for an AppLovin listener (renamed into cleaner): an ad clicked.
package cleaner;

public interface VideoClickListener {
    void adClicked(Object ad);
}
