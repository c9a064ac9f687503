package app.cache;

import java.util.ArrayList;

import models.Category;
import models.GalleryImage;
import models.NewsItem;

public class NewsRepository {
    public static NotificationChannelHelper imageLoader;

    public static ArrayList<NewsItem> pictures = new ArrayList<>();
    public static ArrayList<Category> documents = new ArrayList<>();

    public static ArrayList<GalleryImage> gallery = new ArrayList<>();
}
