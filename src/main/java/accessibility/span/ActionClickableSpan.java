/*
 * A clickable text span that, when tapped, has the stored accessibility node perform the stored
 * action. The span's own id goes along in a Bundle, so one action id can serve many spans.
 */
package accessibility.span;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ActionClickableSpan extends ClickableSpan {

    public final int spanId;
    public final AccessibilityNodeInfoCompat host;
    public final int actionId;

    public ActionClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }
    @Override
    public void onClick(View widget) {
        // Runs the host node's action with this span's id as argument.
        final Bundle arguments = new Bundle();
        // Whatever handles actionId on the host must read the id under this exact key, or it will
        // not find it.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(actionId, arguments);
    }
}
