/*
 * Click handler that fades the tapped view and, when the fade ends, clears any unread advice count
 * and opens AssistantActivity. Starting the activity from onAnimationEnd lets the 210 ms press
 * feedback play before the screen changes.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import app.cache.AdviceStore;
import ru.tallerix.mobiled.view.activity.AssistantActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.BasicFragment;

public class OpenAssistantClickListener implements View.OnClickListener {
    public final BasicFragment fragment;

    public OpenAssistantClickListener(BasicFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //анимированный переход
        final android.view.animation.AlphaAnimation buttonClick = new android.view.animation.AlphaAnimation(1F, 0.4F);
        // Alpha goes from fully opaque to 40%; fillAfter is not set, so the view returns to full
        // opacity after the fade.
        buttonClick.setDuration(210);
        buttonClick.setStartOffset(0);
        buttonClick.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Only a non-zero count is reset: the count is zeroed and persisted, and the
                // activity's advice counter is updated with false, so opening with no advice skips
                // the save.
                if(AdviceStore.advicesCount > 0){
                    AdviceStore.advicesSaved = false;
                    AdviceStore.advicesCount = 0;
                    AdviceStore.saveAdvices(fragment.context);
                    ((MainActivity)fragment.getActivity()).updateAdvicesCounter(false, null);
                }
                Intent intent = new Intent((MainActivity)fragment.getActivity(), AssistantActivity.class);
                fragment.startActivity(intent);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        v.startAnimation(buttonClick);
    }
}
