/*
 * Holds a pupil's class group; type is fixed at construction, and the other fields stay settable.
 */
package core;

import journal.GradeMark;

/**
 * Класс (учебная группа) ученика.
 */
public class PupilClass {
    public final int type;
    public String guid;
    public String name;
    public GradeMark school;

    public PupilClass(int type) {
        this.type = type;
    }
}
