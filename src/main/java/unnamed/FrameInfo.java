package unnamed;

/**
 * Facts of a list item's video frame.
 */
public class FrameInfo {
}
