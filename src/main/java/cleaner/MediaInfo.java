/*
 * Serializable value for one media entry, with type, URL, md5, size and extra all held as strings.
 * equals and hashCode both cover all five fields and treat null safely, so equal entries collapse
 * in hash-based collections.
 */
package cleaner;

import java.io.Serializable;

public class MediaInfo implements Serializable{
    protected String mediaType; //媒体信息类型
    protected String mediaUrl;   //媒体信息的URL
    protected String mediaMd5;
    protected String mediaSize;
    protected String mediaExtra;
    /**
     * No checks: any argument may be null or empty; MediaWrapperInfo.isValid decides whether an
     * entry is kept.
     */
    public MediaInfo( String mediatype, String mediaUrl, String mediaMd5, String mediaSize, String mediaExtra) {
        this.mediaType = mediatype;
        this.mediaUrl = mediaUrl;
        this.mediaMd5 = mediaMd5;
        this.mediaSize = mediaSize;
        this.mediaExtra = mediaExtra;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaMd5() {
        return mediaMd5;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaInfo mediaInfo = (MediaInfo) o;

        // Each field test treats two nulls as equal and one null as unequal, and uses
        // String.equals otherwise.
        if (mediaType != null ? !mediaType.equals(mediaInfo.mediaType) : mediaInfo.mediaType != null) return false;
        if (mediaUrl != null ? !mediaUrl.equals(mediaInfo.mediaUrl) : mediaInfo.mediaUrl != null) return false;
        if (mediaMd5 != null ? !mediaMd5.equals(mediaInfo.mediaMd5) : mediaInfo.mediaMd5 != null) return false;
        if (mediaSize != null ? !mediaSize.equals(mediaInfo.mediaSize) : mediaInfo.mediaSize != null) return false;
        // The double negation returns true only when mediaExtra also matches.
        return !(mediaExtra != null ? !mediaExtra.equals(mediaInfo.mediaExtra) : mediaInfo.mediaExtra != null);

    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals, with null counting as 0; with only
        // mediaType "a" (hash 97) set, the result is 97 * 31^4 = 89581537.
        int result = mediaType != null ? mediaType.hashCode() : 0;
        result = 31 * result + (mediaUrl != null ? mediaUrl.hashCode() : 0);
        result = 31 * result + (mediaMd5 != null ? mediaMd5.hashCode() : 0);
        result = 31 * result + (mediaSize != null ? mediaSize.hashCode() : 0);
        result = 31 * result + (mediaExtra != null ? mediaExtra.hashCode() : 0);
        return result;
    }
}
