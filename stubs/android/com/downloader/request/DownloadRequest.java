// Stands in for PRDownloader's DownloadRequest (com.mindorks.android:prdownloader): downloads the url over HTTP into dirPath/fileName
// on a background thread and reports to the listener on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final AtomicInteger ids = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public int start(final OnDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(dirPath, fileName);
                File temp = new File(dirPath, fileName + ".temp");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(PRDownloader.getConnectTimeout());
                    connection.setReadTimeout(PRDownloader.getReadTimeout());
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!temp.renameTo(file)) {
                        throw new java.io.IOException("cannot write " + file);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final Exception e) {
                    temp.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new Error(e));
                        }
                    });
                }
            }
        });
        // The id here comes from a running counter, so repeating the same url, folder and file
        // name gives a new id each call, unlike PRDownloader, which derives the id from those
        // three values.
        return ids.incrementAndGet();
    }
}
