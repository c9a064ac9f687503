/*
 * Holds FileImageSource, an ImageSource that keeps an image file's directory and name together
 * with the ImageView it belongs to. All three values are fixed at construction.
 */
package imagebinding;

import android.widget.ImageView;

import imagecallbacks.ImageSource;

public class ImageBinder {

    public static class FileImageSource implements ImageSource {
        public final String fileDir;
        public final String fileName;
        public final ImageView imageView;

        public FileImageSource(String fileDir, String fileName, ImageView imageView) {
            this.fileDir = fileDir;
            this.fileName = fileName;
            this.imageView = imageView;
        }
    }
}
