package unnamed;

/**
 * Data only; type decides how target, replacement and position are read.
 */
public class PendingTtsEdit {
    public int type; // 0 replaces target, 1 inserts before, 2 after the text of utterance position
    public String target;
    public String replacement;
    public int position;
}
