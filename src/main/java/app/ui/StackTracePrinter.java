/*
 * Volley error callback that only prints the error's stack trace; the fragment argument is ignored
 * and the user sees nothing.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StackTracePrinter implements Response.ErrorListener {
    public StackTracePrinter(MarksFragment fragment){}

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
