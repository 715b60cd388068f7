package unnamed;

/**
 * The configuration of a script page: its readable name.
 */
public class ConfigItem {
    public String name;
}
