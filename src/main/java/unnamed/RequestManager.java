package unnamed;

import java.util.ArrayList;

public interface RequestManager {
    void load(WeakRefHolder request, PageArguments result);

    Page getTarget();

    Class<?> getTargetClass();

    void apply(WeakRefHolder request, int requestCode, Page listener);

    ArrayList<Page> getAllTargets();

    void loadClass(Class<? extends Page> pageClass, int requestCode, Page listener, RequestTarget target,
                   PageArguments arguments);
}
