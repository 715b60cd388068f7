package unnamed;

import java.util.ArrayList;

/**
 * Opens, loads and lists pages. apply and loadClass pass the opener and requestCode along.
 */
public interface RequestManager {
    void load(WeakRefHolder request, PageArguments result);

    Page getTarget();

    Class<?> getTargetClass();

    void apply(WeakRefHolder request, int requestCode, Page opener);

    ArrayList<Page> getAllTargets();

    void loadClass(Class<? extends Page> pageClass, int requestCode, Page opener, RequestTarget target,
                   PageArguments arguments);
}
