package unnamed;

/**
 * Receives the dialog's builder and the value identifying the clicked button.
 */
public interface OnDialogButtonClickListener {
    void onClick(CompatDialogBuilder builder, int which);
}
