package unnamed;

/**
 * Eagerly created singleton holding one flag, which is false until setApplied(true).
 */
public class SctxConfigState {

    private static final SctxConfigState instance = new SctxConfigState();
    private boolean applied;

    public static SctxConfigState getInstance() {
        return instance;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
