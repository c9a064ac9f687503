/*
 * Stand-in for the school portal's HTTP API (api.school.example), which can't be reached from here:
 * an HTTPS server on 127.0.0.1:443 answering the JSON POSTs the app sends, computed from
 * stubs/portal/seed.json plus what the app has posted since (kept in memory).
 *
 * The JVM points the portal's names at it: -Djdk.net.hosts.file=<hosts mapping api.school.example and
 * school.example to 127.0.0.1> and -Djavax.net.ssl.trustStore=<portal.p12> (stubs/portal/certs.sh makes both);
 * the server takes its key from that same store (password: javax.net.ssl.trustStorePassword, else "portal1").
 *
 * The app's string resources (name = full URL; the same list is in stubs/portal/urls.txt):
 *   school_day_url            https://api.school.example/diary/day
 *   periods_url               https://api.school.example/diary/periods
 *   period_marks_url          https://api.school.example/diary/period-marks
 *   subj_marks_url            https://api.school.example/diary/final-marks
 *   timetable_day_url         https://api.school.example/teacher/timetable/day
 *   teacher_rights_url        https://api.school.example/teacher/rights
 *   assistant_advices         https://api.school.example/assistant/advices
 *   portal_news_url           https://api.school.example/news/portal
 *   get_advertisement_url     https://api.school.example/app/advertisement
 *   url_get_teacher_journals  https://api.school.example/journal/teacher-journals
 *   url_get_journal           https://api.school.example/journal/info
 *   url_get_journal_marks     https://api.school.example/journal/mark-types
 *   url_get_journal_absence   https://api.school.example/journal/absence-types
 *   url_get_journal_data      https://api.school.example/journal/data
 *   url_save_journal_data     https://api.school.example/journal/save
 *   url_get_topics            https://api.school.example/journal/topics
 *   add_lesson_url            https://api.school.example/journal/lesson/add
 *   remove_lesson_url         https://api.school.example/journal/lesson/remove
 *   add_topic_url             https://api.school.example/journal/topic/add
 *   update_topic_url          https://api.school.example/journal/topic/update
 *   remove_topic_url          https://api.school.example/journal/topic/remove
 *   url_get_grade_types       https://api.school.example/school/grade-types
 *   url_get_lesson_times      https://api.school.example/school/lesson-times
 *   url_programs_count        https://api.school.example/dop/programs/count
 *   url_programs              https://api.school.example/dop/programs
 *   dop_areas_url             https://api.school.example/dop/areas
 *   dop_dirs_url              https://api.school.example/dop/directions
 *   sent_apps_url_oren        https://api.school.example/applications/sent
 *   appsending_url_oren       https://api.school.example/applications/send
 *   find_participant_url      https://api.school.example/applications/find-participant
 * and the literal that ESIAActivity names: https://api.school.example/person-info-api/login
 * A GET under /images/ or /dop/images/ (avatars, news photos, programme pictures; either host) answers a small PNG.
 *
 * Every request needs an api key parameter (apikey or api_key; key_bpl for /dop/*, token for /news/portal);
 * its value is not checked. Unknown paths answer 404, other methods than POST 405, a body that is not a JSON
 * object 400, a missing key 403 (all with a JSON body).
 */
