/*
 * Gives callers a CoreApi from whatever activity or fragment implements it.
 */
package com.calvitia.positioning;

/** Implemented by activities and fragments that hand out the app's CoreApi. */
public interface CalvitiaCoreApiProvider {
    CoreApi provideCalvitiaCoreApi();
}
