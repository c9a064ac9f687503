/*
 * Callback for clicks on spans inside a host view. The span argument is typed as SpanBase, and the
 * seven nested final kinds carry no data, so an implementation can tell them apart only by runtime
 * type.
 */
package accessibility.span;

import android.os.Bundle;
import android.view.View;

public interface OnSpanClickListener {

    abstract class SpanBase {

        static {
            new Bundle();
        }

    }

    final class TextSpan extends SpanBase {
    }

    final class ImageSpan extends SpanBase {
    }

    final class IconSpan extends SpanBase {
    }

    final class TagSpan extends SpanBase {
    }

    final class HeadingSpan extends SpanBase {
    }

    final class LinkSpan extends SpanBase {
    }

    final class ButtonSpan extends SpanBase {
    }

    boolean onSpanClick(View host, SpanBase span);
}
