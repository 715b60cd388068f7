package unnamed;

/**
 * How a page ended, and what a back press does.
 */
public class PageState {

    public enum PageOption {
        NONE, OK, CANCEL
    }

    public enum BackAction {
        TYPE_NORMAL
    }
}
