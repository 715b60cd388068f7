package unnamed;

/**
 * A piece of audio work known by its sequence.
 */
public interface AudioTask {

    long getSequence();
}
