/*
 * Drives slide animations that swap views inside one container. A forward change (playAnimations)
 * slides the current views out to the left and new views in from the right, adding them to the
 * container when needed. A backward change (playTransition) slides views out to the right and the
 * holders' views in from the left. Only the first animated view gets a listener; at start and end
 * it relays to the transition's callback and to a HandlerRunnable, which runs the end action on
 * the player's handler. resolveView is a separate check that finds a view for a request or
 * releases its resolver.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Plays transition animations for the views of a container.
 */
public final class AnimationPlayer {
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the player, and end actions posted to it run on that thread.
     */
    public final Handler handler = new Handler();
    public final ViewGroup container;

    public AnimationPlayer(@NonNull ViewGroup container) {
        this.container = container;
    }

    public final @NonNull ViewGroup getContainer() {
        return container;
    }

    public static Handler getHandler(AnimationPlayer player) {
        return player.handler;
    }

    /**
     * Common data for a transition: the caller's callback, the factory that builds each Animation,
     * and the action to run once the first animation ends.
     */
    public static class TransitionBase {
        public final AnimationCallback callback;

        public final AnimationFactory animationProvider;

        public final Runnable endAction;

        public TransitionBase(
                AnimationCallback callback,
                @NonNull AnimationFactory animationProvider,
                Runnable endAction
        ) {
            this.callback = callback;
            this.animationProvider = animationProvider;
            this.endAction = endAction;
        }
    }

    public static class ViewTransition extends TransitionBase {

        public final ArrayList<View> views;

        public final ArrayList<View> extraViews;

        public ViewTransition(
                AnimationCallback callback,
                @NonNull AnimationFactory animationProvider,
                ArrayList<View> views,
                ArrayList<View> extraViews,
                Runnable endAction
        ) {
            super(callback, animationProvider, endAction);
            this.views = views;
            this.extraViews = extraViews;
        }
    }

    public static class FragmentTransition extends TransitionBase {
        public final ArrayList<ViewHolder> holders;
        public final ArrayList<View> views;

        public FragmentTransition(
                AnimationCallback callback,
                @NonNull AnimationFactory animationProvider,
                ArrayList<ViewHolder> holderList,
                ArrayList<View> viewList,
                Runnable endAction
        ) {
            super(callback, animationProvider, endAction);
            this.holders = holderList;
            this.views = viewList;
        }

    }

    /**
     * Wraps the end action as a callback. postToHandler queues this object on the player's
     * handler, so run() executes the action later on that thread. A null action is skipped.
     */
    public class HandlerRunnable implements AnimationCallback, Runnable {
        public final Runnable action;

        public HandlerRunnable(Runnable r) {
            action = r;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void postToHandler() {
            AnimationPlayer.getHandler(AnimationPlayer.this).post(this);
        }

        @Override
        public void run() {
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * Relays one Animation's start and end to two callbacks. Start goes to the primary, then the
     * secondary; end posts the secondary first, then the primary. Only the secondary's calls sit
     * in try/catch, so an exception there is printed and the primary still runs, while an
     * exception from the primary propagates.
     */
    public class AnimationCallbackListener implements Animation.AnimationListener {
        @Nullable
        public final AnimationCallback primaryCallback;

        @Nullable
        public final AnimationCallback secondaryCallback;

        public AnimationCallbackListener(
                @Nullable AnimationCallback primary,
                @Nullable AnimationCallback secondary
        ) {
            this.primaryCallback = primary;
            this.secondaryCallback = secondary;
        }

        @Override
        public void onAnimationStart(Animation a) {
            if (primaryCallback != null) {
                primaryCallback.onStarted();
            }
            try {
                if (secondaryCallback != null) {
                    secondaryCallback.onStarted();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void onAnimationEnd(Animation a) {
            try {
                if (secondaryCallback != null) {
                    secondaryCallback.postToHandler();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (primaryCallback != null) {
                primaryCallback.postToHandler();
            }
        }

        @Override
        public void onAnimationRepeat(Animation a) {
        }
    }

    public final void hideView(@NonNull View view) {
        view.setVisibility(View.GONE);
    }

    public final void detachView(@NonNull View view) {
        container.removeView(view);
    }

    /**
     * Clearing any running animation first stops a leftover slide from moving the view. A view
     * that is not yet a child is added with its own layout params; otherwise it is only made
     * visible.
     */
    public final void attachView(View view, int viewState) {

        view.clearAnimation();

        if (container.indexOfChild(view) < 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            container.addView(view, layoutParams);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void playTransition(FragmentTransition t) {
        AnimationCallback cb = t.callback;

        // Only the animation at index 0 gets the listener, so the callback and end action fire
        // once per transition rather than once per view. With an empty list no listener is set and
        // the end action is not posted.
        for (int i = 0; i < t.views.size(); i++) {
            View view = t.views.get(i);
            Animation a = t.animationProvider.slideOutToRight(container, view);
            if (i == 0) {
                a.setAnimationListener(new AnimationCallbackListener(new HandlerRunnable(t.endAction), cb));
            }
            view.startAnimation(a);
        }
        // Holders may be null, in which case only the outgoing views animate. Otherwise
        // setFlagForAll(false) is applied to every holder before their views slide in.
        if (t.holders != null) {
            PageTransitionController.setFlagForAll(t.holders, false);

            for (ViewHolder holder : t.holders) {
                View v = holder.getView();
                v.startAnimation(t.animationProvider.slideInFromLeft(container, v));
            }

        }
    }

    public final void playAnimations(@NonNull ViewTransition t, int viewState) {
        AnimationCallback cb = t.callback;

        // Outgoing views are optional here, but extraViews is read without a null check and must
        // be non-null.
        if (t.views != null) {
            for (View view : t.views) {
                view.startAnimation(t.animationProvider.slideOutToLeft(container, view));
            }
        }

        {
            for (int i = 0; i < t.extraViews.size(); i++) {
                View extra = t.extraViews.get(i);

                Animation a = t.animationProvider.slideInFromRight(container, extra);

                // As in playTransition, only the first incoming view carries the listener.
                if (i == 0) {
                    a.setAnimationListener(new AnimationCallbackListener(new HandlerRunnable(t.endAction), cb));
                }

                // The slide is started before a view that is not yet a child gets attached. Adding
                // it afterwards with its own layout params, or making an existing child visible,
                // lets it appear along with the slide.
                extra.startAnimation(a);

                int index = container.indexOfChild(extra);
                if (index < 0) {
                    ViewGroup.LayoutParams layoutParams = extra.getLayoutParams();
                    container.addView(extra, layoutParams);
                } else {
                    extra.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Both failure paths call release on the resolver before returning false. On success the
     * resolver is not released, and the found view is stored on the request for later steps.
     */
    public final boolean resolveView(TransitionRequest t) {
        if (!t.resolver.canResolve(t)) {
            t.resolver.release();
            return false;
        }
        View view = t.resolver.findView(container);
        if (view == null) {
            t.resolver.release();
            return false;
        }
        t.resolvedView = view;
        return true;
    }

}
