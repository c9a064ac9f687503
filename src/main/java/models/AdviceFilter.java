package models;

public class AdviceFilter {
    public String name;

    public AdviceFilter(String name) {
        this.name = name;
    }
}
