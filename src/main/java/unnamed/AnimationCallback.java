package unnamed;

/**
 * Two hooks an animation driver invokes on whoever implements this.
 */
public interface AnimationCallback {
    void onStarted();

    void postToHandler();
}
