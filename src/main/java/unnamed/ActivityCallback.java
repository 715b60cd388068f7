/*
 * Callback interface for activity pause, resume, stop and destroy events.
 */
package unnamed;

public interface ActivityCallback {
    void onActivityPause();

    void onActivityResume();

    void onDestroy();

    void onStop();
}
