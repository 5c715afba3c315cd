package cleaner;

import org.json.JSONObject;

public class UpdateResponseParser extends JsonResponseHandler
{
    /**
     * Set only by parseResult; it is null before handle runs and after a reply whose code is not
     * 200.
     */
    private ClientUpdateDownloadItem updateInfo;

    @Override
    protected void parseResult(JSONObject response)
            throws Exception
    {
        JSONObject result = response.optJSONObject("result");
        if (result == null) {
            return;
        }
        JSONObject update = result.optJSONObject("update");
        if (update == null) {
            return;
        }
        this.updateInfo = new ClientUpdateDownloadItem();
        // optString and optInt give an empty string and 0 for absent keys, so a partial update
        // object still produces an item with those defaults.
        this.updateInfo.setUpdateForce(update.optString("updateForce"));
        this.updateInfo.setStrSize(update.optString("size"));
        this.updateInfo.setUpdateContent(update.optString("updateContent"));
        this.updateInfo.setRemotePath(update.optString("fileUrl"));
        this.updateInfo.setVersionCode(update.optInt("versionCode"));
        this.updateInfo.setVersion(update.optString("versionName"));
        this.updateInfo.setUrlType(update.optInt("urlType"));
        String iconUrl = update.optString("iconUrl");
        // Icon entries are added only for a non-empty iconUrl; an absent key gives an empty string
        // and is skipped.
        if (!StringUtil.isEmpty(iconUrl)) {
            IconTaskScheduler.schedule(this.updateInfo.getMediaWrapper(), iconUrl);
        }
        this.updateInfo.setPublishTime(update.optString("updateTime"));
    }

    public ClientUpdateDownloadItem getUpdateInfo()
    {
        return this.updateInfo;
    }
}
