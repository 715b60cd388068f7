package unnamed;

/**
 * Has no members, and T is not used by it.
 */
public interface PageBase<T> {
}
