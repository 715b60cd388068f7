package unnamed;

import android.text.TextUtils;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.server.aos.serverkey;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The presence of bundle_info.json in a directory marks an unpacked bundle as complete.
 */
public class AjxBundleUtils {

    public static boolean isNewMode() {
        return isBundleReady(Ajx3UpgradeManager.getInstance().getBaseDir());
    }

    public static boolean isBundleReady(String dir) {
        return new File(dir, "bundle_info.json").isFile();
    }

    /**
     * False for a missing or unreadable path, where list() returns null, and for an empty
     * directory.
     */
    public static boolean isDirValid(String dir) {
        String[] files = new File(dir).list();
        return files != null && files.length > 0;
    }

    /**
     * True for a directory that exists but has no bundle_info.json.
     */
    public static boolean hasStaleDir(String dir) {
        return new File(dir).exists() && !isBundleReady(dir);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null key matches a null tenant id.
     */
    public static boolean isTenantInvalid(String switchKey) {
        return !TextUtils.equals(switchKey, AppInfo.getTenantId());
    }

    public static boolean isSameEngine(String baseDir, android.content.Context context) {
        try {
            // A missing or unreadable file gives "", which fails to parse, so the result is false.
            return TextUtils.equals(new JSONObject(readText(baseDir + "/bundle_info.json")).optString("engineVersion"),
                    SwitchStore.getEngineVersion(context));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean shouldApply(PatchInfo info) {
        // An empty env or "all" applies in every environment.
        return TextUtils.isEmpty(info.env) || "all".equals(info.env) || info.env.equals(serverkey.getEnv());
    }

    /**
     * An empty fileName falls back to name plus ".ajx", e.g. "home" gives "home.ajx". Returns null
     * when the file is unreadable or has no version.
     */
    public static String getBaseVersion(String fileName, String name) {
        String file = TextUtils.isEmpty(fileName) ? name + ".ajx" : fileName;
        Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        try {
            String text;
            if (isNewMode()) {
                text = readText(manager.getBaseDir() + "/" + file);
            } else {
                byte[] data = Ajx3UpgradeManager.readAssetBytes(AMapAppGlobal.getApplication(),
                        (manager.baseDirName != null ? manager.baseDirName : "ajx_file_base") + "/" + file);
                text = data == null ? "" : new String(data, StandardCharsets.UTF_8);
            }
            return new JSONObject(text).getString("version");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "" on any failure, so a missing file and an empty file look the same to callers.
     */
    public static String readText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Creates parent directories first and overwrites any existing file.
     */
    public static boolean writeText(String content, String path) {
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
