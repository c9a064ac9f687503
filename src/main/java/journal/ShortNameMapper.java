package journal;

import java.util.function.Function;

import app.cache.JournalEntry;

/**
 * Maps a cached journal entry to its file name.
 */
public final class ShortNameMapper implements Function<JournalEntry, String>
{

    public static final ShortNameMapper INSTANCE = new ShortNameMapper();

    @Override
    public final String apply(JournalEntry journalEntry)
    {
        return journalEntry.fileName;
    }
}
