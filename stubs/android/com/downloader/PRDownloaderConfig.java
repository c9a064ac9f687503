// Stands in for PRDownloader's PRDownloaderConfig (com.mindorks.android:prdownloader): timeouts only.
package com.downloader;

public class PRDownloaderConfig {

    int readTimeout;
    int connectTimeout;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        int readTimeout = 20000;
        int connectTimeout = 20000;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            PRDownloaderConfig config = new PRDownloaderConfig();
            config.readTimeout = readTimeout;
            config.connectTimeout = connectTimeout;
            return config;
        }
    }
}
