package unnamed;

/**
 * Adds a toast layout resource id to AjxBase.
 */
public interface NetModule extends AjxBase {

    int getToastLayoutId();
}
