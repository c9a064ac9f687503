/*
 * Holds the state of one image load: URL, cache path and tag from the builder, timeouts from the
 * shared loader config, plus source, listener, result and pending builder attached later. release
 * clears those four references and removes the request from the shared pool by requestKey, so the
 * key must be set before release runs. A status of 5 makes submit and dispatchListener return
 * without scheduling anything; otherwise they post work to the shared callback executor.
 */
package app.imageloader;

import executors.ExecutorProvider;
import imagecallbacks.ImageSource;
import imagecallbacks.LoadListener;
import imagecallbacks.LoadResult;
import imagecallbacks.RequestBuilder;
import imagecallbacks.RequestCallback;
import imageconfig.LoaderConfig;
import imageconfig.RequestPool;

public class ImageRequest{

    /*
    请求类型
     */
    public int requestType;
    /*
     * 图片加载的url
     */
    public String url;
    /*
    请求生成时间
     */
    public long createdAt;
    /*
    请求下载开始时间
     */
    public long startTime;
    /*
    缓存路径
     */
    public String cachePath;
    /*
    * identify the pending request
    * */
    public String tag;
    /*
    * 连接超时时间
    */
    public int connectTimeout;

    /*
    * 读取超时时间
     */
    public int readTimeout;

    public String error;
    /*
     * 请求状态码
     * 5 取消加载
     */
    public int status;

    /*
    请求在请求池中的键
     */
    public int requestKey;
    /*
     * 加载完成回调listener
     */
    public LoadResult result;

    public ImageSource source;

    public LoadListener listener;

    public RequestBuilder pending;


    public ImageRequest(RequestBuilder builder) {
        this.url = builder.url;
        this.cachePath = builder.cachePath;
        this.tag = builder.tag;
        LoaderConfig config = LoaderConfig.instance;
        // 未设置超时时默认 20000 毫秒
        if (config.connectTimeout == 0) {
            // The second check inside the lock stops two threads from both writing the default;
            // the value is stored back into the shared config, so later requests copy it without
            // locking, while a configured value such as 5000 is copied unchanged.
            synchronized (LoaderConfig.class) {
                if (config.connectTimeout == 0) {
                    config.connectTimeout = 20000;
                }
            }
        }
        this.connectTimeout = config.connectTimeout;
        if (config.readTimeout == 0) {
            synchronized (LoaderConfig.class) {
                if (config.readTimeout == 0) {
                    config.readTimeout = 20000;
                }
            }
        }
        this.readTimeout = config.readTimeout;
        this.error = null;
    }

    /**
     * requestKey is 0 unless it was assigned, so a request that was never given a key removes
     * whatever the pool holds under key 0.
     */
    public static void release(ImageRequest imageRequest) {
        //释放掉Image request对应的pending request
        imageRequest.pending = null;
        //释放request对应的LoadTask
        imageRequest.source = null;
        //释放request对应的listener
        imageRequest.listener = null;
        //释放request对应的ResultTask
        imageRequest.result = null;
        //回收完了以后从Request Pool Map中清楚对应的request
        RequestPool.getInstance().requests.remove(Integer.valueOf(imageRequest.requestKey));
    }

    public void submit(final RequestCallback callback) {
        if (status == 5) {
            return;
        }
        // The release runs later on the callback executor rather than on the caller's thread, so
        // the request's references may still be set when submit returns.
        ExecutorProvider.getInstance().delegate.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                release(ImageRequest.this);
            }
        });
    }

    public void dispatchListener() {
        if (status == 5) {
            return;
        }
        ExecutorProvider.getInstance().delegate.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LoadListener pendingListener = listener;
            }
        });
    }
}
