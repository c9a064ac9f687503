/*
 * Runs one image request: a non-null source is cast to a file source, and Picasso loads the file
 * at directory + "/" + name into that source's image view. The request is released afterwards
 * whether or not a source was present.
 */
package app.imageloader;

import com.squareup.picasso.Picasso;

import java.io.File;

import imagebinding.ImageBinder;

/*
* 实现了Runnable接口的加载图片任务，用 Picasso 把缓存目录中的图片文件加载到 ImageView，
* 然后释放请求。
* */
public class ImageLoadTask implements Runnable {

    public final ImageRequest request;

    /*
     * 构造方法，初始化请求
     */
    public ImageLoadTask(ImageRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        // The source is null once release has cleared it, so loading is skipped but release still
        // runs.
        if (request.source != null){
            ImageBinder.FileImageSource fileSource = (ImageBinder.FileImageSource) request.source;
            File file = new File(fileSource.fileDir + "/" + fileSource.fileName);
            Picasso.with(fileSource.imageView.getContext())
                    .load(file)
                    .into(fileSource.imageView, null);
            fileSource.imageView.invalidate();
        }
        /*
        释放Request以及request对应的source(LoadTask),listener(设置结果回调接口)，result(resulttask)
         */
        ImageRequest.release(this.request);
    }

}
