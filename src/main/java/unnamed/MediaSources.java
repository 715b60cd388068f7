package unnamed;

import android.media.MediaExtractor;

import java.io.IOException;

public class MediaSources {

    public interface Source {
        /**
         * Implementations point the given extractor at their media and may throw IOException.
         */
        void setDataSource(MediaExtractor extractor) throws IOException;
    }
}
