package app.cache;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import model.CalendarDay;

/**
 * Date range helpers and utility functions for the diary app.
 */
public class DateUtils {

    /** Today's date as a formatted string, cached after first access */
    public static String todayString = "";

    /** Maps two-digit month codes to Russian month names */
    public static HashMap<String, String> monthNames = new HashMap<String, String>() {{
        put("01", "Январь");
        put("02", "Февраль");
        put("03", "Март");
        put("04", "Апрель");
        put("05", "Май");
        put("06", "Июнь");
        put("07", "Июль");
        put("08", "Август");
        put("09", "Сентябрь");
        put("10", "Октябрь");
        put("11", "Ноябрь");
        put("12", "Декабрь");
    }};

    /**
     * Offsets a date by the given number of days.
     * Returns a {@link CalendarDay} with the resulting date's full string and day-of-month.
     */
    public static CalendarDay addDays(String dateStr, int days) {
        // An unparseable string falls back to today as the base date.
        Date date = new Date();
        // A fresh formatter per call keeps these static methods free of shared SimpleDateFormat
        // state, which is not thread-safe.
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        try {
            date = fmt.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar carries over month and year, so day 31 of a 31-day month plus one day gives day
        // 01 of the next month.
        cal.add(Calendar.DATE, days);
        Date result = cal.getTime();

        String dayOfMonth = (String) DateFormat.format("dd", result);
        String fullDate   = (String) DateFormat.format("dd.MM.yyyy", result);
        return new CalendarDay(fullDate, dayOfMonth);
    }

    /**
     * Produces a human-readable month/year span between two dates.
     * e.g. "Сентябрь 2025" or "Сентябрь-Октябрь 2025".
     */
    public static String formatPeriod(String startStr, String endStr) {
        // If start fails to parse, end is never parsed and both stay at now. If only end fails, it
        // alone stays at now.
        Date start = new Date();
        Date end   = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        try {
            start = fmt.parse(startStr);
            end   = fmt.parse(endStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String startMonth = (String) DateFormat.format("MM", start);
        String endMonth   = (String) DateFormat.format("MM", end);
        String startYear  = (String) DateFormat.format("yyyy", start);
        String endYear    = (String) DateFormat.format("yyyy", end);

        // The "MM" output is two digits, which matches the map keys.
        String monthPart = startMonth.equals(endMonth)
                ? monthNames.get(startMonth) + " "
                : monthNames.get(startMonth) + "-" + monthNames.get(endMonth) + " ";

        // Across a year boundary both months and both years are joined with "-", for example
        // "Декабрь-Январь" followed by the two years.
        return startYear.equals(endYear)
                ? monthPart + startYear
                : monthPart + startYear + "-" + endYear;
    }

    /**
     * Returns the 0-based day of the week for the given date string.
     * Monday = 0, Sunday = 6.
     */
    public static int getWeekdayIndex(String dateStr) {
        // An unparseable string gives today's weekday.
        Date date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        try {
            date = fmt.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7 regardless of locale, so Monday gives
        // 2-2=0, Saturday gives 5, and Sunday is mapped to 6.
        return day == Calendar.SUNDAY ? 6 : day - 2;
    }

    /**
     * Returns today's date formatted as dd.MM.yyyy.
     * Result is cached for the lifetime of the process.
     */
    public static String getToday() {
        // An empty string means the date has not been computed yet.
        if (todayString.length() <= 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            todayString = fmt.format(new Date());
        }
        return todayString;
    }

    /**
     * Parses a date string in dd.MM.yyyy format.
     * Returns the current date if parsing fails.
     */
    public static Date parseDate(String dateStr) {
        Date date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Lenient parsing by default lets day 32 roll into the next month instead of failing. The
        // fallback keeps the current time of day.
        try {
            date = fmt.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
