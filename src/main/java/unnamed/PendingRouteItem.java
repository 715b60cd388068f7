package unnamed;

/**
 * A change to the navigation text waiting to be applied: type 0 replaces {@code target} by
 * {@code replacement}, 1 puts {@code replacement} before and 2 after the text of utterance {@code position}.
 */
public class PendingRouteItem {
    public int type;
    public String target;
    public String replacement;
    public int position;
}
