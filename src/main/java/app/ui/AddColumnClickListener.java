/*
 * Opens the new lesson screen from the journal fragment on click. The cast requires the fragment's
 * host to be MainActivity, and the host stays below the new screen on the back stack.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import ru.tallerix.mobiled.view.activity.MainActivity;
import ru.tallerix.mobiled.view.activity.NewLessonActivity;
import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class AddColumnClickListener implements View.OnClickListener {
    public final JournalFragment f;

    public AddColumnClickListener(JournalFragment fr) {
        this.f = fr;
    }

    @Override
    public void onClick(final View arg) {
        Intent intent = new Intent((MainActivity) f.getActivity(), NewLessonActivity.class);
        f.startActivity(intent);
    }
}
