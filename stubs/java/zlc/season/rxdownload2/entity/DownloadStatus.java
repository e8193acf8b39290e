// Stand-in for RxDownload2's DownloadStatus (not served on Maven Central): bytes done and total.
package zlc.season.rxdownload2.entity;

public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** Whole percent done, 0 while the total is unknown. */
    public long getPercentNumber() {
        return totalSize <= 0 ? 0 : downloadSize * 100 / totalSize;
    }
}
