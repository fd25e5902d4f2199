/*
 * Checked exception carrying only a message, for unusable server replies.
 */
package com.calvitia.positioning.core.errors;

/** A server answered with something the SDK cannot use (e.g. an unexpected HTTP code). */
public class CalvitiaServerException extends Exception {
    public CalvitiaServerException(String message) {
        super(message);
    }
}
