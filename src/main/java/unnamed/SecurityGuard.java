package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class SecurityGuard {


    public static boolean isBeingTraced() {
        // 检测Tracer进程是否存在
        return hasTracerPid();
    }

    /**
     * A debuggable build ends the process at once. Otherwise a thread that never stops checks
     * every 300 ms for a connected debugger or a non-zero TracerPid and exits if it finds one. An
     * interrupt is only printed and the loop goes on. One TracerPid check also runs immediately.
     */
    public static void startGuard(Context context) {
        // 检测当前应用是否可调试
        if (isDebuggable(context)) {
            System.exit(0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    try {
                        Thread.sleep(300);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                        }
                        if (isBeingTraced()) {
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread").start();
        if (hasTracerPid()) {
            System.exit(0);
        }
    }

    /**
     * 判断APP是否允许调试
     *
     * @param context 上下文
     * @return true - 允许，false - 不允许
     */
    public static boolean isDebuggable(Context context) {
        // Any exception while reading the flags counts as not debuggable.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 判断TracerPid是否为0
     *
     * @return true - 不为0
     */
    public static boolean hasTracerPid() {
        // Reads this process's /proc/<pid>/status and parses the value after the colon on the
        // TracerPid line. A non-zero value means another process is tracing this one. A missing
        // line, a bad number or a read failure gives false.
        String tracerPid = "TracerPid";
        String path = String.format(Locale.US, "/proc/%d/status", Process.myPid());
        File file = new File(path);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(tracerPid)) {
                    String[] info = line.split(":");
                    if (info.length == 2) {
                        int tracer = Integer.parseInt(info[1].trim());
                        if (tracer != 0) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
