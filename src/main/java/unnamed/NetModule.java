package unnamed;

/**
 * The network module; it also names the layout of the app's toast (ToastHelper).
 */
public interface NetModule extends AjxBase {

    int getToastLayoutId();
}
