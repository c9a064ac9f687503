package app.cache;

import java.util.ArrayList;

import models.AdviceFilter;
import models.DopItem;
import models.SubjectFilter;

/**
 * Static container holding filter state.
 */
public class FilterState {

    public static ArrayList<DopItem> dayList = new ArrayList<>();

    public static ArrayList<AdviceFilter> adviceList = new ArrayList<>();

    public static ArrayList<SubjectFilter> markList = new ArrayList<>();

    public static int startDay = 0;

    public static int endDay = 0;

    public static int selectedIndex = 0;

    public static int count = 0;

    public static boolean loggedIn = false;

    public static String login = "";

    public static String password = "";
}
