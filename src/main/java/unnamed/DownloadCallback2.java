package unnamed;

/**
 * How a download of DownloadManager goes: bytes so far, then success or the error that ended it.
 */
public interface DownloadCallback2 {
    void onSuccess();

    void onError(Throwable e);

    void onLoading(long current, long total);
}
