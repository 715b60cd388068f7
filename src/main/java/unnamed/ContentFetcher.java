package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Keeps the last opened T so cleanup can close it. Close errors are ignored, and a second cleanup
 * does nothing.
 */
public abstract class ContentFetcher<T> {
    private final ContentResolver contentResolver;
    private final Uri uri;
    private T data;

    public ContentFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public final T loadData() throws FileNotFoundException {
        data = openDescriptor(uri, contentResolver);
        return data;
    }

    public final void cleanup() {
        if (data != null) {
            try {
                close(data);
            } catch (IOException ignored) {
            }
            data = null;
        }
    }

    public abstract T openDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void close(T data) throws IOException;

    public abstract Class<T> getDataClass();
}
