package app.ui;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final MarksFragment owner;

    public RefreshClickListener(MarksFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.highlightMarksType();
    }
}
