package unnamed;

/**
 * A request to close a page, with the result it hands back.
 */
public class LoadItem {
    public final WeakRefHolder request;
    public final PageArguments result;
    public final boolean animated;

    public LoadItem(WeakRefHolder request, PageArguments result, boolean animated) {
        this.request = request;
        this.result = result;
        this.animated = animated;
    }
}
