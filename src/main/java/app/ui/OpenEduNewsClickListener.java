/*
 * Click handler that plays a 210 ms fade on the tapped view and opens EduNewsActivity once the
 * fade ends, so the press feedback is seen before the screen changes.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import ru.tallerix.mobiled.view.activity.EduNewsActivity;
import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.fragment.BasicFragment;

public class OpenEduNewsClickListener implements View.OnClickListener {
    public final BasicFragment fragment;

    public OpenEduNewsClickListener(BasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //анимированный переход
        final android.view.animation.AlphaAnimation buttonClick = new android.view.animation.AlphaAnimation(1F, 0.4F);
        // The view fades from full opacity to 40% and returns to normal afterwards, because
        // fillAfter is left unset.
        buttonClick.setDuration(210);
        buttonClick.setStartOffset(0);
        buttonClick.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The host activity is cast to MainActivity, so this listener works only in
                // fragments hosted there.
                Intent intent = new Intent((MainActivity)fragment.getActivity(), EduNewsActivity.class);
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
