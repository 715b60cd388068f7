package unnamed;

/**
 * What holds a BaseItem (a list, a conversation).
 */
public interface ItemOwner {
}
