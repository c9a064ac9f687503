/*
 * Fades the tapped view from full to 40% opacity over 210 ms. When the fade ends, it clears any
 * pending advice count and opens AssistantActivity from the owning fragment's MainActivity host.
 * The advice state lives in static AdviceStore fields, so resetting it here affects every other
 * place that reads them.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.cache.AdviceStore;
import ru.tallerix.mobiled.view.activity.AssistantActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.BasicTeacherFragment;

public class AssistantClickListener implements View.OnClickListener {
    public final BasicTeacherFragment f;

    public AssistantClickListener(BasicTeacherFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(final View arg) {
        final AlphaAnimation btnAnim = new AlphaAnimation(1f, 0.4f);
        btnAnim.setDuration(210);
        btnAnim.setStartOffset(0);

        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only a nonzero count triggers the reset, save and badge refresh; with zero
                // pending advices the screen opens straight away.
                if (AdviceStore.advicesCount > 0) {
                    AdviceStore.advicesSaved = false;
                    AdviceStore.advicesCount = 0;
                    AdviceStore.saveAdvices(f.context);
                    ((MainActivity) f.getActivity()).updateAdvicesCounter(false, null);
                }

                // Launching in onAnimationEnd rather than onClick lets the fade play first; the
                // host must be a MainActivity or the cast throws.
                Intent intent = new Intent((MainActivity) f.getActivity(), AssistantActivity.class);
                f.startActivity(intent);
            }
        };
        btnAnim.setAnimationListener(listener);
        arg.startAnimation(btnAnim);
    }
}
