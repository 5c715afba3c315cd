/*
 * Adds three media_icon entries, level1 to level3, that all point at the same icon URL; a null URL
 * adds nothing.
 */
package cleaner;

public class IconTaskScheduler
{
    public static void schedule(MediaWrapperInfo mediaWrapper, String iconUrl) {
        if (iconUrl != null)
        {
            mediaWrapper.addMediaInfo(new MediaInfo("media_icon", "level1", iconUrl, null, null));
            mediaWrapper.addMediaInfo(new MediaInfo("media_icon", "level2", iconUrl, null, null));
            mediaWrapper.addMediaInfo(new MediaInfo("media_icon", "level3", iconUrl, null, null));
        }
    }
}
