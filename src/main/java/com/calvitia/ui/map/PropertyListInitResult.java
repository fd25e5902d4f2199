/*
 * Immutable result of property list setup, pairing a ResultType with a message that is null for
 * success and loading. createMessage turns an integer status code into a result with a localized
 * message and treats some codes as success.
 */
package com.calvitia.ui.map;

import android.content.Context;

import com.calvitia.ui.R;

public class PropertyListInitResult {
    private final String message;
    private final ResultType resultType;

    private PropertyListInitResult(ResultType resultType, String message) {
        this.resultType = resultType;
        this.message = message;
    }

    public static PropertyListInitResult createError(String message) {
        return new PropertyListInitResult(ResultType.FAILURE, message);
    }

    public static PropertyListInitResult createSuccess() {
        return new PropertyListInitResult(ResultType.SUCCESS, null);
    }

    public static PropertyListInitResult createLoading() {
        return new PropertyListInitResult(ResultType.LOADING, null);
    }

    /**
     * Codes 0 and 9155 give SUCCESS, and 9801 gives the map-load message. 9301, 9401, 9501 and
     * 9601 give the licence message. 9001, 9020 and 9201 drop out of the switch to the init
     * message, and any other code gives the err_unknown message. For example, 9401 yields MESSAGE
     * with the err_licence text.
     */
    public static PropertyListInitResult createMessage(Context context, int code) {
        switch (code) {
            default: {
                return new PropertyListInitResult(ResultType.MESSAGE, context.getString(R.string.err_unknown));
            }
            case 9801: {
                return new PropertyListInitResult(ResultType.MESSAGE, context.getString(R.string.err_map_load));
            }
            case 9301: 
            case 9401: 
            case 9501: 
            case 9601: {
                return new PropertyListInitResult(ResultType.MESSAGE, context.getString(R.string.err_licence));
            }
            case 0: 
            case 9155: {
                return PropertyListInitResult.createSuccess();
            }
            case 9001: 
            case 9020: 
            case 9201: 
        }
        return new PropertyListInitResult(ResultType.MESSAGE, context.getString(R.string.err_calvitia_init));
    }

    public String getMessage() {
        return this.message;
    }

    public ResultType getResultType() {
        return this.resultType;
    }

    /**
     * A null message prints as 'null' inside the quotes.
     */
    public String toString() {
        return "PropertyListInitResult {resultType=" + this.resultType.name() + ", message='" + this.message + "'}";
    }

    public static enum ResultType {
        SUCCESS,
        MESSAGE,
        FAILURE,
        LOADING;

    }

}
