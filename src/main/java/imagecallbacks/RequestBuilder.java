/*
 * Plain holder for an image request's URL, cache path and tag. The fields stay mutable and null is
 * accepted.
 */
package imagecallbacks;

public class RequestBuilder {
    public String url;
    public String cachePath;
    public String tag;

    public RequestBuilder(String url, String cachePath, String tag) {
        this.url = url;
        this.cachePath = cachePath;
        this.tag = tag;
    }
}
