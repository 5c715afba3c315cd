// Stand-in for an AppLovin listener (renamed into cleaner): the video view finished, watched to the end or not (the reward's basis).
package cleaner;

public interface VideoViewStateListener {
    void videoViewFinished(Object ad, boolean fullyWatched);
}
