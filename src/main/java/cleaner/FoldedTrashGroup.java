/*
 * A TrashGroup that differs only in using the app-trash title string.
 */
package cleaner;

/**
 * Junk folders of installed apps, known from the rules; the list shows it folded.
 */
public class FoldedTrashGroup extends TrashGroup {

    @Override
    public int getTitleId() {
        return R.string.app_trash_item;
    }
}
