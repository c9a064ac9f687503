package app.cache;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.account.UserAccount;
import journal.ApiResponse;
import journal.DayLessons;
import journal.NoticesResponse;
import journal.ScheduleResponse;
import journal.SubjectMarks;
import journal.YearSummary;
import models.SupportItem;
import app.people.SentApplication;

/**
 * Static container that acts as a global data store.
 */
public class AppState {

    public static String authToken;

    public static String userGuid;

    public static ArrayList<SupportItem> pendingRequests = new ArrayList<>();

    public static ArrayList<SupportItem> supportItems = new ArrayList<>();

    public static ArrayList<YearSummary> yearSummaries = new ArrayList<>();

    public static ArrayList<SentApplication> sentApplications = new ArrayList<>();

    public static NoticesResponse notices = new NoticesResponse();

    public static HashMap<String, DayLessons> dayLessons = new HashMap<>();

    public static HashMap<String, ScheduleResponse> schedules = new HashMap<>();

    public static ApiResponse apiResponse = new ApiResponse();

    public static HashMap<String, SubjectMarks> subjectMarks = new HashMap<>();

    public static boolean cacheReady = false;

    public static boolean cacheLoading = false;

    public static boolean cacheDirty = false;

    public static UserAccount session;

    public static DayLessons shownDayLessons;

    public static boolean loggedIn = false;

    public static boolean isActive = false;

    public static boolean isSending = false;

    public static boolean sentAppsLoaded = false;

    public static boolean summaryLoaded = false;

    public static String schoolName = "";

    public static String userData = "";

    /**
     * Deletes cached files older than the given number of days from the app cache directory,
     * then also wipes internal WebView cache databases.
     */
    public static void pruneCache(Context ctx, int days) {
        Log.i("CACHE", String.format("Starting cache prune, deleting files older than %d days", days));
        File cacheDir = ctx.getCacheDir();
        int deleted = deleteOldFiles(cacheDir, days);
        Log.i("CACHE", String.format("Cache pruning completed, %d files deleted", deleted));
        // The WebView databases are deleted whatever the file prune achieved.
        ctx.deleteDatabase("webview.db");
        ctx.deleteDatabase("webviewCache.db");
    }

    /**
     * Recursively deletes files older than the given number of days and returns how many were deleted.
     */
    public static int deleteOldFiles(File dir, int days) {
        int count = 0;
        if (dir == null || !dir.isDirectory()) return 0;
        try {
            // listFiles returns null on an I/O error. The resulting exception is caught below and
            // ends the scan with the count so far.
            for (File f : dir.listFiles()) {
                // Children are handled first, so a directory can only be deleted after it has been
                // emptied, because File.delete fails on a non-empty one.
                if (f.isDirectory()) count += deleteOldFiles(f, days);
                // The long arithmetic avoids int overflow: 7 days is 604,800,000 ms. With 0 days,
                // every file modified before now goes.
                if (f.lastModified() < new Date().getTime() - days * 86_400_000L) {
                    // Deleted directories are counted along with files.
                    if (f.delete()) count++;
                }
            }
        } catch (Exception e) {
            Log.e("CACHE", String.format("Failed to clean the cache, error %s", e.getMessage()));
        }
        return count;
    }

    /**
     * Forgets the signed-in state (forced logout): login flag off, cookies cleared.
     */
    public static void reset(Context ctx) {
        // Only the flag and the cookies are reset. The token, session and cached data keep their
        // values.
        loggedIn = false;
        clearCookies(ctx);
    }

    /**
     * Clears all cookies stored in the WebView cookie manager.
     */
    public static void clearCookies(Context ctx) {
        CookieSyncManager.createInstance(ctx);
        CookieManager.getInstance().removeAllCookie();
    }
}
