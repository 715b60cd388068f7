package unnamed;

/**
 * Sequences identify tasks. Subclasses here set them once at construction.
 */
public interface AudioTask {

    long getSequence();
}
