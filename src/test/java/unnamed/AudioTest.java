package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;

import com.renvibex.activity.NewMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric tests of recording, the recording stream, playback, the microphone check and media
 * track facts, all fed from the in-memory microphone below.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /** The microphone: hands out the samples fed to it, then waits. */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * feed() swaps in a longer copy instead of writing into this array, so the recording
         * thread always reads a complete array. Each new array keeps the old samples as its
         * prefix.
         */
        volatile short[] samples = new short[0];
        /**
         * Counts samples already handed out. It is atomic because the recording thread advances it
         * while the test thread polls drained().
         */
        final AtomicInteger read = new AtomicInteger();

        /** Feeds n frames of 160 samples, frame i all of value (first + i) * 256. */
        void feed(int first, int n) {
            // Example: feed(10, 2) appends 320 samples, 160 of 2560 then 160 of 2816. The cast
            // wraps once first + i reaches 128 (128 * 256 = 32768), so first + n must stay at or
            // below 128.
            short[] more = Arrays.copyOf(samples, samples.length + n * 160);
            for (int i = 0; i < n * 160; i++) {
                more[samples.length + i] = (short) ((first + i / 160) * 256);
            }
            samples = more;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // The read never blocks and hands out at most what is left, whatever `blocking` says.
            int n = Math.min(size, samples.length - read.get());
            // With nothing left, this pauses 2 ms and reports 0 samples, so the recording goes on
            // waiting instead of ending or spinning.
            if (n <= 0) {
                sleep(2);
                return 0;
            }
            System.arraycopy(samples, read.get(), data, offset, n);
            read.addAndGet(n);
            return n;
        }

        /**
         * This is true at once when nothing was fed, since 0 == 0.
         */
        boolean drained() {
            return read.get() == samples.length;
        }
    }

    /**
     * Logs callbacks in arrival order. The list and result are thread-safe because callbacks may
     * come from other threads while the test polls.
     */
    static class Events implements RecordListener {
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile AudioResult result;

        public void onStart() { events.add("start"); }
        public void onError(AudioException e) { events.add("error " + e.code); }
        public void onResult(AudioResult r) { result = r; events.add("result " + r.getCode()); }
        public void onCancel() { events.add("cancel"); }
    }

    Microphone microphone = new Microphone();

    @Before
    public void setUp() {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        // Drops the singletons so each test starts with fresh managers and no request left over
        // from an earlier test.
        AudioRecordManager.instance = null;
        AudioFocusManager.instance = null;
        RecordingStream.instance = null;
        // Every AudioRecord in this test reads from this microphone.
        ShadowAudioRecord.setSource(microphone);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the calling lambdas and methods need not declare
            // InterruptedException.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void recordsOneSecondToAnAmrFileAndPlaysIt() throws Exception {
        AudioRecordManager audio = AudioRecordManager.getInstance();
        Events events = new Events();
        AudioRequest request = new AudioRequest(null, 1, 0, events);
        // 50 frames of 160 samples is 8000 samples, asserted below as a 1000 ms recording.
        microphone.feed(0, 50);
        long id = audio.startRecord(request);
        // The wait includes the drain, so stopping cannot cut off frames the recorder has not read
        // yet.
        ImageLoadingTest.await(() -> events.events.contains("start") && microphone.drained());
        audio.stopRecord(id);
        ImageLoadingTest.await(() -> events.result != null);
        byte[] bytes = Files.readAllBytes(new File(events.result.path).toPath());
        // A 6-byte "#!AMR\n" header plus 32 bytes per frame: 6 + 50 * 32 = 1606.
        assertEquals(6 + 50 * 32, bytes.length);
        assertArrayEquals("#!AMR\n".getBytes(), Arrays.copyOf(bytes, 6));
        assertFrames(bytes, 6, 0, 50);
        assertEquals(1000, events.result.duration);

        BaseItem voice = new BaseItem();
        voice.path = events.result.path;
        // Gives the player a 1000 ms duration and no preparation delay for this file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        audio.submitPlayTask(voice);
        // Playback starts asynchronously, so the player may still be null here.
        ImageLoadingTest.await(() -> audio.audioPlayer.player != null && audio.audioPlayer.player.isPlaying());
        audio.pausePlayback(voice.getSequence());
        ImageLoadingTest.await(() -> !audio.audioPlayer.player.isPlaying());
        audio.resumePlayback();
        ImageLoadingTest.await(() -> audio.audioPlayer.player.isPlaying());
    }

    @Test
    public void timeoutEndsARecordingWithItsCode() throws Exception {
        Events events = new Events();
        AudioRecordManager.getInstance().startRecord(new AudioRequest(null, 1, 500, events));
        ImageLoadingTest.await(() -> events.events.contains("start"));
        // The timeout runs on the main looper, so the clock is moved 100 ms past the 500 ms
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ImageLoadingTest.await(() -> events.result != null);
        assertEquals(1, events.result.getCode());
    }

    @Test
    public void aHigherPriorityRequestPreemptsALowerOneAndALowerOneIsRefused() throws Exception {
        AudioRecordManager audio = AudioRecordManager.getInstance();
        Events low = new Events();
        Events high = new Events();
        Events lower = new Events();
        audio.startRecord(new AudioRequest(null, 1, 0, low));
        ImageLoadingTest.await(() -> low.events.contains("start"));
        long id = audio.startRecord(new AudioRequest(null, 2, 0, high));
        ImageLoadingTest.await(() -> high.events.contains("start"));
        // This request has the same priority as the running one, so it does not preempt it and is
        // refused with -11.
        audio.startRecord(new AudioRequest(null, 2, 0, lower));
        ImageLoadingTest.await(() -> lower.events.size() > 0);
        audio.stopRecord(id);
        ImageLoadingTest.await(() -> high.result != null);
        // The preempted recording ends with result code 5, not with an error or a cancel.
        assertEquals(Arrays.asList("start", "result 5"), low.events);
        assertEquals(Arrays.asList("start", "result 0"), high.events);
        assertEquals(Arrays.asList("error -11"), lower.events);
    }

    @Test
    public void aCancelledRecordingLeavesNoFile() throws Exception {
        AudioRecordManager audio = AudioRecordManager.getInstance();
        Events events = new Events();
        String name = AudioUtil.buildFileName("cancelled.amr");
        microphone.feed(0, 10);
        long id = audio.startRecord(new AudioRequest(name, 1, 0, events));
        ImageLoadingTest.await(() -> events.events.contains("start") && microphone.drained());
        assertTrue(new File(name).exists());
        audio.cancelRecord(id);
        ImageLoadingTest.await(() -> events.events.contains("cancel"));
        assertFalse(new File(name).exists());
    }

    @Test
    public void aPhoneCallStopsTheRecordingAndRefusesNewOnes() throws Exception {
        AudioRecordManager audio = AudioRecordManager.getInstance();
        Events events = new Events();
        Events during = new Events();
        audio.startRecord(new AudioRequest(null, 1, 0, events));
        ImageLoadingTest.await(() -> events.events.contains("start"));
        android.telephony.TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class);
        // Going off-hook ends the running recording with code 3. Any request during the call is
        // refused, even one of priority 9.
        shadowOf(telephony).setCallState(android.telephony.TelephonyManager.CALL_STATE_OFFHOOK);
        ImageLoadingTest.await(() -> events.result != null);
        assertEquals(3, events.result.getCode());
        audio.startRecord(new AudioRequest(null, 9, 0, during));
        ImageLoadingTest.await(() -> during.events.size() > 0);
        assertEquals(Arrays.asList("error -11"), during.events);
    }

    @Test
    public void aStreamRequestWhoseFileCantBeMadeFailsAndCancelsQuietly() throws Exception {
        RecordingStream stream = RecordingStream.getInstance();
        // With the stream started, requests record from the shared stream instead of their own
        // recorder.
        stream.start();
        File taken = new File(AudioUtil.buildFileName("taken")); // a file where the folder should be
        taken.getParentFile().mkdirs();
        taken.createNewFile();
        Events events = new Events();
        long id = AudioRecordManager.getInstance().startRecord(new AudioRequest(taken.getPath() + "/voice.amr", 1, 0, events));
        AudioRecordManager.getInstance().cancelRecord(id);
        // There is no await here: the error has already been delivered when these calls return,
        // and the cancel adds no event of its own.
        assertEquals(Arrays.asList("error -12"), events.events);
        stream.finish();
    }

    @Test
    public void streamFramesGoToATempFileAndOnlyToTheRequestsOnTheStream() throws Exception {
        AudioRecordManager audio = AudioRecordManager.getInstance();
        RecordingStream stream = RecordingStream.getInstance();
        stream.start();
        Events a = new Events();
        Events b = new Events();
        long idA = audio.startRecord(new AudioRequest(null, 1, 0, a));
        // Frames 0-9 reach only A. B joins for frames 10-19, A stops, and frames 20-29 reach only
        // B.
        feedAndWait(0, stream.recorder);
        audio.startRecord(new AudioRequest(null, 1, 0, b));
        feedAndWait(10, stream.recorder);
        audio.stopRecord(idA);
        feedAndWait(20, stream.recorder);
        // finish() returns the stream's file and ends B, which was still recording. That is why B
        // has a result.
        byte[] all = Files.readAllBytes(new File(stream.finish()).toPath());
        assertEquals(Arrays.asList("start", "result 0"), b.events);
        // The stream file has no AMR header: 30 * 32 = 960 bytes.
        assertEquals(30 * 32, all.length);
        assertFrames(all, 0, 0, 30);
        byte[] partA = Files.readAllBytes(new File(a.result.path).toPath());
        assertEquals(6 + 20 * 32, partA.length);
        assertFrames(partA, 6, 0, 20);
        byte[] partB = Files.readAllBytes(new File(b.result.path).toPath());
        assertEquals(6 + 20 * 32, partB.length);
        assertFrames(partB, 6, 10, 20);
    }

    void feedAndWait(int first, AudioRecorder recorder) throws Exception {
        microphone.feed(first, 10);
        // A drained microphone is not enough, because the recorder may not have counted the last
        // frames yet. frames is cumulative, so it equals first + 10 when fed from 0 in steps of
        // 10.
        ImageLoadingTest.await(() -> microphone.drained() && recorder.frames == first + 10);
    }

    /** n frames from offset, frame i made of samples of value (first + i) * 256. */
    static void assertFrames(byte[] bytes, int offset, int first, int n) {
        for (int f = 0; f < n; f++) {
            // Each 32-byte frame starts with 0x3C, and its other 31 bytes equal the frame's sample
            // value / 256. The bytes are signed, so first + n must stay below 128.
            assertEquals(0x3C, bytes[offset + f * 32]);
            for (int i = 1; i < 32; i++) {
                assertEquals(first + f, bytes[offset + f * 32 + i]);
            }
        }
    }

    @Test
    public void theMicrophoneCheckTellsAFreeMicrophoneFromAFailingOne() {
        microphone.feed(0, 1);
        // A readable microphone gives 1, and a read returning ERROR_INVALID_OPERATION gives -2.
        assertEquals(1, MicrophoneChecker.checkMicrophone());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        assertEquals(-2, MicrophoneChecker.checkMicrophone());
    }

    /** The host's extractor has no sample times: this one gives the selected track 26 samples 40 ms apart. */
    @Implements(MediaExtractor.class)
    public static class TimedExtractor extends ShadowMediaExtractor {
        int sample;

        @Implementation
        protected long getSampleTime() {
            // Times are in microseconds, 40,000 apart, from 0 to 1,000,000 at sample 25. After
            // that -1 marks the end.
            return sample < 26 ? sample * 40_000L : -1;
        }

        @Implementation
        protected boolean advance() {
            // This pre-increments, so it returns false on the move to the 26th index, past the
            // last sample.
            return ++sample < 26;
        }
    }

    @Test
    @Config(shadows = TimedExtractor.class)
    public void videoTrackFacts() throws Exception {
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 640, 480);
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        // The audio track is added first, so both methods must look past it to the video track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/clip.mp4"), MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1), new byte[10]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/clip.mp4"), video, new byte[10]);
        MediaSources.Source clip = extractor -> extractor.setDataSource("/clip.mp4");
        assertEquals(25, MediaTrackUtil.readFrameRateFormat(clip));
        // 26 samples across 1 s of sample times gives 26, not the format's 25, which tells the two
        // methods apart.
        assertEquals(26f, MediaTrackUtil.computeFrameRate(clip), 0.001f);
        // A source that fails to open gives -1 instead of throwing.
        assertEquals(-1, MediaTrackUtil.readFrameRateFormat(extractor -> {
            throw new java.io.IOException("no such file");
        }));

        MediaCodecInfo.CodecProfileLevel high = new MediaCodecInfo.CodecProfileLevel();
        high.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        high.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(video)
                        .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{high})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build())
                .build());
        MediaCodec codec = MediaCodec.createByCodecName("avc.encoder");
        // Level 3.1 allows 14 Mbit/s, and High profile scales that by 1.25 to 17,500,000.
        assertEquals(17_500_000, MediaTrackUtil.getMaxBitrate(codec, "video/avc"));
        assertEquals(-1, MediaTrackUtil.getMaxBitrate(codec, "video/hevc"));
        MediaFormat output = MediaFormat.createVideoFormat("video/avc", 640, 480);
        // Main is not in the codec's profile list, so this returns false and leaves the output
        // format untouched.
        assertFalse(MediaTrackUtil.applyProfileLevel(codec, "video/avc", output, MediaCodecInfo.CodecProfileLevel.AVCProfileMain, high.level));
        assertFalse(output.containsKey(MediaFormat.KEY_PROFILE));
        assertTrue(MediaTrackUtil.applyProfileLevel(codec, "video/avc", output, high.profile, high.level));
        assertEquals(high.profile, output.getInteger(MediaFormat.KEY_PROFILE));
        assertEquals(high.level, output.getInteger(MediaFormat.KEY_LEVEL));
    }

    @Test
    @Config(shadows = TimedExtractor.class)
    public void anAudioOnlySourceHasNoFrameRate() throws Exception {
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/voice.m4a"), MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1), new byte[10]);
        MediaSources.Source voice = extractor -> extractor.setDataSource("/voice.m4a");
        assertEquals(-1, MediaTrackUtil.readFrameRateFormat(voice));
        assertEquals(-1f, MediaTrackUtil.computeFrameRate(voice), 0f);
    }
}
