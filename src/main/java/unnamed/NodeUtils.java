package unnamed;

import android.view.View;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.bailongma.ajx3.Ajx3Page;

public class NodeUtils {

    /**
     * Returns null when the view is not inside an AjxView. The AjxView itself maps to the tree's
     * root node.
     */
    public static AjxDomNode getDomNode(View view) {
        AjxView ajxView = findAjxView(view);
        if (ajxView == null) {
            return null;
        }
        return view == ajxView ? ajxView.getDomTree().getRootNode() : ajxView.getDomTree().findNode(view);
    }

    static AjxView findAjxView(View view) {
        // Starts at the view itself and climbs parents. It stops when getParent returns something
        // that is not a View.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof AjxView) {
                return (AjxView) v;
            }
        }
        return null;
    }

    /**
     * Returns "" when no Ajx3Page on the page stack owns the view's AjxView.
     */
    public static String getPagePath(View view) {
        AjxView ajxView = findAjxView(view);
        for (PageRecord record : PageStackManager.getPageStack()) {
            if (record.page instanceof Ajx3Page && ((Ajx3Page) record.page).getAjxView() == ajxView) {
                return ((Ajx3Page) record.page).getUrl();
            }
        }
        return "";
    }

    /**
     * Starts at the parent, so the node itself is never returned even if it scrolls.
     */
    public static AjxDomNode findScrollNode(AjxDomNode node) {
        for (AjxDomNode n = node.getParent(); n != null; n = n.getParent()) {
            if (n instanceof AjxScrollerDomNode) {
                return n;
            }
        }
        return null;
    }

    public static String getNodeText(AjxDomNode node) {
        return TrackingViewUtils.textOf(node);
    }

    public static String getElementName(AjxDomNode node) {
        return node.getTagName();
    }

    /**
     * Returns "" for any tag other than "switch".
     */
    public static String getSwitchState(AjxDomNode node) {
        if (!"switch".equals(node.getTagName())) {
            return "";
        }
        // Gives "true" only when the attribute reads "true", ignoring case. A missing attribute
        // becomes "null" and so gives "false".
        return String.valueOf(Boolean.parseBoolean(String.valueOf(node.getAttributeValue("on"))));
    }
}
