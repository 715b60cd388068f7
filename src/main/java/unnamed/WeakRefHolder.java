/*
 * Holds its owning PageRecord and a view only through weak references, so this holder keeps
 * neither alive; each getter returns null once its referent is collected or was never set.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakRefHolder {

    public WeakReference<PageRecord> ownerRef;
    public WeakReference<View> viewRef;

    public WeakRefHolder(PageRecord owner) {
        ownerRef = owner != null ? new WeakReference<>(owner) : null;
    }

    /**
     * 获得持有的{@link PageRecord}
     */
    public final PageRecord getOwner() {
        return ownerRef != null ? ownerRef.get() : null;
    }

    /**
     * 获得持有的{@link View}
     */
    public final View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
