/*
 * Collects media entries keyed by "type:url" and keeps only those with at least one of md5, size
 * or extra non-empty. A later entry with the same type and URL replaces the earlier one.
 */
package cleaner;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 媒体信息集合，按 "类型:URL" 存放
 */
public class MediaWrapperInfo implements Serializable {

    public static final String TAG = "abb";

    /**
     * Values are always MediaInfo objects, put only by addMediaInfo.
     */
    private Map<String, Object> mediaInfoMap = new HashMap<>();

    private String buildKey(String mediaType, String mediaUrl){
        // Concatenation turns a null part into "null", so a null type with URL "x" gives the key
        // "null:x".
        return mediaType + ":" + mediaUrl;
    }

    public void addMediaInfo(MediaInfo mediaInfo){
        // The null test must come first, since isValid dereferences its argument.
        if(mediaInfo != null && isValid(mediaInfo)){
            String key = buildKey(mediaInfo.getMediaType(), mediaInfo.getMediaUrl());
            mediaInfoMap.put(key, mediaInfo);
        }else {
            LogUtil.warn(TAG, "MediaInfo is null or invalid!!!");
        }
    }

    public boolean isValid(MediaInfo mediaInfo){
        String md5 = mediaInfo.getMediaMd5();
        String size = mediaInfo.getMediaSize();
        String ext = mediaInfo.getMediaExtra();
        // An entry is rejected only when StringUtil.isEmpty holds for all three fields.
        if(StringUtil.isEmpty(md5) && StringUtil.isEmpty(size) && StringUtil.isEmpty(ext)){
            return false;
        }else{
            return true;
        }
    }


    @Override
    public String toString() {
        return "MediaWrapperInfo{" +
                "mediaInfoMap=" + mediaInfoMap +
                '}';
    }

}
