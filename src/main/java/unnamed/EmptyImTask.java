package unnamed;

/**
 * 空模板
 */
public class EmptyImTask extends BaseItem {
}
