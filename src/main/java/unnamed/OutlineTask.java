package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads and unpacks one page's offline resources into the cache, or removes them, and serves
 * files from that cache.
 */
public class OutlineTask implements Runnable {
    /**
     * Volatile so that update() from another thread is seen by the next openStream or run call.
     */
    public volatile H5SourceData source;

    public OutlineTask(H5SourceData source) {
        this.source = source;
    }

    public void update(H5SourceData newer) {
        source = newer;
    }

    public InputStream openStream(String url) throws IOException {
        String page = source.getUrl();
        String root = page.substring(0, page.lastIndexOf('/') + 1);
        // The query and fragment are removed before the prefix test.
        String path = url.split("[?#]")[0];
        if (!path.startsWith(root)) {
            return null;
        }
        File dir = new File(H5OutlineManager.getCacheDir(), H5OutlineManager.urlKey(page));
        File file = new File(dir, path.substring(root.length()));
        // A stream is returned only for an existing file whose resolved path lies inside the cache
        // directory. A path with ".." that leads outside gives null.
        return file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) ? new FileInputStream(file) : null;
    }

    @Override
    public void run() {
        // Read once, so an update() during the run cannot mix fields from two sources.
        H5SourceData s = source;
        String key = H5OutlineManager.urlKey(s.getUrl());
        File dir = new File(H5OutlineManager.getCacheDir(), key);
        // Action code 0 drops the pending task, the router paths, the cached files and the stored
        // entry, with nothing downloaded.
        if (s.getActionCode() == 0) {
            H5OutlineManager.getPendingTasks().remove(key);
            H5OutlineManager.getRouterPaths().remove(key);
            FileHelper.deleteDirectory(dir);
            H5SourceStore.getInstance().remove(s.getUrl());
            return;
        }
        File tar = new File(H5OutlineManager.getCacheDir(), key + ".tar");
        try (InputStream in = new URL(s.getSourceUrl()).openStream(); OutputStream out = new FileOutputStream(tar)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Stops on -1, or on a read of 0 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
            }
            // Closed before the checksum is compared, so every byte is on disk first. The second
            // close from try-with-resources does nothing.
            out.close();
            // An empty check code skips verification. %032x keeps leading zeros, so a digest
            // starting 0x0f gives text starting "0f" and stays 32 characters long.
            if (!TextUtils.isEmpty(s.getCheckCode()) && !s.getCheckCode().equalsIgnoreCase(String.format("%032x", new BigInteger(1, md5.digest())))) {
                SdkLogger.log("native", "h5_outline", s + ": check code mismatch");
                return;
            }
            // The old files are removed only after the download has passed the check.
            FileHelper.deleteDirectory(dir);
            if (TarUtil.extract(tar)) {
                H5SourceStore.getInstance().updateFromJson(s.toJson());
                H5OutlineManager.getPendingTasks().put(key, this);
                H5OutlineManager.loadRouterFile(key);
            }
        } catch (Exception e) {
            SdkLogger.getInstance().debug("OutlineTask " + s + " not taken", e);
        } finally {
            // The archive is removed on every path: success, mismatch or exception.
            tar.delete();
        }
    }
}
