package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;

import java.util.Collections;
import java.util.List;

public class TrackingViewUtils {
    private static final int MAX_TEXT_DEPTH = 10;

    public static int[] getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Height comes first, then width.
        return new int[]{metrics.heightPixels, metrics.widthPixels};
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Returns the nearest scroller, starting with the node itself. If there is none, returns the
     * topmost ancestor. A null node gives null.
     */
    public static AjxDomNode findContainer(AjxDomNode node) {
        AjxDomNode root = node;
        for (AjxDomNode n = node; n != null; n = n.getParent()) {
            if (n instanceof AjxScrollerDomNode) {
                return n;
            }
            root = n;
        }
        return root;
    }

    public static String getNodeId(AjxDomNode node) {
        return String.valueOf(node.getId());
    }

    /**
     * Returns the nearest node, the node itself included, whose view exists and is clickable.
     * Returns null when none is.
     */
    public static AjxDomNode findClickableNode(AjxDomNode node) {
        for (AjxDomNode n = node; n != null; n = n.getParent()) {
            if (n.getEnterView() != null && n.getEnterView().isClickable()) {
                return n;
            }
        }
        return null;
    }

    /**
     * Searches depth first. A node with a "text" attribute is taken as it is, and its children are
     * not searched. With all false, the first non-empty text is returned. With all true, every
     * text is joined with commas, as in "a,b". Levels 0 to 10 are searched and deeper ones give
     * "".
     */
    public static String findText(List<AjxDomNode> nodes, int depth, boolean all) {
        if (nodes == null || depth > MAX_TEXT_DEPTH) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        for (AjxDomNode node : nodes) {
            Object text = node.getAttributeValue("text");
            String found = text != null ? String.valueOf(text) : findText(node.getChildren(), depth + 1, all);
            if (!found.isEmpty()) {
                if (!all) {
                    return found;
                }
                texts.append(texts.length() > 0 ? "," : "").append(found);
            }
        }
        return texts.toString();
    }

    /**
     * Starts at depth 0 with the node itself and collects every text.
     */
    static String textOf(AjxDomNode node) {
        return findText(Collections.singletonList(node), 0, true);
    }
}
