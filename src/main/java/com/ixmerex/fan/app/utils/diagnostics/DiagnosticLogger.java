/*
 * Appends timestamped lines to a file in app storage and echoes each one to Timber at debug level.
 * Until initialize sets the file, log buffers lines in memory; initialize then clears an oversized
 * file and flushes the buffer in order. Both public methods are synchronized on the class, so
 * buffered and direct writes never interleave.
 */
package com.ixmerex.fan.app.utils.diagnostics;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * A small diagnostics log in the app's files (diagnostics.log), of notable user and app events.
 * Lines logged before initialize are kept and written once it runs.
 */
public final class DiagnosticLogger {

    public static final String FILE_NAME = "diagnostics.log";
    /** Past this size the log starts over. */
    private static final long MAX_SIZE = 256 * 1024;

    private static File file;
    private static final List<String> pending = new ArrayList<>();

    private DiagnosticLogger() {
    }

    public static synchronized void initialize(Context context) {
        if (file != null) {
            return;
        }
        file = new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
        // Size is checked once per process, in initialize. A 300 KiB file, for example, is deleted
        // and the buffered lines start a new one. A failed delete leaves the old file to be
        // appended to.
        if (file.length() > MAX_SIZE && !file.delete()) {
            Timber.w("Could not clear %s", file);
        }
        for (String line : pending) {
            write(line);
        }
        pending.clear();
    }

    public static synchronized void log(String message) {
        Timber.d(message);
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + message;
        if (file == null) {
            pending.add(line);
        } else {
            write(line);
        }
    }

    private static void write(String line) {
        // Opens the file in append mode for each line. An IOException loses only that line and is
        // logged as a warning.
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            Timber.w(e, "Could not write %s", file);
        }
    }
}
