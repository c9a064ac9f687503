/*
 * One shared instance holds the connect and read timeouts, both 0 until assigned.
 */
package imageconfig;

public class LoaderConfig {
    public static final LoaderConfig instance = new LoaderConfig();

    public int connectTimeout;
    public int readTimeout;
}
