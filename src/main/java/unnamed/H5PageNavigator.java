package unnamed;

public interface H5PageNavigator {
    void openH5Page(Page from, H5PageConfig requestParams);

    void openH5PageForResult(Page from, H5PageConfig requestParams, int requestCode);
}
