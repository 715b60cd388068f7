package unnamed;

import java.io.File;

/**
 * The folder of recordings, under the app's root.
 */
public class AudioUtil {
    public static String audioDir;

    public static void init() {
        File dir = new File(FileHelper.getAppRootDir(), "audio");
        dir.mkdirs();
        audioDir = dir.getAbsolutePath();
    }

    /** The path in the audio folder for a name (without extension). */
    public static String buildFileName(String name) {
        return audioDir + "/" + name;
    }
}
