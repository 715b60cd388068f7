package blmpkg.com.blm.jsaction;

/**
 * Declares no members, so instances hold no state.
 */
public class JavaScriptMethods {
}
