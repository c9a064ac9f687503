package callbacks;

public abstract interface CallbackSource {
    interface Callback {}
    abstract void setCallback(Callback cb);
    abstract void onSelect(int item);
    abstract void onProgress(int level, long completed, long total);
    abstract Callback getEntry(int index);
}
