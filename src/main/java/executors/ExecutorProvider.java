/*
 * Eagerly built singleton handing out one shared DefaultExecutors through getInstance().delegate.
 */
package executors;

public class ExecutorProvider {
    private static final ExecutorProvider instance = new ExecutorProvider();

    public final DefaultExecutors delegate = new DefaultExecutors();

    public static ExecutorProvider getInstance() {
        return instance;
    }
}
