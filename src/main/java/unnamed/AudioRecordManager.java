/*
 * Runs one recording at a time and the shared audio player for an audio service. Public calls such
 * as startRecord, stopRecord and cancelRecord go to RecordingStream while it is busy; otherwise
 * they are posted to AudioThreadPool, where startRecordTask builds an AMR file recorder and stores
 * it in a RecordTask as the current task. The RecordTask gets the recorder's callbacks, arms an
 * optional timeout and passes the first result or error on to the request. When it finishes, it
 * clears the manager's slot only if it is still the current task. PhoneCallListener follows call
 * and audio-focus changes from AudioFocusManager and stops the current recording, with code 3 for
 * a call or 4 for a focus loss.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioRecordManager implements AudioService {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    public static AudioRecordManager instance;
    /**
     * The single active task, or null when idle; set in startRecordTask and cleared by
     * clearRecordTask.
     */
    public RecordTask recordTask;
    public PhoneCallListener phoneCallListener = new PhoneCallListener();
    public AudioFocusManager focusManager;
    public AudioPlayer audioPlayer;

    /**
     * Registers the phone-call listener with the focus manager and runs AudioUtil.init before any
     * recording can start.
     */
    public AudioRecordManager() {
        this.focusManager = AudioFocusManager.getInstance();
        this.focusManager.addListener(this.phoneCallListener);
        this.audioPlayer = new AudioPlayer();
        AudioUtil.init();
    }

    public static AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    /**
     * Static pass-throughs used by the anonymous runnables and inner classes to reach this
     * instance's members.
     */
    public static void runStartRecord(AudioRecordManager audioRecordManager, AudioRequest audioRequest) {
        audioRecordManager.startRecordTask(audioRequest);
    }

    public static RecordTask getRecordTask(AudioRecordManager audioRecordManager) {
        return audioRecordManager.recordTask;
    }

    public static void stopRecordWithCode(AudioRecordManager audioRecordManager, int code) {
        audioRecordManager.stopCurrentTask(code);
    }

    public static AudioPlayer getAudioPlayer(AudioRecordManager audioRecordManager) {
        return audioRecordManager.audioPlayer;
    }

    public static void releaseRecord(AudioRecordManager audioRecordManager) {
        audioRecordManager.clearRecordTask();
    }

    /**
     * Only encodeType 1 is accepted; it uses the AMR encoder at 8000 Hz and needs output format 1,
     * which writes to a file. Any other type or format throws AudioException with code -10. With
     * no file name and sequence 42, the sink writes to AudioUtil.buildFileName("42") + ".amr".
     */
    public final AudioRecorder createRecorder(@NonNull AudioRequest audioRequest) throws AudioException {
        AudioRecorder recorder = new AudioRecorder();
        if (audioRequest.getEncodeType() == 1) {
            recorder.setEncoder(new AmrAudioEncoder());
            recorder.setSampleRate(8000);
            if (audioRequest.getOutputFormat() == 1) {
                String fileName = audioRequest.getFileName();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = AudioUtil.buildFileName(String.valueOf(audioRequest.getSequence())) + ".amr";
                }
                recorder.setSink(new AudioFileSink(fileName));
                return recorder;
            }
            throw new AudioException(-10, "not support output format: " + audioRequest.getOutputFormat());
        }
        throw new AudioException(-10, "not support encodeType: " + audioRequest.getEncodeType());
    }

    /**
     * Reads the field once so the null check and the calls act on the same task. The stop code is
     * set before release so the recorder can report why it stopped. If either step throws, the
     * error goes to the task, and finish clears the manager's slot.
     */
    public final void stopCurrentTask(int code) {
        RecordTask recordTask = this.recordTask;
        if (recordTask != null) {
            AudioRecorder recorder = recordTask.getRecorder();
            try {
                recorder.setStopCode(code);
                recorder.release();
            } catch (AudioException audioException) {
                recordTask.onError(audioException);
                recordTask.finish();
            }
        }
    }

    /**
     * Cancels focus entries tagged "tag_record". The player is stopped only if a task was present,
     * and the slot is always left null.
     */
    public final void clearRecordTask() {
        AudioFocusManager.getInstance().cancelByTag("tag_record");
        if (this.recordTask != null) {
            this.audioPlayer.stop();
        }
        this.recordTask = null;
    }

    /**
     * Unpauses the "tag_record" focus entry and resets the player to state 4 before a new
     * recording starts.
     */
    public final void prepareRecorder() {
        AudioFocusManager.getInstance().setPaused("tag_record", false);
        this.audioPlayer.reset();
        this.audioPlayer.setState(4);
    }

    /**
     * Checks run in order. During a phone call the request is rejected with -11. A running task
     * whose priority is equal or higher also rejects it with -11: a new priority of 2 against a
     * running 2 is refused, while 3 stops the old task with code 5 and replaces it. A
     * recorder-creation failure goes only to the request and leaves the slot untouched.
     */
    public final void startRecordTask(@NonNull AudioRequest audioRequest) {
        if (this.phoneCallListener.isInCall()) {
            AudioException audioException = new AudioException(-11, "busy\uff0cin phone calling");
            AudioLog.error("AudioService", audioException.toString());
            audioRequest.onError(audioException);
            return;
        }
        RecordTask recordTask = this.recordTask;
        if (recordTask != null) {
            AudioRequest runningRequest = recordTask.getRequest();
            if (audioRequest.getPriority() <= runningRequest.getPriority()) {
                AudioException audioException = new AudioException(-11, "busy\uff0chigher record task is running.");
                AudioLog.error("AudioService", audioException.toString());
                audioRequest.onError(audioException);
                return;
            }
            stopCurrentTask(5);
        }
        AudioRecorder recorder;
        try {
            recorder = createRecorder(audioRequest);
        } catch (AudioException e) {
            audioRequest.onError(e);
            return;
        }
        RecordTask newTask = new RecordTask(audioRequest, recorder);
        // The task is registered as listener and stored before prepare and start, so the start
        // callback and any stop or cancel by sequence can find it.
        recorder.setRecordListener(newTask);
        this.recordTask = newTask;
        prepareRecorder();
        try {
            recorder.prepare();
            recorder.start();
        } catch (AudioException e) {
            // Delivers the failure asynchronously; the task's finish then clears the slot it was
            // just given.
            newTask.onError(e);
        }
    }

    @Override
    public void setGain(final short gain) {
        // Player calls run on the pool, so the caller never blocks on audio work.
        AudioThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AudioRecordManager.getAudioPlayer(AudioRecordManager.this).setGain(gain);
            }
        });
    }

    @Override
    public void cancelRecord(final long id) {
        // While RecordingStream is busy the cancel is handed to it. Otherwise the current task is
        // released only when its request sequence equals id, so stale ids are ignored.
        if (RecordingStream.getInstance().isBusy()) {
            RecordingStream.getInstance().cancel(id);
        } else {
            AudioThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    RecordTask task = AudioRecordManager.getRecordTask(AudioRecordManager.this);
                    if (task != null) {
                        AudioTask request = task.getRequest();
                        if (request != null && request.getSequence() == id) {
                            AudioRecorder recorder = task.getRecorder();
                            try {
                                // Uses stop code 2; RecordTask.onResult turns a result whose code
                                // is 2 into onCancel instead of onResult.
                                recorder.setStopCode(2);
                            } catch (AudioException e) {
                                AudioLog.error("AudioService", "cancelRecord: " + e.toString());
                            }
                            // Release and finish still run if setting the stop code threw, so the
                            // slot is always freed.
                            recorder.release();
                            task.finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public long submitPlayTask(final BaseItem baseItem) {
        AudioThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AudioRecordManager.getAudioPlayer(AudioRecordManager.this).play(baseItem);
            }
        });
        // Returns the item's sequence at once, before playback has actually started on the pool.
        return baseItem.getSequence();
    }

    @Override
    public void pausePlayback(final long id) {
        AudioThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AudioRecordManager.getAudioPlayer(AudioRecordManager.this).pause(id);
            }
        });
    }

    @Override
    public synchronized long startRecord(@NonNull final AudioRequest audioRequest) {
        if (RecordingStream.getInstance().isBusy()) {
            // While the stream is busy, the request is queued as a frame listener instead of
            // opening a recorder.
            RecordingStream.getInstance().enqueue(new AudioFrameListener(audioRequest));
        } else {
            AudioThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AudioRecordManager.runStartRecord(AudioRecordManager.this, audioRequest);
                }
            });
        }
        return audioRequest.getSequence();
    }

    @Override
    public void resumePlayback() {
        AudioThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AudioRecordManager.getAudioPlayer(AudioRecordManager.this).resume();
            }
        });
    }

    @Override
    public synchronized void stopRecord(final long id) {
        // Mirrors cancelRecord, but calls recorder.stop() instead of setting a stop code, so the
        // recording ends normally.
        if (RecordingStream.getInstance().isBusy()) {
            RecordingStream.getInstance().stop(id);
        } else {
            AudioThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    RecordTask task = AudioRecordManager.getRecordTask(AudioRecordManager.this);
                    if (task != null) {
                        AudioTask request = task.getRequest();
                        if (request != null && request.getSequence() == id) {
                            AudioRecorder recorder = task.getRecorder();
                            try {
                                recorder.stop();
                            } catch (AudioException e) {
                                AudioLog.error("AudioService", "stopRecord: " + e.toString());
                            }
                            recorder.release();
                            task.finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds call and focus state in atomic flags read from other threads. Each change is posted to
     * the pool, so the player and recorder are touched off the callback thread.
     */
    public class PhoneCallListener implements AudioFocusManager.Listener {
        public AtomicBoolean interrupted = new AtomicBoolean(false);
        public AtomicBoolean inCall = new AtomicBoolean(false);

        public PhoneCallListener() {
        }

        public static void notifyInterruptionEnded(PhoneCallListener listener) {
            listener.onInterruptionEnded();
        }

        public static void notifyInterrupted(PhoneCallListener listener) {
            listener.onInterrupted();
        }

        public static void notifyCallEnded(PhoneCallListener listener) {
            listener.onCallEnded();
        }

        public static void notifyCallStarted(PhoneCallListener listener) {
            listener.onCallStarted();
        }

        @Override
        public void onCallStateChanged(int code, String message) {
            switch (code) {
                case 0:
                    AudioThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (PhoneCallListener.this.inCall.get()) {
                                PhoneCallListener.this.inCall.set(false);
                                PhoneCallListener.notifyCallEnded(PhoneCallListener.this);
                            }
                        }
                    });
                    return;
                case 1:
                case 2:
                    AudioThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            PhoneCallListener.this.inCall.set(true);
                            PhoneCallListener.notifyCallStarted(PhoneCallListener.this);
                        }
                    });
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onAudioFocusChange(int state) {
            switch (state) {
                case -1:
                case 2:
                    AudioThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            PhoneCallListener.this.interrupted.set(true);
                            PhoneCallListener.notifyInterrupted(PhoneCallListener.this);
                        }
                    });
                    return;
                case 1:
                    AudioThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (PhoneCallListener.this.interrupted.get()) {
                                PhoneCallListener.this.interrupted.set(false);
                                PhoneCallListener.notifyInterruptionEnded(PhoneCallListener.this);
                            }
                        }
                    });
                    return;
                default:
                    return;
            }
        }

        public final void onInterruptionEnded() {
            AudioRecordManager.getAudioPlayer(AudioRecordManager.this).stop();
        }

        public boolean isInCall() {
            return this.inCall.get();
        }

        /**
         * Puts the player in state 3 and stops the current recording with code 4; onCallStarted
         * does the same with state 2 and code 3.
         */
        public final void onInterrupted() {
            AudioRecordManager.getAudioPlayer(AudioRecordManager.this).reset();
            AudioRecordManager.getAudioPlayer(AudioRecordManager.this).setState(3);
            AudioRecordManager.stopRecordWithCode(AudioRecordManager.this, 4);
        }

        public final void onCallEnded() {
            AudioRecordManager.getAudioPlayer(AudioRecordManager.this).stop();
        }

        public final void onCallStarted() {
            AudioRecordManager.getAudioPlayer(AudioRecordManager.this).reset();
            AudioRecordManager.getAudioPlayer(AudioRecordManager.this).setState(2);
            AudioRecordManager.stopRecordWithCode(AudioRecordManager.this, 3);
        }
    }

    /**
     * Binds one request to its recorder and turns the recorder's callbacks into the request's
     * callbacks. The delivered flag stops a later result or error once one has been passed on, and
     * finished keeps finish idempotent.
     */
    public class RecordTask implements RecordListener {
        public AtomicBoolean delivered = new AtomicBoolean(false);
        public AtomicBoolean finished = new AtomicBoolean(false);
        // stops the recording once the request's timeout has elapsed
        public Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Stop code 1 marks a timeout; the code is set before release so the final
                    // result carries it.
                    RecordTask.recorderOf(RecordTask.this).setStopCode(1);
                    RecordTask.recorderOf(RecordTask.this).release();
                } catch (AudioException e) {
                    AudioLog.error("AudioService", "stopRecord: " + e.toString());
                }
            }
        };
        public AudioRequest request;
        public AudioRecorder recorder;

        public RecordTask(@NonNull AudioRequest audioRequest, @NonNull AudioRecorder recorder) {
            this.request = audioRequest;
            this.recorder = recorder;
        }

        public static AudioRecorder recorderOf(RecordTask recordTask) {
            return recordTask.recorder;
        }

        public static AudioRequest requestOf(RecordTask recordTask) {
            return recordTask.request;
        }

        public static AtomicBoolean deliveredFlagOf(RecordTask recordTask) {
            return recordTask.delivered;
        }

        @Override
        public void onError(final AudioException audioException) {
            // Removes the pending timeout first, so a finished task cannot be stopped again later.
            AudioThreadPool.getInstance().remove(this.timeoutRunnable);
            AudioThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (RecordTask.deliveredFlagOf(RecordTask.this).get()) {
                        return;
                    }
                    RecordTask.deliveredFlagOf(RecordTask.this).set(true);
                    RecordTask.requestOf(RecordTask.this).onError(audioException);
                    RecordTask.this.finish();
                }
            });
        }

        @Override
        public void onResult(final AudioResult audioResult) {
            AudioThreadPool.getInstance().remove(this.timeoutRunnable);
            AudioThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (RecordTask.deliveredFlagOf(RecordTask.this).get()) {
                        return;
                    }
                    RecordTask.deliveredFlagOf(RecordTask.this).set(true);
                    // A null result is passed to onResult as is; only a non-null result with code
                    // 2 becomes a cancel.
                    if (audioResult != null && audioResult.getCode() == 2) {
                        RecordTask.requestOf(RecordTask.this).onCancel();
                    } else {
                        RecordTask.requestOf(RecordTask.this).onResult(audioResult);
                    }
                    RecordTask.this.finish();
                }
            });
        }

        public AudioRequest getRequest() {
            return this.request;
        }

        public AudioRecorder getRecorder() {
            return this.recorder;
        }

        /**
         * Clears the manager only if this task is still current. A task replaced by a
         * higher-priority request therefore cannot remove its successor when it finishes late.
         */
        public void finish() {
            if (!this.finished.get()) {
                this.finished.set(true);
                if (AudioRecordManager.getRecordTask(AudioRecordManager.this) == this) {
                    AudioRecordManager.releaseRecord(AudioRecordManager.this);
                }
            }
        }

        @Override
        public void onStart() {
            // A timeout of 0 or less means no limit; a positive value schedules timeoutRunnable
            // after that delay, and onError or onResult remove it.
            long timeout = this.request.getTimeout();
            if (timeout > 0L) {
                AudioThreadPool.getInstance().executeDelayed(this.timeoutRunnable, timeout);
            }
            AudioThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    RecordTask.requestOf(RecordTask.this).onStart();
                }
            });
        }

        @Override
        public void onCancel() {
        }
    }
}
