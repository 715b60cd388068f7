package unnamed;

import java.util.ArrayList;

/**
 * What a page container offers its pages: open a page (for a result), close one, set who gets a page's result,
 * the page on top and the whole stack.
 */
public interface RequestManager {
    void load(WeakRefHolder request, PageArguments result);

    AlertHolder getTarget();

    Class<?> getTargetClass();

    void apply(WeakRefHolder request, int requestCode, AlertHolder listener);

    ArrayList<AlertHolder> getAllTargets();

    void loadClass(Class<? extends AlertHolder> pageClass, int requestCode, AlertHolder listener, RequestTarget target,
                   PageArguments arguments);
}
