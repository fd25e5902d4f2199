/*
 * Immutable error value with a code, an optional message and an optional cause, built either
 * directly or from an engine error type.
 */
package com.calvitia.positioning;

import androidx.annotation.NonNull;

import com.calvitia.corepositioning.cppObjects.swig.SdkErrorType;

/** An SDK failure: a numeric code, a message and, where there was one, the cause. */
public class SdkError {
    public static final int SDK_TOP_LEVEL_EXCEPTION = 9000;

    public final int code;
    public final String message;
    public final Throwable cause;

    public SdkError(int code) {
        this(code, null, null);
    }

    public SdkError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /** The error for a failure the engine reports. */
    public static SdkError from(SdkErrorType type) {
        // The code is the enum's SWIG value and the message is its toString text.
        return new SdkError(type.swigValue(), type.toString(), null);
    }

    @NonNull
    @Override
    public String toString() {
        // The message part is left out when null, so new SdkError(9000) prints "SdkError{9000}".
        return "SdkError{" + code + (message != null ? ", " + message : "") + "}";
    }
}
