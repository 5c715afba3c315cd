/*
 * Trash row that only passes its item on to TrashChildItem.
 */
package cleaner;

/**
 * A row for an app cache or an installed app's junk folder.
 */
public class CacheChildItem extends TrashChildItem {

    public CacheChildItem(TrashItem trashInfo) {
        super(trashInfo);
    }
}
