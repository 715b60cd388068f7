package unnamed;

import java.io.File;

public class AudioUtil {
    public static String audioDir;

    public static void init() {
        File dir = new File(FileHelper.getAppRootDir(), "audio");
        dir.mkdirs();
        audioDir = dir.getAbsolutePath();
    }

    public static String buildFileName(String name) {
        // init must run first, or audioDir is null and the path begins "null/".
        return audioDir + "/" + name;
    }
}
