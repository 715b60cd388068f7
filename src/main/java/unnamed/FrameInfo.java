package unnamed;

public class FrameInfo {
}
