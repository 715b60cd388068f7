package unnamed;

/**
 * A dialog that DialogRegistry can take down.
 */
public interface PopupDialog {
    void dismiss();
}
