/*
 * Client update package described as a downloadable item. It adds the version, version code, size
 * text, update content, publish time and URL type, plus a wrapper of media entries. Identity still
 * comes from the inherited id-based equals and hashCode.
 */
package cleaner;

public class ClientUpdateDownloadItem extends AbstractDownloadable {

    private String updateForce;
    private String strSize;
    private String updateContent;
    private String publishTime;
    private String updateTime;
    private int status;
    private String version;
    private int versionCode;
    private int urlType;
    /**
     * Package-private and created together with the item, so getMediaWrapper is non-null unless
     * code in this package replaces it.
     */
    MediaWrapperInfo mediaWrapper = new MediaWrapperInfo();

    public MediaWrapperInfo getMediaWrapper() {
        return mediaWrapper;
    }

    public void setUpdateForce(String updateForce) {
        this.updateForce = updateForce;
    }

    public void setStrSize(String strSize) {
        this.strSize = strSize;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    @Override
    public String toString() {
        // Prints only this class's fields, not the inherited id, paths or hashes; the wrapper
        // shows its map through MediaWrapperInfo.toString.
        return "ClientUpdateDownloadItem{" +
                "updateForce='" + updateForce + '\'' +
                ", strSize='" + strSize + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", status=" + status +
                ", version='" + version + '\'' +
                ", versionCode=" + versionCode +
                ", mediaWraper=" + mediaWrapper +
                ", urlType="+urlType+
                "}";
    }
}
