package unnamed;

public interface DownloadCallback2 {
    void onSuccess();

    void onError(Throwable e);

    void onLoading(long current, long total);
}
