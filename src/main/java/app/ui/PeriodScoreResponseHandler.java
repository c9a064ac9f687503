/*
 * Volley success callback for one marks period: it builds SubjectMarks from the response and the
 * period button's begin and end dates, and caches them in AppState under the period's
 * RESULT_SYS_GUID. If the screen is still attached it shows them, saves marks for advice when
 * today lies in the period, and may show a notification and a mark counter.
 */
package app.ui;

import com.android.volley.Response;

import org.json.JSONObject;

import app.cache.AdviceStore;
import app.cache.AppState;
import app.cache.DateUtils;
import journal.SubjectMarks;
import ru.tallerix.mobiled.adapters.PeriodButton;
import ru.tallerix.mobiled.view.activity.MainActivity;

public class PeriodScoreResponseHandler implements Response.Listener {
    public final PeriodButton periodButton;
    public final MarksFragment owner;

    public PeriodScoreResponseHandler(MarksFragment marksFragment, PeriodButton periodButton){
        owner = marksFragment;
        this.periodButton = periodButton;
    }
    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        SubjectMarks subjectMarks = new SubjectMarks(result,
                periodButton.getDATE_BEGIN(),
                periodButton.getDATE_END());
        AppState.subjectMarks.put(periodButton.getRESULT_SYS_GUID(), subjectMarks);
        // the marks are cached; showing them, the notice and the counter need the screen, which may have been left meanwhile
        if (owner.getActivity() == null) return;
        owner.showSubjectMarks(subjectMarks);
        //advices
        if(AdviceStore.isInRange(DateUtils.getToday(), periodButton.getDATE_BEGIN(), periodButton.getDATE_END())){
            // Only a period that contains today feeds AdviceStore.saveMarks; for other periods the
            // marks are just displayed.
            AdviceStore.saveMarks(owner.context);
        }
        // marksSaved and savedCount are shared AdviceStore state, so they can trigger the notice
        // and counter from an earlier save even when this period did not call saveMarks.
        if(AdviceStore.marksSaved){
            MainActivity mainActivity = (MainActivity)owner.getActivity();
            mainActivity.showNotification("оценки");
        }
        if(AdviceStore.savedCount > 0){
            MainActivity mainActivity = (MainActivity)owner.getActivity();
            String cnt = String.valueOf(AdviceStore.savedCount);
            mainActivity.basicFragment.updateMarkCounter(true, cnt);
        }
    }
}
