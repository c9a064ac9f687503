package app.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import models.GalleryImage;

public class ImagePagerAdapter extends o0.a_2 {

    public List<GalleryImage> items = new ArrayList<>();

    @Override
    public Object d(ViewGroup container, int position) {
        Context context = container.getContext();
        b1.j_2 imageView = new b1.j_2(context);
        NewsRepository.imageLoader.loadImage(items.get(position), imageView);


        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return imageView;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int c() {
        return items.size();
    }

    @Override
    public boolean e(View view, Object object) {
        return view == object;
    }
}
