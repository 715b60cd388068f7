package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * One page opening. Everything but resolver and resolvedView is fixed at construction.
 */
public class TransitionRequest {

    public interface Resolver {
        boolean canResolve(TransitionRequest request);

        void release();

        View findView(ViewGroup container);
    }

    public final RequestManager manager;
    public final Class<? extends Page> pageClass;
    public final int requestCode;
    public final Page opener;
    public final RequestTarget target;
    public final PageArguments arguments;
    /**
     * Set after construction, so these two fields may still be null when the request is read.
     */
    public Resolver resolver;
    public View resolvedView;

    public TransitionRequest(RequestManager manager, Class<? extends Page> pageClass, int requestCode,
                             Page opener, RequestTarget target, PageArguments arguments) {
        this.manager = manager;
        this.pageClass = pageClass;
        this.requestCode = requestCode;
        this.opener = opener;
        this.target = target;
        this.arguments = arguments;
    }
}
