/*
 * Holds a dismissed flag, initially false, and an optional message.
 */
package unnamed;

public class PendingState {
    public boolean dismissed = false;
    public String message = null;

}
