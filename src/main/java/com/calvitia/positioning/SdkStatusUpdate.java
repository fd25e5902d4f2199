/*
 * Immutable code-and-message pair describing one initialisation step, with a readable toString.
 */
package com.calvitia.positioning;

import androidx.annotation.NonNull;

/** A progress step reported while the SDK initialises (e.g. 6104 downloading the property list). */
public class SdkStatusUpdate {
    public final int code;
    public final String message;

    public SdkStatusUpdate(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        // A null message prints as "null".
        return "SdkStatusUpdate{" + code + ", " + message + "}";
    }
}
