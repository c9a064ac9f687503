/*
 * A button that carries a Category and a position index, plus a LayoutInflater captured from its
 * context when it is built. It holds state only: the getters and setters store and return fields,
 * and nothing here changes how the button is drawn.
 */
package ru.tallerix.mobiled.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import models.Category;
import androidx.appcompat.widget.AppCompatButton;

public class CategoryButton extends AppCompatButton {
    public Category category;
    public int index;
    public LayoutInflater inflater;

    public CategoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater is taken from the constructor's context and can be replaced later through
        // setmInflater.
        this.inflater = LayoutInflater.from(context);
    }

    public Category getCategory() {
        return this.category;
    }

    public int getIndex() {
        return this.index;
    }

    public LayoutInflater getmInflater() {
        return this.inflater;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setmInflater(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
    }
}
