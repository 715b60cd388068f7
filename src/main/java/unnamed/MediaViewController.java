/*
 * Front end for page loading and transitions over a ViewGroup. Each lifecycle and load call is
 * forwarded to one PageTransitionController, which drives an AnimationPlayer built on the same
 * group. Requests are wrapped as LoadItem or TransitionRequest objects and queued on the
 * controller rather than run at once. The RequestManager from getCallback reaches this object only
 * through a weak reference, so holding it does not keep the controller alive. Once the controller
 * is collected, that manager's calls do nothing or return null.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MediaViewController {
    private final PageTransitionController controller;
    private final AnimationPlayer player;
    private final RequestManager requestCallback;

    public MediaViewController(Context context, LayoutInflater inflater, ViewGroup group,
                               AnimationFactory callback) {
        checkMainThread();
        // The player is built first because the transition controller takes it. The callback
        // delegate is created last and wraps this instance.
        this.player = new AnimationPlayer(group);
        this.controller = new PageTransitionController(context, inflater, player, callback);
        this.requestCallback = new CallbackDelegate(this);
    }

    public void pause() {
        checkMainThread();
        controller.pause();
    }

    public void resume() {
        checkMainThread();
        controller.resume();
    }

    public void stop() {
        checkMainThread();
        controller.stop();
    }

    public void destroy() {
        checkMainThread();
        controller.destroy();
    }

    public void recycle() {
        checkMainThread();
        controller.recycle();
    }

    private void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
    }

    public void loadRequest(WeakRefHolder request, PageArguments options) {
        // Drops requests with nothing to attach to: a null holder, or one whose owner and view are
        // both null. Any other request is wrapped and queued.
        if (request == null) {
            return;
        }
        if (request.getOwner() == null && request.getView() == null) {
            return;
        }
        final LoadItem itemLoadOptions = new LoadItem(request, options, true);
        controller.enqueueLoad(itemLoadOptions);
    }

    public RequestManager getCallback() {
        checkMainThread();
        return requestCallback;
    }

    public void cancelTag(Object tagObj) {
        checkMainThread();
        controller.cancelTag(tagObj);
    }

    public void applyOptions(WeakRefHolder request, int reqCode, Page opener) {
        if (request == null) {
            return;
        }
        controller.applyOptions(request, reqCode, opener);
    }

    public void loadWithClass(Class<? extends Page> viewCls, int reqCode,
            Page opener, RequestTarget tag, PageArguments options) {
        if (viewCls == null) {
            return;
        }
        // A tag without a target is treated as no tag at all, so the queued transition never
        // carries an empty target.
        if (tag != null && tag.target == null) {
            tag = null;
        }
        // The request carries requestCallback rather than this, so anything holding the request
        // reaches this controller only weakly.
        final TransitionRequest item = new TransitionRequest(requestCallback, viewCls,
                reqCode, opener, tag, options);
        controller.enqueueTransition(item);
    }

    /**
     * The RequestManager handed to callers. Every method first fetches the owner; if it has been
     * garbage-collected, void methods return without acting and getters return null.
     */
    private static final class CallbackDelegate implements RequestManager {
        private WeakReference<MediaViewController> ownerRef;

        public CallbackDelegate(MediaViewController owner) {
            ownerRef = new WeakReference<MediaViewController>(owner);
        }

        @Override
        public void load(WeakRefHolder request, PageArguments options) {
            final MediaViewController owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            owner.checkMainThread();
            owner.loadRequest(request, options);
        }

        @Override
        public Page getTarget() {
            final MediaViewController owner = ownerRef.get();
            if (owner == null) {
                return null;
            }
            owner.checkMainThread();
            return owner.controller.getTarget();
        }

        @Override
        public Class<?> getTargetClass() {
            final MediaViewController owner = ownerRef.get();
            if (owner == null) {
                return null;
            }
            owner.checkMainThread();
            return owner.controller.getTargetClass();
        }

        @Override
        public void apply(WeakRefHolder request, int reqCode, Page opener) {
            final MediaViewController owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            owner.checkMainThread();
            owner.applyOptions(request, reqCode, opener);
        }

        @Override
        public ArrayList<Page> getAllTargets() {
            final MediaViewController owner = ownerRef.get();
            if (owner == null) {
                return null;
            }
            owner.checkMainThread();
            return owner.controller.getAllTargets();
        }

        @Override
        public void loadClass(Class<? extends Page> viewCls, int reqCode, Page opener,
                              RequestTarget tag, PageArguments options) {
            final MediaViewController owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            owner.checkMainThread();
            owner.loadWithClass(viewCls, reqCode, opener, tag, options);
        }

    }
}
