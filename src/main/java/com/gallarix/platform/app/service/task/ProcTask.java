/*
 * Periodic task that exits the whole app through AppManager if the app is debuggable, has a
 * debugger connected, or is traced by another process. execute takes the Application from the
 * current activity and does nothing while no activity is current. checkDynamicDebug tests the
 * build flag and debugger first, then reads the kernel's status file for this process.
 */
package com.gallarix.platform.app.service.task;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.gallarix.arms.integration.AppManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class ProcTask extends Task {


    public ProcTask(long delayMillis) {
        super(delayMillis);
    }

    @Override
    public void execute() {
        Activity currentActivity = AppManager.getAppManager().getCurrentActivity();
        if (currentActivity != null)
            checkDynamicDebug(currentActivity.getApplication());
    }

    public void checkDynamicDebug(Application application) {
        if (isDebuggable(application) || Debug.isDebuggerConnected()) {
            AppManager.getAppManager().appExit();
            return;
        }

        if (isUnderTraced()) {
            AppManager.getAppManager().appExit();
        }
    }

    private boolean isUnderTraced() {
        // The kernel status file has a TracerPid line. For example, "TracerPid:\t0" splits on ':'
        // into two parts and parses to 0, meaning no tracer.
        String pid = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        BufferedReader reader = null;
        File procFile = new File(pid);
        try {
            reader = new BufferedReader(new FileReader(procFile));
            String line;
            while ((line = reader.readLine()) != null) {

                // Only a line that splits into exactly two parts is parsed; a nonzero value
                // returns true straight away.
                if (line.contains("TracerPid")) {
                    String[] arr = line.split(":");
                    if (arr.length == 2) {
                        int tracerPid = Integer.parseInt(arr[1].trim());
                        if (tracerPid != 0) {
                            return true;
                        }
                    }
                }

            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean isDebuggable(Application context) {
        // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
