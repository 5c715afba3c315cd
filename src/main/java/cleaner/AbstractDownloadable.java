/*
 * Base for downloadable items that holds an id, state, names, sizes, several hash strings, local
 * and remote paths and a retry counter, though only a few of these have accessors here. Identity
 * rests on the id alone: equals and hashCode read nothing else, so two objects of the same
 * concrete class with the same id are equal whatever their paths, sizes or hashes hold.
 */
package cleaner;

public abstract class AbstractDownloadable implements Downloadable {
    private long id;
    /**
     * Starts at 0 for a new item.
     */
    private int state = 0;
    private String name;
    private String groupName;
    private long size;
    private String md5;
    private String sha1;
    private long timestamp;
    private String localPath;
    private String remotePath;
    private double dSize;
    private long itemId;
    private String lowMd5;
    private String fullMd5;
    private String localMd5;
    private long fullSize;
    private String sign;
    private String ts;
    private RetryCounter downloadBusInfo;

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "ADownloadable{" +
                "id=" + id +
                ", state=" + state +
                ", name='" + name + '\'' +
                ", groupName='" + groupName + '\'' +
                ", size=" + size +
                ", md5='" + md5 + '\'' +
                ", sha1='" + sha1 + '\'' +
                ", timestamp=" + timestamp +
                ", localPath='" + localPath + '\'' +
                ", remotePath='" + remotePath + '\'' +
                ", dSize=" + dSize +
                ", itemId=" + itemId +
                ", lowMd5='" + lowMd5 + '\'' +
                ", fullMd5='" + fullMd5 + '\'' +
                ", localMd5='" + localMd5 + '\'' +
                ", fullSize=" + fullSize +
                ", sign='" + sign + '\'' +
                ", ts='" + ts + '\'' +
                ", downloadBusInfo=" + downloadBusInfo +
                '}';
    }

    public void setSize(long size) {
        this.size = size;
    }


    public String getLocalPath() {
        return localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public long getItemId() {return itemId;}

    public RetryCounter getDownloadBusInfo() {
        return downloadBusInfo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XORing its high and low halves; for id 5 the fold is
        // 5, so the result is 31 * 1 + 5 = 36.
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means objects of two different subclasses never match, even with
        // the same id.
        if (getClass() != obj.getClass())
            return false;
        AbstractDownloadable other = (AbstractDownloadable) obj;
        // Only the id decides equality, which keeps equals consistent with hashCode.
        if (id != other.id)
            return false;
        return true;
    }
}
