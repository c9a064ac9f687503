/*
 * Shows one news item, picked by the "index" argument from NewsRepository.pictures, in a layout
 * chosen by Android version. It then copies that item's images into the shared
 * NewsRepository.gallery list, and the nested AlbumFragment later hands that list to its ViewPager
 * adapter, so the album shows the images of whichever detail screen was built last.
 */
package ru.tallerix.mobiled.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.cache.ImagePagerAdapter;
import app.cache.NewsRepository;
import app.ui.NewsDetailClickListener;
import models.NewsItem;

import ru.tallerix.mobiled.R;

public class EduNewsDetailFragment extends Fragment {

    public Fragment albumFragment;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // API level 26 and above gets the full layout; level 25 and below gets the small one.
        int layout = Build.VERSION.SDK_INT > 25 ? R.layout.news_detail_layout : R.layout.news_detail_layout_small;
        rootView = inflater.inflate(layout, container, false);

        // getArguments() is null when no arguments were set, so this fragment must be created with
        // an "index" bundle.
        NewsItem news = NewsRepository.pictures.get(getArguments().getInt("index"));
        TextView newsTitle = rootView.findViewById(R.id.newsTitle);
        newsTitle.setText(news.title);
        TextView newsText = rootView.findViewById(R.id.newsDetailText);
        newsText.setText(news.text);

        // Фотоальбом новости
        NewsRepository.gallery.clear();
        // Clearing first keeps images of a previously opened news item out of the album.
        NewsRepository.gallery.addAll(news.images);
        albumFragment = new AlbumFragment();
        TextView album = rootView.findViewById(R.id.newsAlbum);
        // The album link is hidden when the item has no images.
        album.setVisibility(news.images.size() > 0 ? View.VISIBLE : View.GONE);
        album.setOnClickListener(new NewsDetailClickListener(this));
        return rootView;
    }

    // Листание фотографий новости
    public static class AlbumFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.news_album_layout, container, false);
            ImagePagerAdapter adapter = new ImagePagerAdapter();
            // The adapter holds the shared list itself, so a later clear and addAll by another
            // detail screen changes what this pager shows.
            adapter.items = NewsRepository.gallery;
            ViewPager pager = view.findViewById(R.id.newsAlbumPager);
            pager.setAdapter(adapter);
            return view;
        }
    }
}
