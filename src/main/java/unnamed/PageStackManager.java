package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;
import com.renvibex.activity.NewMapActivity;

import java.util.ArrayList;

/**
 * A static stack of open pages for one activity, with the last element on top.
 */
public class PageStackManager {

    public static Activity activity;
    public static ViewGroup container;
    public static final ArrayList<PageRecord> pageStack = new ArrayList<>();

    /**
     * Clears the stack without destroying the pages on it.
     */
    public static void attach(Activity host, ViewGroup pageContainer) {
        pageStack.clear();
        activity = host;
        container = pageContainer;
    }

    public static ArrayList<PageRecord> getPageStack() {
        return pageStack;
    }

    public static Page getCurrentPage() {
        return pageStack.isEmpty() ? null : pageStack.get(pageStack.size() - 1).getPage();
    }

    /** Returns the page on top: not the new one while an earlier request still plays. */
    public static Page start(Page from, Class pageClass, PageArguments args, int requestCode) {
        // Hosts other than NewMapActivity, or one without a controller yet, open the page at once.
        if (!(activity instanceof NewMapActivity) || ((NewMapActivity) activity).pageController == null) {
            return open(from, pageClass, args, requestCode);
        }
        ((NewMapActivity) activity).pageController.loadWithClass(pageClass, requestCode, from, new RequestTarget(from), args);
        return getCurrentPage();
    }

    public static Page open(Page from, Class pageClass, PageArguments args, int requestCode) {
        // A back count n > 0 reuses the page n from the top when it has the requested class. With
        // 3 pages and n=2, the top page is finished and the middle one gets the new arguments.
        int back = args == null ? 0 : args.getInt(PageArguments.FLAG_BACK_COUNT);
        if (back > 0 && back <= pageStack.size()) {
            PageRecord target = pageStack.get(pageStack.size() - back);
            if (target.page.getClass() == pageClass) {
                while (pageStack.get(pageStack.size() - 1) != target) {
                    finish(pageStack.get(pageStack.size() - 1).page);
                }
                ((AbstractBasePage) target.page).onNewParams(args);
                return target.page;
            }
        }
        AbstractBasePage page;
        try {
            // Needs a public no-arg constructor. Any failure becomes an IllegalArgumentException.
            page = (AbstractBasePage) pageClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("not a page: " + pageClass, e);
        }
        page.arguments = args != null ? args : new PageArguments();
        // The page below is hidden before the new one is made, and finish shows it again.
        if (!pageStack.isEmpty()) {
            View below = ((AbstractBasePage) pageStack.get(pageStack.size() - 1).page).getContentView();
            if (below != null) {
                below.setVisibility(View.GONE);
            }
        }
        // Pushed before onCreate, so the page is already current during its own setup.
        pageStack.add(new PageRecord(page, from, requestCode));
        page.onCreate(activity);
        if (container != null && page.getContentView() != null) {
            container.addView(page.getContentView());
        }
        page.onShow();
        return page;
    }

    /**
     * A page not on the stack is ignored. Closing a page below the top keeps the order of the
     * others.
     */
    public static void finish(Page page) {
        PageRecord record = null;
        for (PageRecord r : pageStack) {
            if (r.page == page) {
                record = r;
            }
        }
        if (record == null) {
            return;
        }
        pageStack.remove(record);
        AbstractBasePage closed = (AbstractBasePage) page;
        if (container != null && closed.getContentView() != null) {
            container.removeView(closed.getContentView());
        }
        closed.onDestroy();
        if (!pageStack.isEmpty()) {
            View top = ((AbstractBasePage) pageStack.get(pageStack.size() - 1).page).getContentView();
            if (top != null) {
                top.setVisibility(View.VISIBLE);
            }
            ((AbstractBasePage) pageStack.get(pageStack.size() - 1).page).onShow();
        }
        // A request code of -1 means the opener gets no result.
        if (record.requestCode != -1 && record.opener instanceof AbstractBasePage) {
            ((AbstractBasePage) record.opener).onResult(record.requestCode, closed.resultOption, closed.resultParams);
        }
    }
}
