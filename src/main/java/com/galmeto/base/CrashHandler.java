/*
 * init installs a single shared handler as the default for uncaught exceptions and remembers the
 * handler that was there before. On a crash it first writes the thread, device and stack trace to
 * a time-stamped file, then passes the exception to that earlier handler. A failure while writing
 * is logged, so passing the exception on still happens.
 */
package com.galmeto.base;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to files/crash/crash-&lt;time&gt;.log, then hands it on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * Created eagerly; getInstance always returns this one object.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Set by init, which is also the only place here that installs the handler.
     */
    private Context context;

    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the process-wide handler does not
        // hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Installing twice must not make this handler (or another copy of it) its own predecessor.
        if (current != this) {
            // Comparing class names also catches a CrashHandler from another class loader, which
            // then is not chained either; with no predecessor, handling ends after the log.
            boolean anotherCopy = current != null && current.getClass().getName().equals(CrashHandler.class.getName());
            previousHandler = anotherCopy ? null : current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Throwable is caught so that even an error during writing still lets the previous handler
        // run.
        try {
            saveToFile(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "could not write the crash log", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    private void saveToFile(Thread thread, Throwable ex) throws Exception {
        File dir = new File(context.getFilesDir(), "crash");
        // If the directory cannot be made, the crash goes unrecorded and nothing is thrown.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Milliseconds in the name keep two crashes within one second in separate files.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        PrintWriter writer = new PrintWriter(new FileWriter(file));
        // finally closes the file even if writing the stack trace throws.
        try {
            writer.println("time: " + time);
            writer.println("thread: " + thread.getName());
            writer.println("device: " + android.os.Build.BRAND + " " + android.os.Build.MODEL
                    + ", Android " + android.os.Build.VERSION.RELEASE);
            ex.printStackTrace(writer);
        } finally {
            writer.close();
        }
    }
}
