/*
 * Static helpers: a short class-and-identity tag for an object, a permission check followed by its
 * app-op check for the current process, argument and main-thread guards, copying a hint from an
 * enclosing view into editor attributes, and stretching an AnimatorSet to its longest item. The
 * methods share no state and may be called in any order.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import java.lang.reflect.Method;
import java.util.List;

public class CompatUtils {
    public static Method cachedMethod;
    public static boolean initialized;

    /**
     * Null appends just "null"; otherwise it appends the simple name, a '{' and the identity hash
     * in hex. An anonymous class has an empty simple name, so getName is cut after its last dot,
     * e.g. pkg.Foo$1 gives Foo$1{1a2b3c.
     */
    public static void appendObjectTag(Object obj, StringBuilder sb) {
        String objString;
        if (obj == null) {
            objString = "null";
        } else {
            String tag = obj.getClass().getSimpleName();
            if (tag.length() <= 0) {
                tag = obj.getClass().getName();
                int dotPos = tag.lastIndexOf('.');
                if (dotPos > 0) {
                    tag = tag.substring(dotPos + 1);
                }
            }
            sb.append(tag);
            sb.append('{');
            objString = Integer.toHexString(System.identityHashCode(obj));
        }
        sb.append(objString);
    }

    // Returns 0 when granted, -1 when the permission is denied, -2 when its app op is denied.
    public static int checkPermission(Context appContext, String perm) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String pkg = appContext.getPackageName();
        boolean denied = appContext.checkPermission(perm, pid, uid) == -1;
        if (denied) {
            return -1;
        }
        String op = AppOpsManager.permissionToOp(perm);
        if (op != null) {
            // Without a package name, the uid's first package is used; a uid with no packages
            // counts as denied.
            if (pkg == null) {
                String[] pkgs = appContext.getPackageManager().getPackagesForUid(uid);
                if (pkgs == null || pkgs.length <= 0) {
                    return -1;
                }
                pkg = pkgs[0];
            }
            // Any mode other than 0 (allowed) yields -2; the NoThrow variant returns the mode
            // rather than throwing.
            if (appContext.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, pkg) != 0) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * For example clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * Sets hintText from the nearest WithHint ancestor only when ic is non-null and no hint exists
     * yet; the walk stops at the first parent that is not a View, and ic is returned unchanged.
     */
    public static InputConnection applyHintFromParent(InputConnection ic, EditorInfo outAttrs, View view) {
        if (!(ic == null || outAttrs.hintText != null)) {
            for (ViewParent parent = view.getParent(); (parent instanceof View); parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    outAttrs.hintText = ((WithHint) parent).getHint();
                    break;
                }
            }
        }
        return ic;
    }

    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be invoked from the main thread.");
        }
    }

    public static int requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static <T> T requireNonNull(T obj, Object message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(String.valueOf(message));
    }

    /**
     * items must be mutable, since the filler is inserted at index 0; with items of delay plus
     * duration 100+300 and 0+250 it lasts 400 ms, and an empty list leaves only a zero-length
     * filler.
     */
    public static void playTogetherWithDelays(AnimatorSet set, List<Animator> items) {
        int count = items.size();
        long total = 0;
        for (int i = 0; i < count; i++) {
            Animator anim = items.get(i);
            total = Math.max(total, anim.getStartDelay() + anim.getDuration());
        }
        // An empty animator spanning the longest delay + duration keeps the set running until all items finish.
        Animator animator = ValueAnimator.ofInt(new int[]{0, 0});
        animator.setDuration(total);
        items.add(0, animator);
        set.playTogether(items);
    }
}
