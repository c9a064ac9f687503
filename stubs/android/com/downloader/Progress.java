// Stands in for PRDownloader's Progress (com.mindorks.android:prdownloader): a download's progress (type only).
package com.downloader;

public class Progress {
}
