package unnamed;

/**
 * A click on one of CompatDialogBuilder's buttons; which is the button's view id.
 */
public interface OnDialogButtonClickListener {
    void onClick(CompatDialogBuilder builder, int which);
}
