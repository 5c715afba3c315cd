/*
 * Differs from TrashGroup only in the title string resource it returns.
 */
package cleaner;

/**
 * Cache folders of installed apps; the list shows it collapsed.
 */
public class CollapsedTrashGroup extends TrashGroup {

    @Override
    public int getTitleId() {
        return R.string.cache_trash_item;
    }
}
