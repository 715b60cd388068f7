package unnamed;

import java.util.ArrayList;

public interface RequestManager {
    void load(WeakRefHolder request, PageArguments result);

    AlertHolder getTarget();

    Class<?> getTargetClass();

    void apply(WeakRefHolder request, int requestCode, AlertHolder listener);

    ArrayList<AlertHolder> getAllTargets();

    void loadClass(Class<? extends AlertHolder> pageClass, int requestCode, AlertHolder listener, RequestTarget target,
                   PageArguments arguments);
}
