/*
 * Static fields shared across screens: the loaded Dop program, direction and area lists, paging
 * counters and the chosen direction and area filter values, which start as empty strings.
 */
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

    public static ArrayList<DopArea> dopAreas = new ArrayList<>();

    public static int dopPage = 0;

    public static int dopTotal = 0;

    public static int dopLastPage = 0;

    public static int count = 0;

    public static boolean loggedIn = false;

    public static String chosenDopDirection = "";

    public static String chosenDopArea = "";
}
