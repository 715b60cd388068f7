/*
 * Records incoming audio into a fresh .amr file in the app's temp directory, and passes each chunk
 * on to registered listeners. onAudioData packs chunks into a fixed in-memory buffer. When the
 * next chunk would not fit, it hands a copy of the filled part to a blocking queue. A worker
 * thread started by start() takes blocks from that queue and writes them to the buffered file
 * stream. stop() halts that worker, queues the last partial buffer, drains the rest of the queue
 * on the calling thread and closes the stream. The listener list is guarded by this object's
 * monitor.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 把amr音频数据写到存储卡上.
 **/
public class AmrFileConsumer implements Runnable, AudioConsumer {
    /**
     * AMR文件的头部标记符
     */
    public static final byte[] AMR_HEADER = new byte[]{'#', '!', 'A', 'M', 'R', '\n'};
    /**
     * Staging area for incoming chunks. bufferLength counts its used bytes, and those bytes are
     * queued as one block when the next chunk would overflow it.
     */
    public byte[] buffer;
    public int bufferLength;
    /**
     * Read by the worker loop and by onAudioData on other threads, so it is volatile. start() sets
     * it and stop() clears it.
     */
    public volatile boolean running;

    /**
     * Blocks handed from the audio side to the writer. The queue is unbounded, so put never waits
     * for space.
     */
    public final LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>();
    public Thread workerThread;
    public List<AudioFrameListener> listeners = new ArrayList<>();

    /**
     * Null until createFile succeeds, and null again after stop closes it. Writes are skipped
     * while it is null.
     */
    public DataOutputStream outputStream;
    public File file;

    public AmrFileConsumer() {
        // A fixed 8000-byte staging buffer (500 * 4 * 4).
        this.buffer = new byte[500 * 4 * 4];
    }


    public void start() {
        ArrayMap log = new ArrayMap();
        log.put("action", "AmrFileConsumer.start()");
        log.put("mIsRunning", running + "");

        // A second start while running is logged and ignored, so only one worker thread is started
        // per run.
        if (running) {
            log.put("msg", "mIsRunning == true，return");
            SdkLogger.logEvent("native", "audio_record", log);
            return;
        }
        SdkLogger.logEvent("native", "audio_record", log);
        running = true;
        // An open stream is reused across restarts. A new file is made only after stop has set the
        // stream to null.
        if (outputStream == null) {
            createFile();
        }
        workerThread = new Thread(this);
        workerThread.start();

    }

    /**
     * 创建裸数据.amr文件.
     */
    @Override
    public synchronized void createFile() {
        // Pending bytes of any earlier stream are flushed before the field is replaced further
        // down.
        if (this.outputStream != null) {
            try {
                this.outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File tempPath = new File(FileHelper.getAppRootDir() + "/temp");
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }

        File amrFile;
        // Draws ids until the name handle-<id>.amr is not yet taken in temp, so this method does
        // not write over an existing recording.
        while (true) {
            int current = IdGenerator.getInstance().nextId();
            amrFile = new File(tempPath.getAbsolutePath(), "handle-" + current + ".amr");
            if (!amrFile.exists()) {
                break;
            }
        }
        try {
            amrFile.createNewFile();
            ArrayMap log = new ArrayMap();
            log.put("action", "AmrFileConsumer.onCreateFile()");
            log.put("file", amrFile.getAbsolutePath());
            SdkLogger.logEvent("native", "audio_record", log);
        } catch (IOException e) {
            e.printStackTrace();
        }
        DataOutputStream outputStream = null;
        try {
            FileOutputStream fos = new FileOutputStream(amrFile);
            BufferedOutputStream buffOut = new BufferedOutputStream(fos);
            outputStream = new DataOutputStream(buffOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The fields change only when both the file and the stream exist. On failure the previous
        // outputStream and file stay as they were.
        if (amrFile.exists() && outputStream != null) {
            this.outputStream = outputStream;
            this.file = amrFile;
            return;
        }
    }

    public synchronized void addListener(AudioFrameListener listener) {
        if (listener == null) {
            return;
        }

        // The listener is in the list while onStart runs, and it is taken out again if its sink
        // has no file afterwards.
        listeners.add(listener);
        listener.onStart();
        if (listener.sink.file == null) { // its file failed: it has told its request
            listeners.remove(listener);
        }
    }

    /**
     * Removes every listener with this seqId and calls onRemove on each. detachListener removes
     * without any callback, and stopListener calls onStop instead.
     */
    public synchronized void removeListener(long seqId) {
        Iterator<AudioFrameListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            AudioFrameListener listener = iterator.next();
            if (listener.getSeqId() == seqId) {
                listener.onRemove();
                iterator.remove();
            }
        }
    }

    public synchronized void detachListener(long seqId) {
        Iterator<AudioFrameListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getSeqId() == seqId) {
                iterator.remove();
            }
        }
    }

