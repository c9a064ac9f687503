package models;

public class SupportItem {
}
