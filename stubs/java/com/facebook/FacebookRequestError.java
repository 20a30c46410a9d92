// Stand-in for the Facebook Android SDK's FacebookRequestError (com.facebook): the error of a
// GraphResponse. Callers only test it for null.
package com.facebook;

public final class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + errorMessage;
    }
}
