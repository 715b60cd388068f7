/*
 * Base for paged-list callbacks: subclasses must supply the item at an index, and the other hooks
 * do nothing by default.
 */
package unnamed;

public abstract class AbstractListener {

    public abstract PageItem getItem(int index);

    public void onSelected(int index) {

    }

    public void onRangeChanged(int start, int end) {

    }

    public void onFinish() {

    }

    public void onReset() {

    }
}
