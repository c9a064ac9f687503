package app.cache;

import java.util.ArrayList;

import journal.Mark;

/* Entry for journal submissions */
public class JournalEntry {
    public String title;
    public String fileName;
    public ArrayList<Mark> children;
    public boolean cached;

    public JournalEntry(String t, String fn, ArrayList<Mark> list, boolean b) {
        title = t; fileName = fn; children = list; cached = b;
    }
}
