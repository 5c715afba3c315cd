/*
 * Accumulates two byte totals and two HTML resource cache counters, all starting at zero; callers
 * add to them and read them back, and toString prints all four.
 */
package cleaner;

/**
 * Tracks various cache stat information.
 */
final class CacheStatsTracker
{
    private long totalDownloadedBytes;
    private long totalCachedBytes;

    private long htmlResourceCacheSuccessCount;
    private long htmlResourceCacheFailureCount;

    long getTotalDownloadedBytes()
    {
        return totalDownloadedBytes;
    }

    void addDownloadedBytes(final long bytes)
    {
        // The value is added as given, so a negative argument lowers the total.
        this.totalDownloadedBytes += bytes;
    }

    long getTotalCachedBytes()
    {
        return this.totalCachedBytes;
    }

    void addCachedBytes(final long bytes)
    {
        this.totalCachedBytes += bytes;
    }

    void incrementHtmlSuccess()
    {
        // The counters grow by one per call and no method here resets them.
        htmlResourceCacheSuccessCount += 1L;
    }

    void incrementHtmlFailure()
    {
        htmlResourceCacheFailureCount += 1L;
    }

    long getHtmlSuccessCount()
    {
        return htmlResourceCacheSuccessCount;
    }

    long getHtmlFailureCount()
    {
        return htmlResourceCacheFailureCount;
    }

    @Override
    public String toString()
    {
        return "CacheStatsTracker{" +
                "totalDownloadedBytes=" + totalDownloadedBytes +
                ", totalCachedBytes=" + totalCachedBytes +
                ", htmlResourceCacheSuccessCount=" + htmlResourceCacheSuccessCount +
                ", htmlResourceCacheFailureCount=" + htmlResourceCacheFailureCount +
                '}';
    }
}
