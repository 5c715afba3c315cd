// Stand-in for an AppLovin listener (renamed into cleaner): told when an ad was loaded.
package cleaner;

public interface AdLoadListener {
    void adReceived(Object ad);
}
