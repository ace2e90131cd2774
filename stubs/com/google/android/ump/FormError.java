// Stand-in for Google's User Messaging Platform (not served by the registry): an error of a consent request or form.
package com.google.android.ump;

/** What went wrong with a consent request or form: a code and a message. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
