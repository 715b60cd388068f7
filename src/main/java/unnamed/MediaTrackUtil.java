/*
 * Static helpers over MediaExtractor and MediaCodec. They find the first audio or video track,
 * estimate or read a video frame rate, query a codec's maximum video bitrate, and apply a profile
 * and level the codec lists. Failures come back as -1 or false, except for an IOException from
 * computeFrameRate.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class MediaTrackUtil {


    /**
     * Counts every sample of the first video track and divides by the last sample's time in
     * seconds. For example, 300 samples ending at 9,966,666 microseconds gives about 30.1. Returns
     * -1 when there is no video track or the last time is not positive.
     */
    public static float computeFrameRate(MediaSources.Source source) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        source.setDataSource(extractor);
        int trackIndex = MediaTrackUtil.selectTrackIndex(extractor, false);
        if (trackIndex < 0) {
            extractor.release();
            return -1;
        }
        extractor.selectTrack(trackIndex);
        int frameCount = 0;
        long lastOffset = 0;
        while (true) {
            long sampleTime = extractor.getSampleTime();
            if (sampleTime < 0) {
                break;
            }
            lastOffset = sampleTime;
            frameCount++;
            extractor.advance();
        }
        extractor.release();
        if (lastOffset <= 0) {
            return -1;
        }
        return (float) frameCount / (lastOffset / 1000.0f / 1000.0f);
    }

    /**
     * Reads the declared "frame-rate" of the first video track, giving -1 when the track or key is
     * missing or the source fails to open. The finally block releases the extractor on every path.
     */
    public static int readFrameRateFormat(MediaSources.Source source) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            source.setDataSource(extractor);
            int trackIndex = MediaTrackUtil.selectTrackIndex(extractor, false);
            if (trackIndex < 0) {
                return -1;
            }
            MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
            if (trackFormat.containsKey("frame-rate")) {
                return trackFormat.getInteger("frame-rate");
            }
        } catch (IOException err) {
            ErrorLogger.log(err);
            return -1;
        } finally {
            extractor.release();
        }
        return -1;
    }

    public static int getMaxBitrate(MediaCodec codec, String mimeType) {
        try {
            // Any exception in this chain, such as a type without video capabilities, is logged
            // and yields -1.
            return codec.getCodecInfo().getCapabilitiesForType(mimeType).getVideoCapabilities().getBitrateRange().getUpper();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return -1;
    }

    /**
     * Returns the first track whose MIME type starts with audio/ or video/, as requested; callers
     * test only for a negative result.
     */
    public static int selectTrackIndex(MediaExtractor extractor, boolean audio) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (audio) {
                if (mime.startsWith("audio/")) {
                    return i;
                }
            } else {
                if (mime.startsWith("video/")) {
                    return i;
                }
            }
        }
        return -5;
    }

    /**
     * Writes the profile and level into the format only when the codec lists that exact pair;
     * otherwise the format is unchanged and false is returned.
     */
    public static boolean applyProfileLevel(MediaCodec codec, String mimeType, MediaFormat format, int profile, int level) {
        boolean applied = false;
        MediaCodecInfo.CodecProfileLevel[] profileLevels = codec.getCodecInfo().getCapabilitiesForType(mimeType).profileLevels;
        if (profileLevels == null) {
            return false;
        }
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            if (profileLevel.profile == profile && profileLevel.level == level) {
                applied = true;
                break;
            }
        }
        if (!applied) {
            return false;
        }
        format.setInteger(MediaFormat.KEY_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_LEVEL, level);
        return true;
    }
}
