/*
 * Formats a throwable as its toString, a newline, then its printed stack trace; a null throwable
 * gives the text "null".
 */
package com.calvitia.positioning.core.utils.helpers;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Turns a caught throwable into one log line with its stack. */
public class ErrorHelper {
    public static String getError(Throwable throwable) {
        if (throwable == null) return "null";
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return throwable + "\n" + writer;
    }
}
