package app.cache;

import java.util.ArrayList;

import models.DopDirection;
import models.DopItem;
import models.DopArea;

/**
 * Static container holding filter state.
 */
public class DopCatalogState {

    public static ArrayList<DopItem> dopPrograms = new ArrayList<>();

    public static ArrayList<DopDirection> dopDirections = new ArrayList<>();

    public static ArrayList<DopArea> markList = new ArrayList<>();

    public static int startDay = 0;

    public static int dopTotal = 0;

    public static int selectedIndex = 0;

    public static int count = 0;

    public static boolean loggedIn = false;

    public static String login = "";

    public static String password = "";
}
