/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the engine's log switches. */
package com.rallevia.utils;

public class Log {
    private static volatile boolean showDebug, showInfo, showWarn = true, showError = true;

    public static void setShowDebug(boolean show) { showDebug = show; }

    public static void setShowInfo(boolean show) { showInfo = show; }

    public static void setShowWarn(boolean show) { showWarn = show; }

    public static void setShowError(boolean show) { showError = show; }
}
