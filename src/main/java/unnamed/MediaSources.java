package unnamed;

import android.media.MediaExtractor;

import java.io.IOException;

/**
 * Where media comes from.
 */
public class MediaSources {

    /** A source that points an extractor at its media (a file, a URL, a descriptor). */
    public interface Source {
        void setDataSource(MediaExtractor extractor) throws IOException;
    }
}
