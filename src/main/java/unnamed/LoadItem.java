package unnamed;

/**
 * Immutable holder of a request, its result arguments and whether to animate.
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
