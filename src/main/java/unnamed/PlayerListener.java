package unnamed;

/**
 * Player state callbacks; each boolean argument carries the new state.
 */
public interface PlayerListener {

    void onReadyChanged(boolean canPlay);

    void onLoadingChanged(boolean loading);

    void onCompleted(boolean complete);

    void onSurfaceChanged(boolean cutoff);

    void onMuteChanged(boolean mute);

    void onError(String message);

    void onDurationChanged(int duration);

    void onPlayingChanged(boolean isPlaying);

    void onSeek(int position);

    void onBufferUpdate(int time, int percent);
}
