package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Runs page opens and closes one at a time. Each queued item starts only after the previous one
 * calls done.
 */
public class PageTransitionController {
    private final AnimationPlayer player;
    private final AnimationFactory factory;
    /**
     * Holds only TransitionRequest and LoadItem objects, because next casts anything else to
     * LoadItem.
     */
    private final ArrayDeque<Object> queue = new ArrayDeque<>();
    private boolean busy;

    public PageTransitionController(Context context, LayoutInflater inflater, AnimationPlayer player, AnimationFactory factory) {
        this.player = player;
        this.factory = factory;
    }

    public void pause() {
        if (top() != null) {
            top().lifecycle.onPause();
        }
    }

    public void resume() {
        if (top() != null) {
            top().lifecycle.onResume();
        }
    }

    public void stop() {
        if (top() != null) {
            top().lifecycle.onStop();
        }
    }

    /**
     * Drops pending work, then finishes pages from the top until the stack is empty.
     */
    public void destroy() {
        queue.clear();
        while (top() != null) {
            PageStackManager.finish(top());
        }
    }

    /**
     * Drops pending work only; open pages stay.
     */
    public void recycle() {
        queue.clear();
    }

    public void enqueueLoad(LoadItem item) {
        queue.add(item);
        next();
    }

    public void enqueueTransition(TransitionRequest request) {
        queue.add(request);
        next();
    }

    /**
     * Removes queued items for the tag. An item already running is not stopped.
     */
    public void cancelTag(Object tag) {
        queue.removeIf(o -> o instanceof TransitionRequest
                ? ((TransitionRequest) o).pageClass == tag || ((TransitionRequest) o).opener == tag
                : ((LoadItem) o).request.getOwner() != null && ((LoadItem) o).request.getOwner().page == tag);
    }

    public void applyOptions(WeakRefHolder request, int requestCode, Page opener) {
        PageRecord record = request.getOwner();
        if (record != null) {
            record.requestCode = requestCode;
            record.opener = opener;
        }
    }

    public Page getTarget() {
        return PageStackManager.getCurrentPage();
    }

    public Class<?> getTargetClass() {
        return top() != null ? top().getClass() : null;
    }

    public ArrayList<Page> getAllTargets() {
        ArrayList<Page> pages = new ArrayList<>();
        for (PageRecord record : PageStackManager.getPageStack()) {
            pages.add(record.page);
        }
        return pages;
    }

    public static void setFlagForAll(ArrayList<ViewHolder> holders, boolean hidden) {
        for (ViewHolder holder : holders) {
            holder.hidden = hidden;
            holder.getView().setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The cast expects every page on the stack to be an AbstractBasePage.
     */
    private static AbstractBasePage top() {
        return (AbstractBasePage) PageStackManager.getCurrentPage();
    }

    /**
     * Every path through open and close must end in this once, or busy stays set and the queue
     * stalls.
     */
    private final Runnable done = () -> {
        busy = false;
        next();
    };

    private void next() {
        if (busy || queue.isEmpty()) {
            return;
        }
        busy = true;
        Object item = queue.poll();
        if (item instanceof TransitionRequest) {
            open((TransitionRequest) item);
        } else {
            close((LoadItem) item);
        }
    }

    private void open(final TransitionRequest request) {
        // When the target is on the stack, the pages above it are finished first. A target not on
        // the stack changes nothing.
        if (request.target != null) {
            while (top() != null && top() != request.target.target && getAllTargets().contains(request.target.target)) {
                PageStackManager.finish(top());
            }
        }
        // Taken before the new page opens, so this is the view the new page covers.
        final View below = top() != null ? top().getContentView() : null;
        // The page is only created when the player asks for a view, and release finishes it again.
        request.resolver = new TransitionRequest.Resolver() {
            Page page;

            @Override
            public boolean canResolve(TransitionRequest r) {
                return AbstractBasePage.class.isAssignableFrom(r.pageClass);
            }

            @Override
            public void release() {
                if (page != null) {
                    PageStackManager.finish(page);
                }
            }

            @Override
            public View findView(ViewGroup container) {
                page = PageStackManager.open(request.opener, request.pageClass, request.arguments, request.requestCode);
                View view = ((AbstractBasePage) page).getContentView();
                // A view outside the player's container counts as unresolved.
                return view != null && container.indexOfChild(view) >= 0 ? view : null;
            }
        };
        if (!player.resolveView(request)) {
            done.run();
            return;
        }
        ArrayList<View> exits = new ArrayList<>();
        // PageStackManager.open hid the old top view. It is shown again to animate out, then
        // hidden when the animation ends.
        if (below != null && below != request.resolvedView) {
            below.setVisibility(View.VISIBLE);
            exits.add(below);
        }
        ArrayList<View> enters = new ArrayList<>();
        enters.add(request.resolvedView);
        player.playAnimations(new AnimationPlayer.ViewTransition(null, factory, exits, enters, () -> {
            for (View exit : exits) {
                player.hideView(exit);
            }
            done.run();
        }), View.VISIBLE);
    }

    private void close(LoadItem item) {
        Page page = null;
        for (PageRecord record : PageStackManager.getPageStack()) {
            // Matches by owner record, or by content view when the request has one. The last match
            // in stack order wins.
            if (record == item.request.getOwner() || ((AbstractBasePage) record.page).getContentView() == item.request.getView()
                    && item.request.getView() != null) {
                page = record.page;
            }
        }
        if (page == null) {
            done.run();
            return;
        }
        AbstractBasePage closing = (AbstractBasePage) page;
        if (item.result != null) {
            closing.setResult(closing.resultOption, item.result);
        }
        // Checked before finish, which changes the top.
        boolean onTop = closing == top();
        final View view = closing.getContentView();
        PageStackManager.finish(page);
        // Pages below the top, unanimated requests and pages without a view finish without any
        // animation.
        if (!onTop || !item.animated || view == null) {
            done.run();
            return;
        }
        // finish removed the view from the container. It is attached again just for the exit
        // animation and detached when that ends.
        player.attachView(view, View.VISIBLE);
        ArrayList<ViewHolder> below = new ArrayList<>();
        if (top() != null && top().getContentView() != null) {
            below.add(new ViewHolder(top().getContentView()));
        }
        ArrayList<View> exits = new ArrayList<>();
        exits.add(view);
        player.playTransition(new AnimationPlayer.FragmentTransition(null, factory, below, exits, () -> {
            player.detachView(view);
            done.run();
        }));
    }
}
