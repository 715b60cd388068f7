package unnamed;

/**
 * Page config built by ConfigRepository; name is "" when the entry lacks it.
 */
public class ConfigItem {
    public String name;
}
