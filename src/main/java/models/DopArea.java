/*
 * Holds one area name, as filled from a catalog reply.
 */
package models;

public class DopArea {
    public String name;

    public DopArea(String name) {
        this.name = name;
    }
}
