/*
 * Holds one direction name, as filled from a catalog reply.
 */
package models;

public class DopDirection {
    public String name;

    public DopDirection(String name) {
        this.name = name;
    }
}
