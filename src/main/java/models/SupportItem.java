/*
 * Plain holder for a support entry's title and text.
 */
package models;

public class SupportItem {
    public String title;
    public String text;
}
