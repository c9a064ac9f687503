/*
 * Rebuilds a journal fragment when run: its sections are cleared first, then the journal is built
 * again from the emptied state.
 */
package app.ui;

import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class JournalRefreshTask implements Runnable {
    public final JournalFragment f;

    public JournalRefreshTask(JournalFragment fr) {
        this.f = fr;
    }

    @Override
    public void run() {
        JournalFragment.clearSections(f);
        JournalFragment.buildJournal(f);
    }
}
