// Stand-in for an AppLovin listener (renamed into cleaner): a video ad's playback began and ended.
package cleaner;

public interface VideoPlaybackListener {
    void videoPlaybackBegan(Object ad);

    void videoPlaybackEnded(Object ad, double percentViewed, boolean fullyWatched);
}
