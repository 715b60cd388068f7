package unnamed;

/**
 * Options and back actions used in page navigation.
 */
public class PageState {

    public enum PageOption {
        NONE, OK, CANCEL
    }

    public enum BackAction {
        TYPE_NORMAL
    }
}
