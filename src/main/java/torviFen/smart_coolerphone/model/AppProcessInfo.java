package torviFen.smart_coolerphone.model;

import android.graphics.drawable.Drawable;

/**
 * A running process as the process scan lists it; memory is in bytes.
 */
public class AppProcessInfo {
    public String processName;
    public int pid;
    public int uid;
    public boolean isSystem;
    public Drawable icon;
    public String appName;
    public long memory;

    public AppProcessInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
