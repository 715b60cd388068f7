package unnamed;

public class NaviConfig {
    public int laneSelection; // 1: back into navigation when the order's route changes while navigating

    /**
     * Defaults to 0 when never set, which is not the 1 behaviour.
     */
    public int getLaneSelection() {
        return laneSelection;
    }
}
