/*
 * Pager adapter that shows the items list as full-size image pages. Each page gets a new ImageView
 * whose picture is loaded through the shared NewsRepository.imageLoader.
 */
package app.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import models.GalleryImage;

public class ImagePagerAdapter extends PagerAdapter {

    public List<GalleryImage> items = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        // NewsRepository.imageLoader must be assigned before any page is created. The image may
        // arrive later, after the download completes.
        NewsRepository.imageLoader.loadImage(items.get(position), imageView);


        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are dropped when the pager destroys them and are rebuilt from items on return.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }
}
