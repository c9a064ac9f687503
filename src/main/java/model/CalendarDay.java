/*
 * Holder that pairs a day's date string with its text, without parsing either.
 */
package model;

public class CalendarDay {
    public String date;
    public String text;

    public CalendarDay(String date, String text) {
        this.date = date;
        this.text = text;
    }
}
