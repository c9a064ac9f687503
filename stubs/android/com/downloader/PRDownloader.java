// Stands in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves: the members the app calls.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static int getConnectTimeout() {
        return config.connectTimeout;
    }

    public static int getReadTimeout() {
        return config.readTimeout;
    }
}
