package app.cache;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import models.GalleryImage;

public class NotificationChannelHelper {
    public Context context;
    public ContextWrapper contextWrapper;

    public void download(String url, String path, String fileName, ImageView image) {
        z0.d_2 builder = new z0.d_2(url, path, fileName);
        z0.a_2 request = new z0.a_2(builder);
        request.l = new t0.e_2() {};
        request.m = new t0.c_2() {};
        request.j = new t0.d_2() {};
        request.k = new t0.b_2() {};

        // download id: hash code of the hex MD5 of url, directory and file name
        String separator = File.separator;
        String key = request.a + separator + request.b + separator + request.c;
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte value : digest) {
            int v = value & 0xff;
            if (v < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(v));
        }
        request.n = hex.toString().hashCode();

        y0.b_2 queue = y0.b_2.a();
        queue.a.put(request.n, request);
        request.o = 1;
        request.d = queue.b.incrementAndGet();
        ((u0.b_2) u0.a_2.a().a).a.submit(new y0.c_2(request));
    }

    public void loadImage(GalleryImage image, ImageView view) {
        String dir = contextWrapper.getFilesDir().getPath();
        image.path = dir + "/" + image.fileName;
        String fileName = dir + "/" + image.fileName;
        File f = new File(fileName);
        if (!f.exists()) {
            download(image.url, dir, image.fileName, view);
        } else {
            Drawable d = Drawable.createFromPath(image.path);
            if (d != null) view.setImageDrawable(d);
        }
    }

    public NotificationChannelHelper(Context current_context) {
        context = current_context;
        contextWrapper = new ContextWrapper(context);

        x0.a_2 adapter = new x0.a_2();
        y0.a_2 config = y0.a_2.f;
        config.a = 30000;
        config.b = 30000;
        config.c = "PRDownloader";
        config.d = adapter;
        config.e = new o.e_2(3);

        y0.b_2.a();
        String path = contextWrapper.getFilesDir().getPath();

        // clear image cache
        File f = new File(path);
        String[] names = f.list();
        if (names != null) {
            for (String str : names) {
                new File(f, str).delete();
            }
        }
    }
}
