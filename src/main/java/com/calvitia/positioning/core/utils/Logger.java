/*
 * Logging helpers that attach the calling class and line to each message. Each call finds its
 * caller through callerLocation, turns it into a tag and a "(File.java:line)" location with
 * buildTagAndLocation, and formats its arguments through formatMessage, which never throws. The d
 * variants pass the result to debugLog. The wtf variants record an exception with Crashlytics
 * through FirebaseCrashlyticsReflect, which does nothing until that class has been initialized.
 * Static flags and a per-class set decide which calls get past their first checks.
 */
package com.calvitia.positioning.core.utils;

import android.util.Pair;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class Logger {

    /**
     * Checked first by the v, d and i variants and by every w variant except w(String, Object...);
     * the e and wtf variants do not check it.
     */
    private static boolean loggingEnabled = true;
    /**
     * Also required by the v, vv, vStacktrace and vvStacktrace variants, but not by dStacktrace.
     */
    private static boolean verboseEnabled = true;
    /**
     * Holds fully qualified class names whose v, vv, vStacktrace, vvStacktrace and dStacktrace
     * calls are dropped; names are matched exactly against the caller class found on the stack.
     */
    private static final Set<String> verboseDisabledClasses = new HashSet<>();

    public static void v(String msg) {
        if (!loggingEnabled || !verboseEnabled) return;
        Pair<String, Integer> caller = callerLocation();
        // The per-class check needs the caller, so it runs after the cheaper flag checks.
        if (verboseDisabledClasses.contains(caller.first)) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(caller);
    }

    public static void vv(String format, Object... arguments) {
        if (!loggingEnabled || !verboseEnabled) return;
        Pair<String, Integer> caller = callerLocation();
        if (verboseDisabledClasses.contains(caller.first)) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(caller);
        String thisMsg = formatMessage(format, arguments);
    }

    public static void vvStacktrace(String msg) {
        if (!loggingEnabled || !verboseEnabled) return;
        Pair<String, Integer> caller = callerLocation();
        if (verboseDisabledClasses.contains(caller.first)) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(caller);
    }

    public static void v(String format, Object... arguments) {
        if (!loggingEnabled || !verboseEnabled) return;
        Pair<String, Integer> caller = callerLocation();
        if (verboseDisabledClasses.contains(caller.first)) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(caller);
        String thisMsg = formatMessage(format, arguments);
    }

    public static void vStacktrace(String msg) {
        if (!loggingEnabled || !verboseEnabled) return;
        Pair<String, Integer> caller = callerLocation();
        if (verboseDisabledClasses.contains(caller.first)) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(caller);
    }

    public static void dStacktrace(String msg) {
        if (!loggingEnabled) return;
        Pair<String, Integer> caller = callerLocation();
        if (verboseDisabledClasses.contains(caller.first)) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(caller);
    }

    public static void i(String msg) {
        if (!loggingEnabled) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    public static void i(String format, Object... arguments) {
        if (!loggingEnabled) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
        String thisMsg = formatMessage(format, arguments);
    }

    public static void d(String msg) {
        if (!loggingEnabled) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
        // The message follows the location, e.g. "(Foo.java:42):text".
        debugLog(tagAndLocation.first, tagAndLocation.second + ":" + msg);
    }

    public static void d(String format, Object... arguments) {
        if (!loggingEnabled) return;
        Pair<String, Integer> thisCaller = callerLocation();
        String thisMsg = formatMessage(format, arguments);
        Pair<String, String> tagAndLocation = buildTagAndLocation(thisCaller);
        debugLog(tagAndLocation.first, tagAndLocation.second + ":" + thisMsg);
    }

    // formats the message, or returns an empty string if the format fails
    private static String formatMessage(String format, Object... arguments) {
        String thisMsg = "";
        try {
            // A mismatched format, such as "%d" with a String argument, or a null format throws
            // here and yields "".
            thisMsg = String.format(format, arguments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thisMsg;
    }

    //helper functions
    public static void debugLog(String TAG, String msg) {
        // Splits only messages longer than 3000 characters; a null message throws inside the try
        // and is ignored.
        try {
            // Split message into chunks for messages after the char limit
            int logLength = 3000;

            if (msg.length() > logLength) {
                // Ceiling division: a 7000-character message gives (7000 + 2999) / 3000 = 3
                // chunks.
                int chunkCount = (msg.length() + logLength - 1) / logLength;
                String[] chunks = new String[chunkCount];
                for (int i = 0; i < chunkCount; i++) {
                    int start = logLength * i;
                    // In that example the chunks cover [0,3000), [3000,6000) and [6000,7000);
                    // Math.min keeps the last one inside the message.
                    chunks[i] = msg.substring(start, Math.min(msg.length(), start + logLength));
                }
            }
        } catch (Exception e) {
        }
    }

    public static void w(String msg) {
        if (!loggingEnabled) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    public static void w(Throwable throwable, String msg) {
        if (!loggingEnabled) return;
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    /**
     * Formats the message and resolves the caller even when loggingEnabled is false.
     */
    public static void w(String format, Object... arguments) {
        String thisMsg = formatMessage(format, arguments);
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    public static void w(Throwable throwable, String format, Object... arguments) {
        if (!loggingEnabled) return;
        String thisMsg = formatMessage(format, arguments);
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    public static void e(String msg) {
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    public static void e(Throwable throwable, String msg) {
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    public static void e(String format, Object... arguments) {
        String thisMsg = formatMessage(format, arguments);
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    public static void e(Throwable throwable, String format, Object... arguments) {
        String thisMsg = formatMessage(format, arguments);
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
    }

    public static void wtf(String msg) {
        // The message is wrapped in a new Exception so Crashlytics receives a stack trace taken
        // here; this happens whatever loggingEnabled is set to.
        Exception e = new Exception(msg);
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
        recordException(e);
    }

    public static void wtf(Throwable throwable, String msg) {
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
        // Only the throwable is recorded; msg is not attached to it.
        recordException(throwable);
    }

    public static void wtf(String format, Object... arguments) {
        String thisMsg = formatMessage(format, arguments);
        Exception e = new Exception(thisMsg);
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
        recordException(e);
    }

    public static void wtf(Throwable throwable, String format, Object... arguments) {
        String thisMsg = formatMessage(format, arguments);
        Pair<String, String> tagAndLocation = buildTagAndLocation(callerLocation());
        // The throwable is recorded as given, without the formatted message.
        recordException(throwable);
    }

    /**
     * Records the exception with Crashlytics without throwing it
     */
    public static void recordException(Throwable e) {
        // Does nothing until FirebaseCrashlyticsReflect.init has run for a com.calvitia package.
        FirebaseCrashlyticsReflect.recordException(e);
    }

    /**
     * Adds a logging breadcrumb to the log that will be sent with your crash report.
     *
     * @param message A String to display along with the exception
     */
    public static void recordLog(String message) {
        // The breadcrumb goes to Crashlytics only, not to debugLog.
        FirebaseCrashlyticsReflect.log(message);
    }

    /**
     * Sets a custom key/value pair to be associated with subsequent crash reports.
     *
     * @param key   A String key
     * @param value A String value
     */
    public static void recordCustomKey(String key, String value) {
        FirebaseCrashlyticsReflect.setCustomKey(key, value);
    }

    /**
     * Finds the class name and line number of the first stack frame outside the logging helpers.
     */
    private static Pair<String, Integer> callerLocation() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Fallback index, used when none of the scanned frames qualifies.
        int callerElement = 4;
        int stackTraceCount = 10; // only the first frames are searched
        // Caps the scan at the first 10 frames, or at the whole stack if it is shorter.
        if (stackTrace.length > stackTraceCount)
            stackTraceCount = stackTraceCount;
        else
            stackTraceCount = stackTrace.length;

        // skip the frames of the logging helpers themselves
        for (int i = 2; i < stackTraceCount; i++) {
            StackTraceElement element = stackTrace[i];
            // Matching is by substring, so any class whose name contains Logger, LogHelper or
            // LogTime is skipped, not only these helpers.
            if (element.getClassName().contains("LogHelper") || element.getClassName().contains("Logger") || element.getClassName().contains("LogTime"))
                continue;
            else {
                callerElement = i;
                break;
            }
        }
        return new Pair<>(stackTrace[callerElement].getClassName(), stackTrace[callerElement].getLineNumber());
    }

    private static Pair<String, String> buildTagAndLocation(Pair<String, Integer> caller) {
        String callingClass = caller.first;
        int lineNumber = caller.second;
        String[] components = callingClass.split("\\.");
        String tagSuffix = components[components.length - 1];
        String subTag;
        // Uses the third name component when the second is "calvitia" and there are at least three
        // components; "android.app.Activity" therefore gets "?".
        if (components.length > 2 && components[1].equals("calvitia")) subTag = components[2];
        else
            subTag = "?";
        // Dropping everything from the first $ onward maps inner and anonymous classes to the name
        // of their enclosing source file.
        String[] srcComponents = tagSuffix.split("\\$");
        String callSrcFileName = srcComponents[0];
        String callSrc = "(" + callSrcFileName + ".java:" + lineNumber + ")";
        String tag = String.format("LOGMAPSTED/%s", subTag);
        return new Pair<>(tag, callSrc);
    }

    /**
     * Takes the fully qualified name as getClassName reports it, e.g.
     * "com.calvitia.positioning.core.utils.Foo"; a nested class needs its own name with the $
     * suffix.
     */
    public static void disableVerboseLogFromThisClass(String callingClass) {
        verboseDisabledClasses.add(callingClass);
    }
}
