/*
 * Holds an error's numeric code and message text, exposed read-only.
 */
package com.drararel.player.model;

public class ErrorModel {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
