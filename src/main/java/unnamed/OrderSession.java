package unnamed;

/**
 * Process-wide order session flag.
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

    /**
     * Marks the session finished and stops any speech. Nothing here ever resets the flag.
     */
    public void finish() {
        finished = true;
        TtsPlayer.getInstance().stop();
    }
}
