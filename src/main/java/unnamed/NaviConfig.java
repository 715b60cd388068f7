package unnamed;

/**
 * Options of a navigation: lane selection 1 takes the driver back into navigation when the order's route
 * changes while navigating.
 */
public class NaviConfig {
    public int laneSelection;

    public int getLaneSelection() {
        return laneSelection;
    }
}
