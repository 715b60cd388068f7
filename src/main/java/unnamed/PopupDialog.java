package unnamed;

public interface PopupDialog {
    void dismiss();
}
