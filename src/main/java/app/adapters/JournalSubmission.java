/*
 * Holder for one journal submission: lesson, optional grade type, topic, homework and per-pupil
 * entries.
 */
package app.adapters;

import app.cache.JournalEntry;

import java.util.ArrayList;
import java.util.List;

public class JournalSubmission {
    public String lesson = "";
    public String gradeType = null;
    public String topic = null;
    public String homework = null;
    public List<JournalEntry> entries = new ArrayList<>();
}
