/*
 * Holds an image's URL and file name. The path field stays null until something assigns it.
 */
package models;

public class GalleryImage {
    public String url;
    public String fileName;
    public String path;

    public GalleryImage(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }
}
