package blmpkg.com.blm.jsaction;

/**
 * The native methods a browser page offers its scripts.
 */
public class JavaScriptMethods {
}
