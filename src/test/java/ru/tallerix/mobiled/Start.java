/*
 * Launches one activity with an optional pupil or teacher session written into preferences, then
 * follows each screen it starts in turn, printing the visible text of every screen. The first
 * screen and the session come from the start.activity and start.session properties. After setup,
 * each screen gets a fixed three-second wait for asynchronous work, and its window is printed. The
 * next screen comes from the intent it queued, and the run stops when a screen starts nothing.
 */
package ru.tallerix.mobiled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches the app as Android would, in its host (Robolectric) with the portal's stand-in running,
 * and prints what each screen shows. Run: mvn -q test -Dtest=Start [-Dstart.session=pupil|teacher]
 * [-Dstart.activity=NAME] (NAME: an activity of ru.tallerix.mobiled.view.activity; MainActivity, the launcher, by default).
 */
public class Start extends JobTest {

    @Test
    public void launch() throws Exception {
        String session = System.getProperty("start.session", "");
        // Any non-empty value other than "teacher" writes the pupil account; an empty value writes
        // nothing, so the app starts without a session.
        if (!session.isEmpty()) {
            boolean teacher = session.equals("teacher");
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("user_sys_guid", teacher ? "teacher-1" : "pupil-1")
                    .putString("user_name", teacher ? "Петрова Анна Ивановна" : "Иванов Пётр Сергеевич")
                    .putString("user_login", teacher ? "222-333-444 55" : "555-666-777 88")
                    .putString("sex", teacher ? "Ж" : "М")
                    .putString("grade", teacher ? "" : "5А")
                    .putString("school_id", "1")
                    .putString("school_sysguid", "school-1")
                    .putString("rolename", teacher ? "Учитель" : "Ученик")
                    .putString("school", "МОБУ СОШ №1")
                    .commit();
        }
        String name = System.getProperty("start.activity", "MainActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("ru.tallerix.mobiled.view.activity." + name));
        while (intent != null) {
            // The activity is built with the received intent, so the intent's extras reach it.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            long end = System.currentTimeMillis() + 3000;
            // waitUntil polls the clock here, so each screen gets the same three seconds for its
            // answers to arrive.
            waitUntil(() -> System.currentTimeMillis() > end);
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            // Taken from this activity's shadow; null when the screen started nothing, which ends
            // the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Walks the view tree depth-first and prints every visible TextView (including its subclasses)
     * that has text, all at the same indent.
     */
    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
