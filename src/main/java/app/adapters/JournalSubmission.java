package app.adapters;

import app.cache.JournalEntry;

import java.util.ArrayList;
import java.util.List;

public class JournalSubmission {
    public String name = "";
    public String imageUrl = null;
    public String label = null;
    public String value = null;
    public List<JournalEntry> items = new ArrayList<>();
}