package portal;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class PortalServer {
    /** Set (JVM-wide, so every class loader sees it) once a server runs; its value is the address. */
    static final String RUNNING = "portal.server.running";
    /** A Runnable (JVM-wide) that reloads the seed into the running server; see {@link #reset()}. */
    static final String RESET = "portal.server.reset";

    private static volatile PortalData data;
    private static volatile Map<String, PortalApi.Endpoint> routes;

    private PortalServer() { }

    /** Starts the server once per JVM; later calls, from any class loader, return at once. */
    public static synchronized void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(RUNNING) != null) return;
            try {
                load();
                int port = Integer.getInteger("portal.port", 443);
                HttpsServer server = HttpsServer.create();
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server.createContext("/", PortalServer::exchange);
                AtomicInteger n = new AtomicInteger();
                ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "portal-http-" + n.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
                server.setExecutor(pool);
                server.bind(new InetSocketAddress("127.0.0.1", port), 50);
                // The dispatcher thread takes its daemon flag from the thread that starts it.
                Thread starter = new Thread(server::start, "portal-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                System.getProperties().put(RESET, (Runnable) PortalServer::reload);
                System.setProperty(RUNNING, "127.0.0.1:" + port);
            } catch (BindException e) {
                throw new IllegalStateException("portal stand-in: 127.0.0.1 port in use by another process", e);
            } catch (Exception e) {
                throw new IllegalStateException("portal stand-in did not start: " + e, e);
            }
        }
    }

    /** Puts the running server's data back to the seed (drops everything posted since). */
    public static void reset() {
        Object r = System.getProperties().get(RESET);
        if (r instanceof Runnable) ((Runnable) r).run();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("portal stand-in on https://" + System.getProperty(RUNNING));
        new CountDownLatch(1).await();
    }

    private static void load() throws Exception {
        Path seed = Paths.get(System.getProperty("portal.seed", "stubs/portal/seed.json"));
        PortalData d = new PortalData(seed);
        routes = new PortalApi(d).routes();
        data = d;
    }

    private static void reload() {
        synchronized (PortalServer.class) {
            try {
                load();
            } catch (Exception e) {
                throw new IllegalStateException("portal stand-in: cannot reload the seed: " + e, e);
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/portal/portal.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "portal1").toCharArray();
        KeyStore ks;
        KeyManagerFactory kmf;
        SSLContext ctx;
        try { // the JDK's own providers, whatever else (e.g. Conscrypt under Robolectric) is installed first
            ks = KeyStore.getInstance("PKCS12", "SUN");
            kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            ctx = SSLContext.getInstance("TLS", "SunJSSE");
        } catch (Exception e) {
            ks = KeyStore.getInstance("PKCS12");
            kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            ctx = SSLContext.getInstance("TLS");
        }
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, password);
        }
        kmf.init(ks, password);
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/images/") || path.startsWith("/dop/images/"))) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.size());
                try (OutputStream os = ex.getResponseBody()) {
                    png.writeTo(os);
                }
                return;
            }
            int status = 200;
            JSONObject out;
            PortalApi.Endpoint endpoint = routes.get(ex.getRequestURI().getPath());
            if (endpoint == null) {
                status = 404;
                out = PortalApi.answer(false, "Метод не найден: " + ex.getRequestURI().getPath(), null);
            } else if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                out = PortalApi.answer(false, "Ожидается POST", null);
            } else {
                JSONObject req = null;
                try {
                    String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                    req = new JSONObject(body.isEmpty() ? "{}" : body);
                } catch (Exception e) {
                    status = 400;
                }
                if (req == null) {
                    out = PortalApi.answer(false, "Тело запроса не является объектом JSON", null);
                } else if (!hasKey(ex.getRequestURI().getPath(), req)) {
                    status = 403;
                    out = PortalApi.answer(false, "Не передан ключ API", null);
                } else {
                    try {
                        synchronized (PortalServer.class) {
                            out = endpoint.call(req);
                        }
                    } catch (PortalData.Fail f) {
                        status = f.status;
                        out = PortalApi.answer(false, f.getMessage(), null);
                    }
                }
            }
            if (Boolean.getBoolean("portal.log")) System.err.println("portal: " + ex.getRequestURI().getPath() + " -> " + status);
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Throwable t) {
            System.err.println("portal stand-in: " + ex.getRequestURI() + ": " + t);
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // headers already sent
            }
        } finally {
            ex.close();
        }
    }

    private static boolean hasKey(String path, JSONObject req) {
        if (path.startsWith("/dop/")) return req.has("key_bpl");
        if (path.equals("/news/portal")) return req.has("token");
        return req.has("apikey") || req.has("api_key");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
