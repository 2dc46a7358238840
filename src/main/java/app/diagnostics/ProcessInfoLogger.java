/*
 * Formats this process's UID and PID into a string when the class first loads; the constructor
 * reads the package name from the given context.
 */
package app.diagnostics;

import android.content.Context;

public final class ProcessInfoLogger {

    static {
        final int uid = android.os.Process.myUid();
        final int pid = android.os.Process.myPid();
        final StringBuilder sb = new StringBuilder();
        sb.append("UID: [");
        sb.append(uid);
        sb.append("]  PID: [");
        sb.append(pid);
        sb.append("] ");
        // For uid 10123 and pid 4567 this gives "UID: [10123]  PID: [4567] ".
        final String prefix = String.valueOf(sb.toString());
        if ("SplitInstallInfoProvider".length() != 0) {
            prefix.concat("SplitInstallInfoProvider");
        }
    }

    public ProcessInfoLogger(final Context context) {
        context.getPackageName();
    }

}
