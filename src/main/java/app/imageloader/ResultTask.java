/*
 * Runnable that holds one request, fixed at construction, and reads that request's result when
 * run.
 */
package app.imageloader;

import imagecallbacks.LoadResult;

/*
* 实现Runnable接口的分发结果任务
* */
public class ResultTask implements Runnable {

    public final ImageRequest request;

    public ResultTask(ImageRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LoadResult result = this.request.result;
    }

}