    public synchronized void stopListener(long seqId) {

        Iterator<AudioFrameListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            AudioFrameListener listener = iterator.next();
            if (listener.getSeqId() == seqId) {
                listener.onStop();
                iterator.remove();
            }
        }

    }

    /**
     * The worker is interrupted and joined before draining starts, so from here on only this
     * thread takes from the queue and writes.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (workerThread != null) {
            workerThread.interrupt();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            workerThread = null;
        }
        // The partial buffer is queued even when bufferLength is 0, which queues an empty block.
        this.enqueue(Arrays.copyOf(this.buffer, this.bufferLength));
        this.bufferLength = 0;
        // Drains the remaining blocks, flushing after each one. An interrupt or IO error abandons
        // the rest, but the stream is still closed below.
        while (true) {
            if (frameQueue.size() <= 0) {
                break;
            }
            try {
                writeNextFrame();
                if (outputStream != null) {
                    outputStream.flush();
                }
                continue;
            } catch (InterruptedException | IOException e) {
                break;
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        outputStream = null;
    }

    @Override
    public void run() {
        // Ends when running is false or when take is interrupted by stop.
        while (running) {
            try {
                writeNextFrame();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void onAudioData(byte[] audioData, int dataLength) {
        if (!running) {
            return;
        }
        // The copy is what goes into the staging buffer. Listeners get the caller's array together
        // with dataLength.
        byte[] frame = new byte[dataLength];
        System.arraycopy(audioData, 0, frame, 0, frame.length);

        synchronized (this) {
            for (AudioFrameListener listener : listeners) {
                listener.onAudioData(audioData, dataLength);
            }
        }
        // Example: with 7680 of 8000 bytes used, a 640-byte chunk does not fit in the 320 bytes
        // left. The 7680 bytes are queued, and the chunk starts a new buffer with bufferLength
        // 640.
        if (this.buffer.length - this.bufferLength >= frame.length) {
            System.arraycopy(frame, 0, this.buffer, this.bufferLength, frame.length);
            this.bufferLength += frame.length;
        } else {
            // 入队副本，避免写线程读到被后续帧覆盖的缓冲区
            this.enqueue(Arrays.copyOf(this.buffer, this.bufferLength));
            System.arraycopy(frame, 0, this.buffer, 0, frame.length);
            this.bufferLength = frame.length;
        }
    }

    /**
     * If the put is interrupted, the block is not queued and nothing is reported.
     */
    public final void enqueue(byte[] frame) {
        String msg = "startRecord-AmrFileConsumer.notifyFile";
        SdkLogger.getInstance().debug(msg, null);
        try {
            frameQueue.put(frame);
        } catch (InterruptedException e) {
            return;
        }
    }

    /**
     * Blocks until a block is available. An IO error is printed and that block is not written, so
     * the caller keeps looping.
     */
    public final void writeNextFrame() throws InterruptedException {
        byte[] frame = frameQueue.take();
        if (outputStream != null) {
            try {
                outputStream.write(frame, 0, frame.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
