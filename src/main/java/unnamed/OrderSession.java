package unnamed;

/**
 * The order being driven: finished when the order completes, which also stops the navigation voice.
 */
public class OrderSession {
    private static OrderSession instance;
    public boolean finished;

    public static synchronized OrderSession getInstance() {
        if (instance == null) {
            instance = new OrderSession();
        }
        return instance;
    }

    public void finish() {
        finished = true;
        TtsPlayer.getInstance().stop();
    }
}
