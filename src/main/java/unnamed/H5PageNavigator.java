package unnamed;

public interface H5PageNavigator {
    void openH5Page(AlertHolder alertHolder, H5PageConfig requestParams);

    void openH5PageForResult(AlertHolder alertHolder, H5PageConfig requestParams, int requestCode);
}
