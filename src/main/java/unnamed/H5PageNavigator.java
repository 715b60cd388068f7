package unnamed;

public interface H5PageNavigator {
    void openH5Page(AlertHolder alertHolder, RequestParams requestParams);

    void openH5PageForResult(AlertHolder alertHolder, RequestParams requestParams, int requestCode);
}
