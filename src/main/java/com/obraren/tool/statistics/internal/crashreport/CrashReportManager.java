/*
 * Singleton default uncaught-exception handler that writes each crash's thread and stack trace to
 * a file in the app's files directory, logs the file path with the report URI, optionally shows a
 * notification and then passes the crash on to the handler it replaced. Callers configure it with
 * init and the setters before start; context and the resources Bundle must be set for recording
 * and notifying to work. start and stop install and remove it while keeping previousHandler so the
 * handler chain is preserved.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.obraren.tool.statistics.CrashReportSetup;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 捕获未处理的异常: 把崩溃记录到文件, 按交互方式通知用户, 再交给原来的处理者
 */
public class CrashReportManager implements Thread.UncaughtExceptionHandler {

    private static final String CHANNEL_ID = "crash_report";
    /**
     * Eagerly created; getInstance always returns this one object.
     */
    private static final CrashReportManager INSTANCE = new CrashReportManager();

    /**
     * Set by init; if it is still null, recording fails into uncaughtException's catch block.
     */
    private Context context;
    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    /**
     * Maps CrashReportSetup keys to resource ids for the notification icon and strings.
     */
    private Bundle resources;
    /**
     * The handler installed before start, restored by stop and called last on every crash when not
     * null.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashReportManager getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResources(Bundle resources) {
        this.resources = resources;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void start() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping a repeated start keeps previousHandler from pointing at this object, which
        // would make the chained call recurse into itself.
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void stop() {
        // Restores only if nothing replaced this handler since start, so a later handler is not
        // removed.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Any exception from recording, logging or notifying is caught, so the original crash
            // still reaches previousHandler.
            File report = record(thread, throwable);
            CrashReporter.log(CrashReportSetup.TAG_CRASH, report.getAbsolutePath() + " " + reportUri);
            // Other interaction modes only record and log.
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyCrash();
            }
        } catch (Exception e) {
            CrashReporter.log(CrashReportSetup.TAG_CRASH, String.valueOf(e));
        } finally {
            // In finally so chaining happens even when reporting fails; with no previous handler
            // the crash goes no further here.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }

    private File record(Thread thread, Throwable throwable) throws Exception {
        File dir = new File(context.getFilesDir(), "crash_reports");
        // If the directory cannot be created, opening the writer throws and the crash is only
        // logged.
        dir.mkdirs();
        // File names carry the crash time in milliseconds, as crash-<millis>.txt, so each crash
        // gets its own file.
        File report = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
        // Try-with-resources closes the writer before the file is returned, so the report is fully
        // written.
        try (PrintWriter writer = new PrintWriter(new FileWriter(report))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        }
        return report;
    }

    private void notifyCrash() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating one with an existing id does not add a
            // duplicate.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(resources.getInt(CrashReportSetup.KEY_NOTIF_TITLE)), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The icon and every text come from resource ids in the resources Bundle; a missing key
        // reads as 0, the string lookup then throws and the crash is only logged.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(resources.getInt(CrashReportSetup.KEY_ICON))
                .setTicker(context.getString(resources.getInt(CrashReportSetup.KEY_TICKER_TEXT)))
                .setContentTitle(context.getString(resources.getInt(CrashReportSetup.KEY_NOTIF_TITLE)))
                .setContentText(context.getString(resources.getInt(CrashReportSetup.KEY_NOTIF_TEXT)))
                .setAutoCancel(true);
        // A fixed id taken from the channel name means a new crash notification replaces the
        // previous one.
        manager.notify(CHANNEL_ID.hashCode(), builder.build());
    }
}
