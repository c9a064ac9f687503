package app.ui;

import android.view.Gravity;
import android.widget.Toast;

import ru.tallerix.mobiled.view.fragment.JournalFragment;

public class AbsenceTypesErrorToast implements r0.p_2.a_2 {
    public final JournalFragment journalFragment;

    public AbsenceTypesErrorToast(JournalFragment journalFragment){
        this.journalFragment = journalFragment;
    }

    @Override
    public void a(r0.r_2 error) {
        Toast toast = Toast.makeText(journalFragment.j(),
                "Сбой сети. Не удалось подгрузить типы отсутствия.",
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
