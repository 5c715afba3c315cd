package cleaner;

/**
 * One event of a download, as the download listeners receive it.
 */
public class DownloadEvent {
}
