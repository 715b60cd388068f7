package unnamed;

/**
 * Told when a transition's animation starts, and asked to run its end on the player's handler.
 */
public interface AnimationCallback {
    void onStarted();

    void postToHandler();
}
