package app.listeners;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    /** Shows a toast with the given duration, placed by gravity and offsets. */
    public static void show(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
