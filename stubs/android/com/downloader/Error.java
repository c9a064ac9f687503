// Stands in for PRDownloader's Error (com.mindorks.android:prdownloader).
package com.downloader;

public class Error {

    private final Exception exception;

    public Error(Exception exception) {
        this.exception = exception;
    }

    public Exception getConnectionException() {
        return exception;
    }
}
