/*
 * Groups leftover-folder items under their own title string. ResidualItem adds nothing to
 * TrashChildItem except its type.
 */
package cleaner;

/**
 * Folders left by apps that are no longer installed.
 */
public class ResidualTrashGroup extends TrashGroup {

    public static class ResidualItem extends TrashChildItem {

        public ResidualItem(AppTrashItem trashInfo) {
            super(trashInfo);
        }
    }

    @Override
    public int getTitleId() {
        return R.string.residual_uninstall_trash_item;
    }
}
