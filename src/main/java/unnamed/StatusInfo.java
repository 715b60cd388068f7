/*
 * Plain holder for an enabled flag with a label and a value string.
 */
package unnamed;

public class StatusInfo {
    public boolean enabled;
    public String label, value;

    public StatusInfo(boolean enabled, String label, String value) {
        this.enabled = enabled;
        this.label = label;
        this.value = value;
    }
}
