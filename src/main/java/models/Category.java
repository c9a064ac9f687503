/*
 * Holder for a category's display title and its name, which EduNewsLoadListener compares against.
 */
package models;

public class Category {
    public String title;
    public String name;

    public Category(String title, String name) {
        this.title = title;
        this.name = name;
    }
}
