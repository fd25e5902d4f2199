/*
 * Plain model of a login error with a numeric code, a message and a social value.
 */
package com.calvitia.template_core.data.models.login;

/**
 * No field carries SerializedName, so a Gson read matches JSON keys equal to the field names.
 * Absent keys leave 0 or null.
 */
public class ErrorResponse {
    private int errorCode;
    private String errorMessage;
    private String social;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getSocial() {
        return social;
    }

    public void setSocial(String social) {
        this.social = social;
    }
}
