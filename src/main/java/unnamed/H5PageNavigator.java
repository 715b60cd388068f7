package unnamed;

public interface H5PageNavigator {
    void openH5Page(Page from, RequestParams requestParams);

    void openH5PageForResult(Page from, RequestParams requestParams, int requestCode);
}
