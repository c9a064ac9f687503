package core;

import journal.GradeMark;

/**
 * Класс (учебная группа) ученика.
 */
public class Absence {
    public final int type;
    public String guid;
    public String name;
    public GradeMark school;

    public Absence(int type) {
        this.type = type;
    }
}
