package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class TransitionRequest {

    public interface Resolver {
        boolean canResolve(TransitionRequest request);

        void release();

        View findView(ViewGroup container);
    }

    public final RequestManager manager;
    public final Class<? extends Page> pageClass;
    public final int requestCode;
    public final Page listener;
    public final RequestTarget target;
    public final PageArguments arguments;
    public Resolver resolver;
    public View resolvedView;

    public TransitionRequest(RequestManager manager, Class<? extends Page> pageClass, int requestCode,
                             Page listener, RequestTarget target, PageArguments arguments) {
        this.manager = manager;
        this.pageClass = pageClass;
        this.requestCode = requestCode;
        this.listener = listener;
        this.target = target;
        this.arguments = arguments;
    }
}
