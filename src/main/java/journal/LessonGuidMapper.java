package journal;

import java.util.function.Function;

import app.cache.JournalEntry;

/**
 * Maps a cached journal entry to its file name.
 */
public final class LessonGuidMapper implements Function<JournalEntry, String>
{

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final LessonGuidMapper INSTANCE = new LessonGuidMapper();

    @Override
    public final String apply(JournalEntry journalEntry)
    {
        // Returns the lesson column guid; a null entry throws NullPointerException.
        return journalEntry.lessonColumnGuid;
    }
}
