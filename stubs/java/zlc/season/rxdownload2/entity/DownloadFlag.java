// Stand-in for RxDownload2's DownloadFlag (not served on Maven Central): the event kinds.
package zlc.season.rxdownload2.entity;

public class DownloadFlag {
    public static final int STARTED = 9992;
    public static final int COMPLETED = 9995;
    public static final int FAILED = 9996;
}
