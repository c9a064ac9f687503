package drawables;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
    abstract Drawable getDrawable();
    abstract void setDrawable(Drawable dr);
}
