// Stands in for PRDownloader's OnProgressListener (com.mindorks.android:prdownloader).
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
