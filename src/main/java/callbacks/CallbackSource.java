/*
 * Contract for a source that holds callbacks and reports selection and progress.
 */
package callbacks;

public interface CallbackSource {
    interface Callback {}
    void setCallback(Callback callback);
    void onSelect(int item);
    void onProgress(int level, long completed, long total);
    Callback getEntry(int index);
}
