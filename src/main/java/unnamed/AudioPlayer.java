package unnamed;

import android.media.MediaPlayer;

public class AudioPlayer {
    public MediaPlayer player;
    public BaseItem item;
    public int state; // 0 idle, 2 in a call, 3 interrupted, 4 recording
    public float volume = 1f;

    public void play(BaseItem baseItem) {
        // Any earlier player is released first, so at most one item plays.
        reset();
        // A non-zero state blocks playback. The item is dropped, not queued.
        if (state != 0) {
            AudioLog.error("AudioPlayer", "busy (state " + state + "), not playing " + baseItem.path);
            return;
        }
        player = new MediaPlayer();
        item = baseItem;
        try {
            player.setDataSource(baseItem.path);
            player.setVolume(volume, volume);
            // On completion the player is released and player becomes null again.
            player.setOnCompletionListener(mp -> reset());
            player.prepare();
            player.start();
        } catch (Exception e) {
            AudioLog.error("AudioPlayer", "play " + baseItem.path + ": " + e);
            // A failed source or prepare leaves no player behind.
            reset();
        }
    }

    public void pause(long id) {
        // Pauses only when id matches the current item.
        if (player != null && item.getSequence() == id && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void setGain(short gain) {
        // gain is a percentage, e.g. 100 gives 1.0 and 50 gives 0.5. It also applies to later
        // players.
        volume = gain / 100f;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void reset() {
        if (player != null) {
            player.release();
            player = null;
            item = null;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void stop() {
        // Unlike reset, this also clears state, so play works again.
        reset();
        state = 0;
    }
}
