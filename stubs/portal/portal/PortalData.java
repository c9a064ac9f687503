/*
 * Stand-in for the school portal's HTTP API (api.school.example), which can't be reached from here:
 * the in-memory data of the stand-in. It is loaded from stubs/portal/seed.json, lessons are generated
 * from the seed's weekly timetable for every weekday inside a quarter, and the app's writes (marks,
 * lessons, topics, applications) change it for the later answers.
 */
package portal;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PortalData {
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd.MM.uuuu");
    /** Accepts "dd.MM.yyyy" and the unpadded "d.M.yyyy" some of the app's date pickers build. */
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("d.M.uuuu").withResolverStyle(ResolverStyle.STRICT);

    /** A refused request: the message goes back to the app (status 200 unless said otherwise). */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(String message) { this(200, message); }
        Fail(int status, String message) { super(message); this.status = status; }
    }

    /** One lesson (a journal column): its marks, absences and notes per pupil. */
    static final class Lesson {
        String guid, journal, number, cabinet, topic, homework, gradeType;
        LocalDate date;
        final Map<String, Cell> cells = new LinkedHashMap<>();
    }

    /** One pupil's entry in one lesson. marks: {record id, mark type guid}. */
    static final class Cell {
        final List<String[]> marks = new ArrayList<>();
        String absence;
        final List<String> notes = new ArrayList<>();
        boolean isEmpty() { return marks.isEmpty() && absence == null && notes.isEmpty(); }
    }

    JSONObject school, rights;
    String defaultGradeType;
    final Map<String, JSONObject> people = new LinkedHashMap<>(), grades = new LinkedHashMap<>(),
            subjects = new LinkedHashMap<>(), journals = new LinkedHashMap<>(), numbers = new LinkedHashMap<>(),
            markTypes = new LinkedHashMap<>(), absenceTypes = new LinkedHashMap<>(), gradeTypes = new LinkedHashMap<>(),
            topics = new LinkedHashMap<>();
    final List<JSONObject> accounts = new ArrayList<>(), periods = new ArrayList<>(), advices = new ArrayList<>(),
            news = new ArrayList<>(), programs = new ArrayList<>(), areas = new ArrayList<>(), dirs = new ArrayList<>(),
            adverts = new ArrayList<>(), applications = new ArrayList<>();
    final Map<String, Lesson> lessons = new LinkedHashMap<>();
    private int seq;

    PortalData(Path seedFile) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        school = seed.getJSONObject("school");
        rights = seed.getJSONObject("rights");
        defaultGradeType = seed.getString("default_grade_type");
        index(seed, "people", "guid", people);
        index(seed, "grades", "guid", grades);
        index(seed, "subjects", "guid", subjects);
        index(seed, "journals", "guid", journals);
        index(seed, "lesson_numbers", "SYS_GUID", numbers);
        index(seed, "mark_types", "SYS_GUID", markTypes);
        index(seed, "absence_types", "SYS_GUID", absenceTypes);
        index(seed, "grade_types", "SYS_GUID", gradeTypes);
        index(seed, "topics", "guid", topics);
        list(seed, "accounts", accounts);
        list(seed, "periods", periods);
        list(seed, "advices", advices);
        list(seed, "news", news);
        list(seed, "programs", programs);
        list(seed, "dop_areas", areas);
        list(seed, "dop_dirs", dirs);
        list(seed, "advertisements", adverts);
        list(seed, "applications", applications);
        generateLessons(seed.getJSONArray("timetable"));
        JSONArray data = seed.getJSONArray("lesson_data");
        for (int i = 0; i < data.length(); i++) fillLesson(data.getJSONObject(i));
    }

    private static void index(JSONObject seed, String key, String id, Map<String, JSONObject> into) throws JSONException {
        JSONArray a = seed.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) into.put(a.getJSONObject(i).getString(id), a.getJSONObject(i));
    }

    private static void list(JSONObject seed, String key, List<JSONObject> into) throws JSONException {
        JSONArray a = seed.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) into.add(a.getJSONObject(i));
    }

    /** One lesson per timetable entry for every weekday that lies inside a quarter. */
    private void generateLessons(JSONArray timetable) throws JSONException {
        for (JSONObject p : quarters()) {
            for (LocalDate d = date(p.getString("DATE_BEGIN")); !d.isAfter(date(p.getString("DATE_END"))); d = d.plusDays(1)) {
                for (int i = 0; i < timetable.length(); i++) {
                    JSONObject t = timetable.getJSONObject(i);
                    if (t.getInt("weekday") != d.getDayOfWeek().getValue()) continue;
                    JSONObject j = journal(t.getString("journal"));
                    JSONObject n = number(t.getString("number"));
                    Lesson l = new Lesson();
                    l.guid = "L-" + j.getString("guid") + "-" + d.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + n.getInt("NUMBER");
                    l.journal = j.getString("guid");
                    l.number = n.getString("SYS_GUID");
                    l.cabinet = t.optString("cabinet", j.getString("cabinet"));
                    l.gradeType = defaultGradeType;
                    l.date = d;
                    lessons.put(l.guid, l);
                }
            }
        }
    }

    private void fillLesson(JSONObject s) throws JSONException {
        LocalDate d = date(s.getString("date"));
        Lesson l = null;
        for (Lesson c : lessons.values())
            if (c.journal.equals(s.getString("journal")) && c.date.equals(d) && c.number.equals(s.getString("number"))) l = c;
        if (l == null) throw new IllegalStateException("seed lesson_data names no timetable lesson: " + s);
        l.topic = s.optString("topic", null);
        if (l.topic != null && !topics.containsKey(l.topic)) throw new IllegalStateException("seed: no topic " + l.topic);
        l.homework = s.isNull("homework") ? null : s.getString("homework");
        l.gradeType = s.optString("gradetype", defaultGradeType);
        JSONObject diary = s.optJSONObject("diary");
        if (diary == null) return;
        for (Iterator<String> it = diary.keys(); it.hasNext(); ) {
            String pupil = it.next();
            JSONObject e = diary.getJSONObject(pupil);
            Cell c = new Cell();
            JSONArray marks = e.optJSONArray("marks");
            for (int i = 0; marks != null && i < marks.length(); i++) c.marks.add(new String[]{newId("rec"), type(markTypes, marks.getString(i), "mark").optString("SYS_GUID")});
            c.absence = e.isNull("absence") ? null : type(absenceTypes, e.getString("absence"), "absence").optString("SYS_GUID");
            JSONArray notes = e.optJSONArray("notes");
            for (int i = 0; notes != null && i < notes.length(); i++) c.notes.add(notes.getString(i));
            l.cells.put(pupil, c);
        }
    }

    String newId(String prefix) { return prefix + "-" + (++seq); }

    // ---- look-ups -------------------------------------------------------------------------------------------

    static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) throw new Fail("Не указана дата");
        try {
            return LocalDate.parse(s.trim(), IN);
        } catch (RuntimeException e) {
            throw new Fail("Неверная дата: " + s);
        }
    }

    static String fmt(LocalDate d) { return d.format(OUT); }

    static LocalDate today() {
        String fixed = System.getProperty("portal.today");
        return fixed != null ? date(fixed) : LocalDate.now();
    }

    private static JSONObject find(Map<String, JSONObject> m, String guid, String what) {
        JSONObject o = guid == null ? null : m.get(guid);
        if (o == null) throw new Fail(what + " не найден: " + guid);
        return o;
    }

    JSONObject journal(String guid) { return find(journals, guid, "Журнал"); }
    JSONObject number(String guid) { return find(numbers, guid, "Номер урока"); }

    /** A person of the given role ("pupil", "parent", "teacher"). */
    JSONObject person(String guid, String role) {
        JSONObject p = people.get(guid);
        if (p == null || !p.optString("role").equals(role)) throw new Fail("Пользователь не найден: " + guid);
        return p;
    }

    static String fullName(JSONObject p) {
        return p.optString("surname") + " " + p.optString("name") + " " + p.optString("secondname");
    }

    String subjectName(JSONObject journal) { return subjects.get(journal.optString("subject")).optString("name"); }
    String gradeName(String guid) { return grades.get(guid).optString("name"); }

    List<JSONObject> quarters() {
        List<JSONObject> q = new ArrayList<>();
        for (JSONObject p : periods) if (!p.optBoolean("YEAR")) q.add(p);
        return q;
    }

    static boolean within(LocalDate d, String from, String to) {
        return !d.isBefore(date(from)) && !d.isAfter(date(to));
    }

    boolean enrolled(JSONObject pupil, LocalDate d) {
        JSONArray ranges = pupil.optJSONArray("enrolled");
        for (int i = 0; ranges != null && i < ranges.length(); i++) {
            JSONArray r = ranges.optJSONArray(i);
            if (within(d, r.optString(0), r.optString(1))) return true;
        }
        return false;
    }

    List<JSONObject> journalsOfGrade(String grade) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject j : journals.values()) if (j.optString("grade").equals(grade)) r.add(j);
        return r;
    }

    List<JSONObject> pupilsOfGrade(String grade) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject p : people.values())
            if (p.optString("role").equals("pupil") && p.optString("grade").equals(grade)) r.add(p);
        r.sort(Comparator.comparing(PortalData::fullName));
        return r;
    }

    int lessonNumber(Lesson l) { return numbers.get(l.number).optInt("NUMBER"); }

    /** Lessons of a journal (null = any) between two dates (inclusive), by date and number. */
    List<Lesson> lessons(String journal, LocalDate from, LocalDate to) {
        List<Lesson> r = new ArrayList<>();
        for (Lesson l : lessons.values())
            if ((journal == null || l.journal.equals(journal)) && !l.date.isBefore(from) && !l.date.isAfter(to)) r.add(l);
        r.sort(Comparator.comparing((Lesson l) -> l.date).thenComparingInt(this::lessonNumber));
        return r;
    }

    /** The lesson of the same journal just before this one, or null. */
    Lesson previous(Lesson l) {
        Lesson prev = null;
        for (Lesson c : lessons(l.journal, LocalDate.MIN, l.date)) {
            if (c == l) break;
            prev = c;
        }
        return prev;
    }

    boolean isPeriodType(String gradeType) {
        JSONObject gt = gradeTypes.get(gradeType);
        return gt != null && gt.optBoolean("GRADE_TYPE_PERIOD");
    }

    double weight(String gradeType) {
        JSONObject gt = gradeTypes.get(gradeType);
        return gt == null || gt.isNull("GRADE_TYPE_WEIGHT") ? 1.0 : gt.optDouble("GRADE_TYPE_WEIGHT", 1.0);
    }

    /** A mark or absence type named by its SYS_GUID or its SHORT_NAME (the app may send either). */
    static JSONObject type(Map<String, JSONObject> types, String value, String what) {
        if (value != null && types.containsKey(value)) return types.get(value);
        for (JSONObject t : types.values()) if (t.optString("SHORT_NAME").equalsIgnoreCase(String.valueOf(value))) return t;
        throw new Fail(what + " не найдена: " + value);
    }

    JSONObject account(String loginOrSid, boolean bySid) {
        for (JSONObject a : accounts) {
            if (bySid ? a.optString("sid").equals(loginOrSid) : digits(a.optString("login")).equals(digits(loginOrSid))) return a;
        }
        return null;
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    boolean isTeacherOf(String teacher, JSONObject journal) { return journal.optString("teacher").equals(teacher); }

    static boolean weekday(LocalDate d) { return d.getDayOfWeek() != DayOfWeek.SUNDAY; }
}
