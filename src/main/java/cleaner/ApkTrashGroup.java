/*
 * Trash group titled as useless APKs, whose child rows wrap ApkTrashItem records.
 */
package cleaner;

/**
 * APK files found in shared storage.
 */
public class ApkTrashGroup extends TrashGroup {

    public static class ApkItem extends TrashChildItem {

        /**
         * The same object passed to super, kept here with its concrete type.
         */
        public final ApkTrashItem apkInfo;

        public ApkItem(ApkTrashItem apkInfo) {
            super(apkInfo);
            this.apkInfo = apkInfo;
        }
    }

    @Override
    public int getTitleId() {
        return R.string.useless_apk_trash_item;
    }
}
