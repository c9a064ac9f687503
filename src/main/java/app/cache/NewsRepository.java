/*
 * Static holders shared across screens: the image loader used by ImagePagerAdapter, plus news,
 * category and gallery lists.
 */
package app.cache;

import java.util.ArrayList;

import models.Category;
import models.GalleryImage;
import models.NewsItem;

public class NewsRepository {
    public static NewsImageLoader imageLoader;

    public static ArrayList<NewsItem> pictures = new ArrayList<>();
    public static ArrayList<Category> documents = new ArrayList<>();

    public static ArrayList<GalleryImage> gallery = new ArrayList<>();
}
