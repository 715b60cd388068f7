package unnamed;

/**
 * The storage module: the app's key.
 */
public interface AjxModule extends AjxBase {

    String getAppKey();
}
