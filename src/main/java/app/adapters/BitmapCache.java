package app.adapters;

import android.graphics.Bitmap;

public class BitmapCache extends k.f_2<String, Bitmap> implements com.android.volley.toolbox.a_2.c_2 {

    public BitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

}
