/*
 * Implements every PlayerListener callback with an empty body: readiness, loading, completion,
 * surface, mute, errors, duration, playing state, seeking and buffering. Subclasses can override
 * only the events they need, and an instance can be passed where nothing should react.
 */
package unnamed;

public class EmptyPlayerListener implements  PlayerListener{
    @Override
    public void onReadyChanged(boolean canPlay) {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onCompleted(boolean complete) {

    }

    @Override
    public void onSurfaceChanged(boolean cutoff) {

    }

    @Override
    public void onMuteChanged(boolean mute) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onDurationChanged(int duration) {

    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onSeek(int position) {

    }

    @Override
    public void onBufferUpdate(int time, int percent) {

    }
}
