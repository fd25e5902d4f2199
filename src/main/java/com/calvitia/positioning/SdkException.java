/*
 * Checked exception carrying only a message, for states that stop an operation.
 */
package com.calvitia.positioning;

/** An SDK state that stops an operation (e.g. the native engine missing). */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
