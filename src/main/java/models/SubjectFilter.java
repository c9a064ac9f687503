package models;

public class SubjectFilter {
    public String name;

    public SubjectFilter(String name) {
        this.name = name;
    }
}
