/*
 * Pair of no-argument callbacks for start and stop.
 */
package unnamed;

public interface LifecycleCallback {

    void onStart();

    void onStop();

}
