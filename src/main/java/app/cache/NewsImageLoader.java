/*
 * Shows gallery images from files in the app's files directory, downloading each one with
 * PRDownloader when it is missing. Creating an instance initializes PRDownloader and deletes the
 * directory's existing entries, so images fetched before are downloaded again. loadImage decodes a
 * file that is present directly into the view. Otherwise it starts download, and on completion an
 * ImageLoadTask binds the saved file to the same view through a FileImageSource. Download failures
 * are only logged, and the view keeps whatever it showed.
 */
package app.cache;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import java.io.File;

import app.imageloader.ImageLoadTask;
import app.imageloader.ImageRequest;
import imagebinding.ImageBinder;
import imagecallbacks.RequestBuilder;
import models.GalleryImage;

public class NewsImageLoader {
    public Context context;
    public ContextWrapper contextWrapper;

    public void download(String url, String path, String fileName, ImageView image) {
        PRDownloader.download(url, path, fileName).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Показываем загруженный файл
                ImageRequest request = new ImageRequest(new RequestBuilder(url, path, fileName));
                // The file source names the saved path and the target view, so the task knows what
                // to draw and where.
                request.source = new ImageBinder.FileImageSource(path, fileName, image);
                new ImageLoadTask(request).run();
            }

            @Override
            public void onError(Error error) {
                Log.e("NewsImage", url + ": " + error.getConnectionException());
            }
        });
    }

    public void loadImage(GalleryImage image, ImageView view) {
        String dir = contextWrapper.getFilesDir().getPath();
        // The full local path is written back into the GalleryImage before the file check, so the
        // image records where its file lives.
        image.path = dir + "/" + image.fileName;
        String fileName = dir + "/" + image.fileName;
        File f = new File(fileName);
        if (!f.exists()) {
            download(image.url, dir, image.fileName, view);
        } else {
            Drawable d = Drawable.createFromPath(image.path);
            // createFromPath returns null for a file it cannot decode; the view is then left as it
            // was.
            if (d != null) view.setImageDrawable(d);
        }
    }

    public NewsImageLoader(Context current_context) {
        context = current_context;
        contextWrapper = new ContextWrapper(context);

        // Connect and read timeouts are 30 seconds each.
        PRDownloader.initialize(context, PRDownloaderConfig.newBuilder()
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build());
        String path = contextWrapper.getFilesDir().getPath();

        // clear image cache
        File f = new File(path);
        String[] names = f.list();
        // File.list returns null when the path is not a readable directory.
        if (names != null) {
            for (String str : names) {
                new File(f, str).delete();
            }
        }
    }
}
