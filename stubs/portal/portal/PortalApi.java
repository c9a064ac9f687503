/*
 * Stand-in for the school portal's HTTP API (api.school.example), which can't be reached from here:
 * the endpoints. Each takes the JSON object the app posts and answers the JSON object the app's parsers
 * read, computed from PortalData. Read errors answer {success:false, message}; refused writes answer
 * {success:true, message:<reason>, data:false} (or data:"" where the app reads a new guid), because the
 * app's write listeners show the message only on that path.
 */
package portal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import portal.PortalData.Cell;
import portal.PortalData.Fail;
import portal.PortalData.Lesson;

/**
 * Every endpoint reads the shared PortalData d, and write endpoints change its maps in place, so
 * later reads see the change. Read endpoints let Fail propagate, while write endpoints catch it
 * themselves and turn it into refused(...).
 */
final class PortalApi {
    /**
     * Lets both method references and lambdas sit in one route map.
     */
    interface Endpoint { JSONObject call(JSONObject req) throws Exception; }

    /**
     * Indexed by a topic's type digit; applyTopic accepts only "0", "1" and "2" as type.
     */
    static final String[] TOPIC_TYPES = {"Обычное занятие", "Контрольная (проверочная) работа", "Диагностическая работа"};
    private final PortalData d;

    PortalApi(PortalData d) { this.d = d; }

    /** Path on api.school.example → endpoint; PortalServer.URLS names them. */
    Map<String, Endpoint> routes() {
        // LinkedHashMap keeps the routes in insertion order. Mark types and absence types share
        // types(), which differs only in the map it returns.
        Map<String, Endpoint> m = new LinkedHashMap<>();
        m.put("/person-info-api/login", this::login);
        m.put("/diary/day", this::diaryDay);
        m.put("/diary/periods", this::periods);
        m.put("/diary/period-marks", this::periodMarks);
        m.put("/diary/final-marks", this::finalMarks);
        m.put("/teacher/timetable/day", this::timetableDay);
        m.put("/teacher/rights", this::teacherRights);
        m.put("/assistant/advices", this::advices);
        m.put("/news/portal", this::news);
        m.put("/app/advertisement", this::advertisement);
        m.put("/journal/teacher-journals", this::teacherJournals);
        m.put("/journal/info", this::journalInfo);
        m.put("/journal/mark-types", r -> types(r, d.markTypes));
        m.put("/journal/absence-types", r -> types(r, d.absenceTypes));
        m.put("/journal/data", this::journalData);
        m.put("/journal/save", this::saveJournal);
        m.put("/journal/topics", this::topics);
        m.put("/journal/lesson/add", this::addLesson);
        m.put("/journal/lesson/remove", this::removeLesson);
        m.put("/journal/topic/add", this::addTopic);
        m.put("/journal/topic/update", this::updateTopic);
        m.put("/journal/topic/remove", this::removeTopic);
        m.put("/school/grade-types", this::gradeTypes);
        m.put("/school/lesson-times", this::lessonTimes);
        m.put("/dop/programs/count", this::programsCount);
        m.put("/dop/programs", this::programs);
        m.put("/dop/areas", r -> names(r, d.areas, "area"));
        m.put("/dop/directions", r -> names(r, d.dirs, "dir"));
        m.put("/applications/sent", this::sentApps);
        m.put("/applications/send", this::sendApp);
        m.put("/applications/find-participant", this::findParticipant);
        return m;
    }

    // ---- JSON helpers ---------------------------------------------------------------------------------------

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            // kv alternates key and value, so an odd length or a non-String key throws. A null
            // value becomes JSONObject.NULL, so the key is still written as JSON null instead of
            // being dropped, as org.json's put does with null.
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    static JSONObject answer(boolean success, String message, Object data) {
        return obj("message", message, "system", false, "success", success, "data", data);
    }

    static JSONObject ok(Object data) { return answer(true, "ok", data); }

    static JSONObject refused(String message, Object data) { return answer(true, message, data); }

    /** A mark or absence type by the SYS_GUID the app sends. */
    static JSONObject known(Map<String, JSONObject> types, String id, String what) {
        // The lookup is by map key; a missing key becomes a Fail naming what was looked up, e.g.
        // "Оценка не найдена: x".
        if (!types.containsKey(id)) throw new Fail(what + " не найдена: " + id);
        return types.get(id);
    }

    /** A string parameter, or null when absent or JSON null. */
    static String str(JSONObject r, String k) {
        // Non-string values come back as text, so a numeric 5 gives "5".
        Object v = r.opt(k);
        return v == null || v == JSONObject.NULL ? null : String.valueOf(v);
    }

    /**
     * Blank counts as missing and the result is trimmed, so " 5 " gives "5".
     */
    static String need(JSONObject r, String k) {
        String v = str(r, k);
        if (v == null || v.trim().isEmpty()) throw new Fail("Не передан параметр " + k);
        return v.trim();
    }

    /**
     * Falls back to b only when a is absent or JSON null. {"journal":"", "guid":"j1"} fails on the
     * blank journal instead of using guid.
     */
    static String firstOf(JSONObject r, String a, String b) { return str(r, a) != null ? need(r, a) : need(r, b); }

    /**
     * isNull is also true for a missing key, so both missing and JSON null give null, which obj
     * then writes as JSON null.
     */
    static String copy(JSONObject o, String k) { return o.isNull(k) ? null : o.optString(k); }

    /**
     * new BigDecimal(double) takes the exact binary value before HALF_UP rounding: 14/3 gives
     * 4.67, but 2.675 is stored just below itself and gives 2.67.
     */
    static double round2(double v) { return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    static JSONArray arr(List<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.put(o);
        return a;
    }

    /**
     * optInt gives 0 when the school has no ID.
     */
    JSONObject schoolRef() {
        return obj("SYS_GUID", d.school.optString("SYS_GUID"), "ID", d.school.optInt("ID"),
                "NAME", d.school.optString("NAME"), "SHORT_NAME", d.school.optString("SHORT_NAME"));
    }

    JSONObject personJson(JSONObject p) {
        return obj("SYS_GUID", p.optString("guid"), "SURNAME", p.optString("surname"), "NAME", p.optString("name"),
                "SECONDNAME", p.optString("secondname"), "SEX", p.optString("sex"), "SCHOOL", schoolRef());
    }

    /**
     * Adds the pupil's birthday and a grade reference whose NAME comes from d.gradeName.
     */
    JSONObject pupilJson(JSONObject p) {
        JSONObject o = personJson(p);
        String grade = p.optString("grade");
        try {
            o.put("BIRTHDAY", p.optString("birthday"));
            o.put("GRADE", obj("SYS_GUID", grade, "NAME", d.gradeName(grade), "SCHOOL", schoolRef()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /**
     * FINAL_GRADE_TYPE is not copied; finalMarks reads it straight from the period object.
     */
    JSONObject periodJson(JSONObject p) {
        return obj("SYS_GUID", p.optString("SYS_GUID"), "PERIOD_GUID", p.optString("PERIOD_GUID"), "NAME", p.optString("NAME"),
                "DATE_BEGIN", p.optString("DATE_BEGIN"), "DATE_END", p.optString("DATE_END"),
                "GRADE_TYPE_GUID", p.optString("GRADE_TYPE_GUID"));
    }

    // ---- session ------------------------------------------------------------------------------------------

    /** {api_key, sid} → the account as UserAccount / ApiResponse parse it; SCHOOLS[] entries are UserProfile-shaped. */
    JSONObject login(JSONObject r) throws JSONException {
        JSONObject acc = d.account(need(r, "sid"), true);
        if (acc == null) return answer(false, "Сессия не найдена или истекла", null);
        JSONObject p = d.people.get(acc.optString("guid"));
        String role = p.optString("role");
        JSONObject entry = obj("SYS_GUID", d.school.optString("SYS_GUID"), "NAME", d.school.optString("NAME"),
                "TITLE", d.school.optString("TITLE"), "NUMBER", d.school.optString("NUMBER"), "PLACE", d.school.optString("PLACE"),
                "MAIN", true, "SECONDARY", false, "SCHOOL", schoolRef(), "PERSON", personJson(p));
        JSONArray roles = new JSONArray();
        // A parent's entry lists every person whose parents array contains the parent's guid. A
        // teacher gets a TEACHER block. Every other role is answered as a pupil ("participant").
        if (role.equals("parent")) {
            roles.put("parent");
            entry.put("ROLE_TITLE", "Родитель").put("PARENT", personJson(p));
            JSONArray children = new JSONArray();
            for (JSONObject c : d.people.values()) {
                JSONArray parents = c.optJSONArray("parents");
                for (int i = 0; parents != null && i < parents.length(); i++)
                    if (parents.optString(i).equals(p.optString("guid"))) children.put(pupilJson(c));
            }
            entry.put("USER_PARTICIPANTS", children);
        } else if (role.equals("teacher")) {
            roles.put("teacher");
            entry.put("ROLE_TITLE", "Учитель").put("TEACHER", personJson(p));
        } else {
            roles.put("participant");
            entry.put("ROLE_TITLE", "Ученик").put("PARTICIPANT", pupilJson(p));
        }
        entry.put("ROLES", roles);
        // LOGIN and SNILS both carry the account's login.
        JSONObject data = obj("SYS_GUID", p.optString("guid"), "LOGIN", acc.optString("login"), "SNILS", acc.optString("login"),
                "SURNAME", p.optString("surname"), "NAME", p.optString("name"), "SECONDNAME", p.optString("secondname"),
                "SEX", p.optString("sex"), "EMAIL", acc.optString("email"), "CONFIRMATION", acc.optString("confirmation"),
                "CONFIRM_EXPIRATION", acc.optString("confirm_expiration"), "SESSION_ID", acc.optString("sid"),
                "SCHOOLS", new JSONArray().put(entry));
        return ok(data);
    }

    /** {apikey, login} → advices for the account's role. */
    JSONObject advices(JSONObject r) {
        JSONObject acc = d.account(need(r, "login"), false);
        if (acc == null) return answer(false, "Пользователь не найден", null);
        String role = d.people.get(acc.optString("guid")).optString("role");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : d.advices) {
            // Matches the quoted role inside the roles array's JSON text, so only an element equal
            // to the role counts.
            if (!a.optJSONArray("roles").toString().contains("\"" + role + "\"")) continue;
            // The avatar fields are sent only for advices that have avatar_url.
            out.add(a.has("avatar_url")
                    ? obj("title", a.optString("title"), "text", a.optString("text"), "action", copy(a, "action"),
                            "avatar_name", a.optString("avatar_name"), "avatar_url", a.optString("avatar_url"))
                    : obj("title", a.optString("title"), "text", a.optString("text"), "action", copy(a, "action")));
        }
        return ok(arr(out));
    }

    /** {apikey} → {id, message} of the last advertisement whose dates hold today; id "" when none. */
    JSONObject advertisement(JSONObject r) {
        JSONObject found = null;
        // The loop does not stop at the first match, so the last advertisement whose range holds
        // today wins.
        for (JSONObject a : d.adverts) if (PortalData.within(PortalData.today(), a.optString("from"), a.optString("to"))) found = a;
        // The answer carries id and message at the top level, not under data.
        return obj("success", true, "system", false, "id", found == null ? "" : found.optString("id"),
                "message", found == null ? "" : found.optString("message"));
    }

    /** {token, category, limit, method} → the newest published news of the category (parent/teacher/child; others: all). */
    JSONObject news(JSONObject r) throws Exception {
        String token = need(r, "token");
        boolean valid = false;
        // Accepts yesterday's, today's and tomorrow's token. Each is the hex SHA-1 of the hex MD5
        // of a fixed prefix plus the day as ddMMuuuu.
        for (int shift = -1; shift <= 1; shift++) {
            // the app makes the token from the device's clock, not from the school day the stand-in plays
            String day = LocalDate.now().plusDays(shift).format(DateTimeFormatter.ofPattern("ddMMuuuu"));
            valid |= token.equalsIgnoreCase(hex("SHA-1", hex("MD5", "portal.example" + day)));
        }
        if (!valid) return answer(false, "Неверный токен", null);
        String category = need(r, "category");
        // Defaults to 10. A non-numeric limit throws NumberFormatException rather than Fail.
        int limit = r.has("limit") ? Integer.parseInt(need(r, "limit")) : 10;
        boolean known = category.equals("parent") || category.equals("teacher") || category.equals("child");
        List<JSONObject> items = new ArrayList<>(d.news);
        // Newest first.
        items.sort((a, b) -> PortalData.date(b.optString("date")).compareTo(PortalData.date(a.optString("date"))));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : items) {
            // The limit is checked before the filters, so at most limit items that pass all
            // filters are returned.
            if (out.size() >= limit) break;
            if (known && !n.optJSONArray("audience").toString().contains("\"" + category + "\"")) continue;
            // Future news is skipped against PortalData.today(), the school day being played, not
            // against the system clock the token uses.
            if (PortalData.date(n.optString("date")).isAfter(PortalData.today())) continue;
            out.add(obj("id", n.optString("id"), "date", n.optString("date"), "title", n.optString("title"),
                    "text", n.optString("text"), "infoPrefix", "<b>" + n.optString("date") + "</b> ", "category", category,
                    "images", n.optJSONArray("images")));
        }
        return ok(arr(out));
    }

    static String hex(String algorithm, String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // %02x treats a negative byte as unsigned, so -1 gives "ff"; every byte becomes two
        // lowercase hex digits.
        for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---- pupil's diary and marks ----------------------------------------------------------------------------

    /** {apikey, guid: pupil, date} → the day's lessons as LessonDetails reads them. */
    JSONObject diaryDay(JSONObject r) {
        JSONObject pupil = d.person(need(r, "guid"), "pupil");
        LocalDate day = PortalData.date(need(r, "date"));
        List<JSONObject> out = new ArrayList<>();
        // A date outside the pupil's enrolment gives an empty list, not an error.
        if (d.enrolled(pupil, day)) {
            // A null journal takes every journal's lessons for the day; only those of journals for
            // the pupil's grade are kept.
            for (Lesson l : d.lessons(null, day, day)) {
                JSONObject j = d.journals.get(l.journal);
                if (!j.optString("grade").equals(pupil.optString("grade"))) continue;
                out.add(diaryLesson(l, j, pupil.optString("guid")));
            }
        }
        return ok(arr(out));
    }

    private JSONObject diaryLesson(Lesson l, JSONObject j, String pupil) {
        JSONObject teacher = d.people.get(j.optString("teacher")), num = d.numbers.get(l.number);
        JSONObject gt = d.gradeTypes.get(l.gradeType);
        String gtName = gt == null ? null : gt.optString("GRADE_TYPE_NAME");
        // A pupil without a cell on this lesson gets empty MARKS, ABSENCE and NOTES arrays.
        Cell c = l.cells.get(pupil);
        JSONArray marks = new JSONArray(), absence = new JSONArray(), notes = new JSONArray();
        if (c != null) {
            // Each mark is a pair: index 0 is the record guid and index 1 the mark type's key.
            for (String[] m : c.marks) {
                JSONObject t = d.markTypes.get(m[1]);
                marks.put(obj("SYS_GUID", m[0], "SHORT_NAME", t.optString("SHORT_NAME"), "LONG_NAME", t.optString("LONG_NAME"),
                        "VALUE", t.optInt("VALUE"), "GRADE_TYPE_NAME", gtName));
            }
            if (c.absence != null) {
                JSONObject a = d.absenceTypes.get(c.absence);
                absence.put(obj("SYS_GUID", c.absence, "SHORT_NAME", a.optString("SHORT_NAME"), "LONG_NAME", a.optString("LONG_NAME")));
            }
            for (String n : c.notes) notes.put(n);
        }
        // HOMEWORK_PREVIOUS holds the homework and date of d.previous(l), or null when there is
        // none or it has no homework.
        Lesson prev = d.previous(l);
        JSONObject topic = l.topic == null ? null : d.topics.get(l.topic);
        return obj("LESSON_SYS_GUID", l.guid, "JOURNAL_SYS_GUID", l.journal, "SUBJECT_SYS_GUID", j.optString("subject"),
                "SUBJECT_NAME", d.subjectName(j), "TEACHER_SYS_GUID", j.optString("teacher"),
                "TEACHER_NAME", PortalData.fullName(teacher), "CABINET_NAME", l.cabinet,
                "LESSON_NUMBER", String.valueOf(num.optInt("NUMBER")), "LESSON_DATE", PortalData.fmt(l.date),
                "LESSON_TIME_BEGIN", num.optString("TIME_BEGIN"), "LESSON_TIME_END", num.optString("TIME_END"),
                "TOPIC", topic == null ? null : topic.optString("name"), "HOMEWORK", l.homework, "GRADE_TYPE_NAME", gtName,
                "HOMEWORK_PREVIOUS", prev == null || prev.homework == null ? null
                        : obj("HOMEWORK", prev.homework, "LESSON_DATE", PortalData.fmt(prev.date)),
                "MARKS", marks, "ABSENCE", absence, "NOTES", notes);
    }

    /** {apikey, guid: pupil} → the quarters as Period reads them. */
    JSONObject periods(JSONObject r) {
        d.person(need(r, "guid"), "pupil");
        List<JSONObject> out = new ArrayList<>();
        // The same quarters are returned for any pupil; the guid is only checked.
        for (JSONObject p : d.quarters()) out.add(periodJson(p));
        return ok(arr(out));
    }

    /** {apikey, guid: pupil, from, to} → per subject the ordinary marks between the dates (SubjectMarks). */
    JSONObject periodMarks(JSONObject r) {
        JSONObject pupil = d.person(need(r, "guid"), "pupil");
        LocalDate from = PortalData.date(need(r, "from")), to = PortalData.date(need(r, "to"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : d.journalsOfGrade(pupil.optString("grade"))) {
            JSONArray marks = new JSONArray();
            for (Lesson l : d.lessons(j.optString("guid"), from, to)) {
                Cell c = l.cells.get(pupil.optString("guid"));
                // Marks on lessons whose grade type is a period type are left out here and counted
                // by finalMarks instead.
                if (c == null || d.isPeriodType(l.gradeType)) continue;
                JSONObject gt = d.gradeTypes.get(l.gradeType);
                for (String[] m : c.marks) {
                    JSONObject t = d.markTypes.get(m[1]);
                    marks.put(obj("SYS_GUID", m[0], "DATE", PortalData.fmt(l.date), "LONG_NAME", t.optString("LONG_NAME"),
                            "SHORT_NAME", t.optString("SHORT_NAME"), "VALUE", t.optInt("VALUE"), "WEIGHT", d.weight(l.gradeType),
                            "GRADE_TYPE_NAME", gt == null ? null : gt.optString("GRADE_TYPE_NAME")));
                }
            }
            // Every journal of the grade is listed, with an empty MARKS array when the pupil has
            // no marks in it.
            out.add(obj("JOURNAL_SYS_GUID", j.optString("guid"), "SUBJECT_SYS_GUID", j.optString("subject"),
                    "JOURNAL_NAME", d.subjectName(j), "SUBJECT_NAME", d.subjectName(j),
                    "TEACHER_NAME", PortalData.fullName(d.people.get(j.optString("teacher"))), "MARKS", marks));
        }
        return ok(arr(out));
    }

    /** {apikey, guid: pupil} → per subject, per period (quarters and year): the final mark, weighted average, count (YearSummary). */
    JSONObject finalMarks(JSONObject r) throws JSONException {
        JSONObject pupil = d.person(need(r, "guid"), "pupil");
        String pg = pupil.optString("guid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : d.journalsOfGrade(pupil.optString("grade"))) {
            JSONArray periods = new JSONArray();
            // Runs over all of d.periods, not only d.quarters(), so each subject gets one entry
            // per period.
            for (JSONObject p : d.periods) {
                double sum = 0, weights = 0;
                int count = 0;
                JSONObject mark = null;
                for (Lesson l : d.lessons(j.optString("guid"), PortalData.date(p.optString("DATE_BEGIN")), PortalData.date(p.optString("DATE_END")))) {
                    Cell c = l.cells.get(pg);
                    if (c == null) continue;
                    for (String[] m : c.marks) {
                        JSONObject t = d.markTypes.get(m[1]);
                        // A mark on a lesson of the period's FINAL_GRADE_TYPE is the final mark,
                        // and a later one replaces an earlier one. Marks of other period types are
                        // ignored. The remaining marks enter the weighted average.
                        if (l.gradeType.equals(p.optString("FINAL_GRADE_TYPE"))) {
                            mark = obj("SYS_GUID", m[0], "LONG_NAME", t.optString("LONG_NAME"), "SHORT_NAME", t.optString("SHORT_NAME"),
                                    "VALUE", t.optInt("VALUE"));
                        } else if (!d.isPeriodType(l.gradeType)) {
                            sum += t.optInt("VALUE") * d.weight(l.gradeType);
                            weights += d.weight(l.gradeType);
                            count++;
                        }
                    }
                }
                periods.put(periodJson(p).put("MARK", mark == null ? JSONObject.NULL : mark)
                        .put("AVERAGE", weights == 0 ? 0.0 : round2(sum / weights)).put("COUNT", count));
            }
            out.add(obj("NAME", d.subjectName(j), "SYS_GUID", j.optString("guid"), "SUBJECT_SYS_GUID", j.optString("subject"),
                    "PERIODS", periods));
        }
        return ok(arr(out));
    }

    // ---- teacher: timetable, rights, journals ---------------------------------------------------------------

    /** {apikey, guid: teacher, date} → [] or one day with the teacher's lesson times (ScheduleResponse). */
    JSONObject timetableDay(JSONObject r) {
        String teacher = d.person(need(r, "guid"), "teacher").optString("guid");
        LocalDate day = PortalData.date(need(r, "date"));
        // Keyed by lesson NUMBER, so the slots come out in ascending order and lessons sharing a
        // number share one slot.
        Map<Integer, JSONObject> slots = new TreeMap<>();
        for (Lesson l : d.lessons(null, day, day)) {
            JSONObject j = d.journals.get(l.journal);
            if (!d.isTeacherOf(teacher, j)) continue;
            JSONObject num = d.numbers.get(l.number), t = d.people.get(teacher);
            JSONObject slot = slots.computeIfAbsent(num.optInt("NUMBER"), k -> obj("SYS_GUID", l.number,
                    "TIME_BEGIN", num.optString("TIME_BEGIN"), "TIME_END", num.optString("TIME_END"), "NUMBER", k, "LESSONS", new JSONArray()));
            slot.optJSONArray("LESSONS").put(obj("LESSON_SYS_GUID", l.guid, "JOURNAL_SYS_GUID", l.journal, "JOURNAL_NAME", d.subjectName(j),
                    "SUBJECT_NAME", d.subjectName(j), "TEACHER_SYS_GUID", teacher, "TEACHER_NAME", t.optString("name"),
                    "TEACHER_SECONDNAME", t.optString("secondname"), "TEACHER_SURNAME", t.optString("surname"), "CABINET_NAME", l.cabinet,
                    "GRADES", new JSONArray().put(obj("NAME", d.gradeName(j.optString("grade")), "SYS_GUID", j.optString("grade")))));
        }
        JSONArray data = new JSONArray();
        // A day without the teacher's lessons gives an empty array, not an empty day.
        if (!slots.isEmpty()) {
            // NAME is the weekday's Russian standalone name with its first letter upper-cased,
            // then a comma and the date. The guid is "day-" plus yyyyMMdd.
            String name = day.getDayOfWeek().getDisplayName(TextStyle.FULL_STANDALONE, new Locale("ru"));
            data.put(obj("SYS_GUID", "day-" + day.format(DateTimeFormatter.BASIC_ISO_DATE),
                    "NAME", Character.toUpperCase(name.charAt(0)) + name.substring(1) + ", " + PortalData.fmt(day),
                    "LESSON_TIMES", arr(new ArrayList<>(slots.values()))));
        }
        return ok(data);
    }

    /** {apikey, guid: teacher} → {NEW_LESSON, DELETE_LESSON}. */
    JSONObject teacherRights(JSONObject r) {
        String teacher = d.person(need(r, "guid"), "teacher").optString("guid");
        JSONObject rights = d.rights.optJSONObject(teacher);
        // A teacher with no rights entry gets both rights false, as can() also answers.
        return ok(obj("NEW_LESSON", rights != null && rights.optBoolean("NEW_LESSON"),
                "DELETE_LESSON", rights != null && rights.optBoolean("DELETE_LESSON")));
    }

    boolean can(String teacher, String right) {
        JSONObject rights = d.rights.optJSONObject(teacher);
        return rights != null && rights.optBoolean(right);
    }

    /** {apikey, guid: teacher} → per class the teacher's journals (GradeInfo). */
    JSONObject teacherJournals(JSONObject r) {
        String teacher = d.person(need(r, "guid"), "teacher").optString("guid");
        // TreeMap sorts the classes by grade guid, not by name.
        Map<String, JSONArray> byGrade = new TreeMap<>();
        for (JSONObject j : d.journals.values()) {
            if (!d.isTeacherOf(teacher, j)) continue;
            byGrade.computeIfAbsent(j.optString("grade"), g -> new JSONArray())
                    .put(obj("JOURNAL_GUID", j.optString("guid"), "JOURNAL_NAME", d.subjectName(j)));
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, JSONArray> e : byGrade.entrySet())
            out.add(obj("GRADE_NAME", d.gradeName(e.getKey()), "SYS_GUID", e.getKey(), "JOURNALS", e.getValue()));
        return ok(arr(out));
    }

    /** {apikey, guid or journal: journal} → the journal's pupils (with enrolment ranges) and periods. */
    JSONObject journalInfo(JSONObject r) {
        JSONObject j = d.journal(firstOf(r, "journal", "guid"));
        String grade = j.optString("grade");
        List<JSONObject> pupils = new ArrayList<>();
        for (JSONObject p : d.pupilsOfGrade(grade)) {
            // Each enrolment pair [begin, end] becomes one RANGES entry.
            JSONArray ranges = new JSONArray(), en = p.optJSONArray("enrolled");
            for (int i = 0; en != null && i < en.length(); i++)
                ranges.put(obj("DATE_BEGIN", en.optJSONArray(i).optString(0), "DATE_END", en.optJSONArray(i).optString(1)));
            pupils.add(obj("SYS_GUID", p.optString("guid"), "SURNAME", p.optString("surname"), "NAME", p.optString("name"),
                    "SECONDNAME", p.optString("secondname"), "RANGES", ranges));
        }
        List<JSONObject> periods = new ArrayList<>();
        int n = 0;
        for (JSONObject p : d.periods) {
            JSONObject o = periodJson(p);
            try {
                // Periods are numbered from 1 in d.periods order.
                o.put("NUMBER", ++n);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            periods.add(o);
        }
        JSONObject teacher = d.people.get(j.optString("teacher"));
        return ok(obj("SYS_GUID", j.optString("guid"), "NAME", d.subjectName(j), "SUBJECT_SYS_GUID", j.optString("subject"),
                "SUBJECT_NAME", d.subjectName(j), "GRADE_SYS_GUID", grade, "GRADE_NAME", d.gradeName(grade),
                "TEACHER_SYS_GUID", j.optString("teacher"), "TEACHER_NAME", PortalData.fullName(teacher),
                "PARTICIPANTS", arr(pupils), "PERIODS", arr(periods)));
    }

    /** {apikey, guid or journal: journal} → mark types / absence types (Mark(JSONObject)). */
    JSONObject types(JSONObject r, Map<String, JSONObject> types) {
        // The journal is only checked to exist; every journal gets the same list.
        d.journal(firstOf(r, "journal", "guid"));
        return ok(arr(new ArrayList<>(types.values())));
    }

    /** {apikey, guid: school} → grade (lesson column) types. */
    JSONObject gradeTypes(JSONObject r) {
        checkSchool(need(r, "guid"));
        return ok(arr(new ArrayList<>(d.gradeTypes.values())));
    }

    /** {apikey, guid: school} → lesson numbers with times. */
    JSONObject lessonTimes(JSONObject r) {
        checkSchool(need(r, "guid"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : d.numbers.values())
            out.add(obj("NUMBER_SYS_GUID", n.optString("SYS_GUID"), "NUMBER", n.optInt("NUMBER"),
                    "NUMBER_NAME", n.optInt("NUMBER") + " урок (" + n.optString("TIME_BEGIN") + "–" + n.optString("TIME_END") + ")",
                    "TIME_BEGIN", n.optString("TIME_BEGIN"), "TIME_END", n.optString("TIME_END")));
        return ok(arr(out));
    }

    void checkSchool(String guid) {
        if (!guid.equals(d.school.optString("SYS_GUID"))) throw new Fail("Школа не найдена: " + guid);
    }

    /** {apikey, guid: journal, teacher, from, to} → the journal's lessons between the dates with every pupil's entry. */
    JSONObject journalData(JSONObject r) {
        JSONObject j = d.journal(firstOf(r, "journal", "guid"));
        // CAN_EDIT is true only when the request's teacher is the journal's teacher; without a
        // teacher parameter isTeacherOf receives null.
        boolean canEdit = d.isTeacherOf(str(r, "teacher"), j);
        LocalDate from = PortalData.date(need(r, "from")), to = PortalData.date(need(r, "to"));
        List<JSONObject> out = new ArrayList<>();
        for (Lesson l : d.lessons(j.optString("guid"), from, to)) {
            JSONArray diary = new JSONArray();
            // Only pupils with a cell appear in DIARY.
            for (Map.Entry<String, Cell> e : l.cells.entrySet()) {
                Cell c = e.getValue();
                JSONArray marks = new JSONArray(), notes = new JSONArray();
                for (String[] m : c.marks) {
                    JSONObject t = d.markTypes.get(m[1]);
                    // Here SYS_GUID is the mark type and MARK_SYS_GUID the record, unlike the
                    // pupil's diary, where SYS_GUID is the record.
                    marks.put(obj("SYS_GUID", m[1], "LONG_NAME", t.optString("LONG_NAME"), "SHORT_NAME", t.optString("SHORT_NAME"),
                            "MARK_SYS_GUID", m[0]));
                }
                for (String n : c.notes) notes.put(n);
                JSONObject a = c.absence == null ? null : d.absenceTypes.get(c.absence);
                diary.put(obj("PARTICIPANT_GUID", e.getKey(), "PRESENCE", a == null,
                        "ABSENCE", a == null ? null : obj("SYS_GUID", c.absence, "FULL_NAME", a.optString("LONG_NAME"),
                                "SHORT_NAME", a.optString("SHORT_NAME")),
                        "MARKS", marks, "NOTES", notes));
            }
            JSONObject gt = d.gradeTypes.get(l.gradeType), topic = l.topic == null ? null : d.topics.get(l.topic);
            // LESSON_NUMBER comes from d.lessonNumber(l), not from the lesson-times table.
            out.add(obj("LESSON_SYS_GUID", l.guid, "LESSON_DATE", PortalData.fmt(l.date), "LESSON_NUMBER", String.valueOf(d.lessonNumber(l)),
                    "NUMBER_SYS_GUID", l.number, "TOPIC_SYS_GUID", l.topic, "TOPIC", topic == null ? null : topic.optString("name"),
                    "HOMEWORK", l.homework, "CAN_EDIT", canEdit, "GRADE_TYPE_PERIOD", d.isPeriodType(l.gradeType),
                    "GRADE_TYPE_SYS_GUID", gt == null ? null : l.gradeType,
                    "GRADE_TYPE_NAME", gt == null ? null : gt.optString("GRADE_TYPE_NAME"),
                    "GRADE_TYPE_SHORT_NAME", gt == null ? null : gt.optString("GRADE_TYPE_SHORT_NAME"),
                    "GRADE_TYPE_WEIGHT", gt == null || gt.isNull("GRADE_TYPE_WEIGHT") ? null : gt.optDouble("GRADE_TYPE_WEIGHT"),
                    "DIARY", diary));
        }
        return ok(arr(out));
    }

    /** The journal of a write, checked to be the posting teacher's. */
    JSONObject ownJournal(JSONObject r, String teacher) {
        // Writes take the journal only from the "journal" parameter, while reads also accept
        // "guid".
        JSONObject j = d.journal(need(r, "journal"));
        if (!d.isTeacherOf(teacher, j)) throw new Fail("Нет прав на изменение журнала");
        return j;
    }

    /**
     * The lesson must exist and belong to journal j.
     */
    Lesson lessonOf(JSONObject j, String guid) {
        Lesson l = d.lessons.get(guid);
        if (l == null || !l.journal.equals(j.optString("guid"))) throw new Fail("Урок не найден: " + guid);
        return l;
    }

    /**
     * {apikey, guid, journal, teacher, lesson, gradetype?, topic?, homework?, diary?: {pupil: {marks: [mark guid or
     * short name], absence?, note?}}} → data true. Each pupil named in diary gets exactly the given marks/absence/note.
     */
    JSONObject saveJournal(JSONObject r) throws JSONException {
        // Every check and every pupil's new cell is built before the lesson changes, so one bad
        // pupil leaves the whole lesson untouched. Pupils not named in diary keep their entries.
        try {
            JSONObject j = ownJournal(r, firstOf(r, "teacher", "guid"));
            Lesson l = lessonOf(j, need(r, "lesson"));
            String gradeType = str(r, "gradetype"), topic = str(r, "topic");
            if (gradeType != null && !gradeType.isEmpty() && !d.gradeTypes.containsKey(gradeType))
                throw new Fail("Тип оценки не найден: " + gradeType);
            if (topic != null && !topic.isEmpty() && !journalTopic(j, topic)) throw new Fail("Тема не найдена: " + topic);
            Object diaryValue = r.opt("diary");
            // diary may arrive as a JSON object or as JSON text; anything else, or blank text,
            // counts as no pupils.
            JSONObject diary = diaryValue instanceof JSONObject ? (JSONObject) diaryValue
                    : diaryValue instanceof String && !((String) diaryValue).trim().isEmpty() ? new JSONObject((String) diaryValue) : new JSONObject();
            Map<String, Cell> cells = new LinkedHashMap<>();
            for (Iterator<String> it = diary.keys(); it.hasNext(); ) {
                String pupil = it.next();
                JSONObject p = d.people.get(pupil);
                if (p == null || !"pupil".equals(p.optString("role")) || !p.optString("grade").equals(j.optString("grade")))
                    throw new Fail("Ученик не найден в классе: " + pupil);
                if (!d.enrolled(p, l.date)) throw new Fail("Ученик не обучается в классе на дату урока: " + pupil);
                JSONObject e = diary.optJSONObject(pupil);
                if (e == null) throw new Fail("Неверные данные ученика: " + pupil);
                Cell c = new Cell();
                JSONArray marks = e.optJSONArray("marks");
                for (int i = 0; marks != null && i < marks.length(); i++) {
                    // Null and empty entries are skipped, so [""] saves no marks.
                    String v = marks.isNull(i) ? null : marks.optString(i);
                    if (v == null || v.isEmpty()) continue;
                    c.marks.add(new String[]{null, known(d.markTypes, v, "Оценка").optString("SYS_GUID")});
                }
                String absence = str(e, "absence"), note = str(e, "note");
                if (absence != null && !absence.isEmpty()) c.absence = known(d.absenceTypes, absence, "Причина отсутствия").optString("SYS_GUID");
                if (note != null && !note.isEmpty()) c.notes.add(note);
                cells.put(pupil, c);
            }
            if (gradeType != null && !gradeType.isEmpty()) l.gradeType = gradeType;
            if (topic != null && !topic.isEmpty()) l.topic = topic;
            // An empty homework clears it to null; other text is stored untrimmed. An absent or
            // null key leaves it as it was.
            if (r.has("homework") && !r.isNull("homework")) l.homework = str(r, "homework").isEmpty() ? null : str(r, "homework");
            for (Map.Entry<String, Cell> e : cells.entrySet()) {
                // Record ids are drawn only after validation, and every save gives all of the
                // pupil's marks fresh ids, even unchanged ones.
                for (String[] m : e.getValue().marks) m[0] = d.newId("rec");
                // A cell that reports empty (no marks, absence or note) removes the pupil's entry
                // instead of storing an empty one.
                if (e.getValue().isEmpty()) l.cells.remove(e.getKey());
                else l.cells.put(e.getKey(), e.getValue());
            }
            return ok(true);
        } catch (Fail f) {
            return refused(f.getMessage(), false);
        }
    }

    boolean journalTopic(JSONObject j, String topic) {
        JSONObject t = d.topics.get(topic);
        return t != null && t.optString("journal").equals(j.optString("guid"));
    }

    /** {apikey, guid, journal, teacher, date, time: NUMBER_SYS_GUID, gradetype} → data: the new lesson's guid. */
    JSONObject addLesson(JSONObject r) {
        try {
            // Checks run in this order: journal ownership, the NEW_LESSON right, the lesson time
            // and grade type, a weekday inside some quarter, then no lesson of this journal
            // already at that number that day.
            String teacher = firstOf(r, "teacher", "guid");
            JSONObject j = ownJournal(r, teacher);
            if (!can(teacher, "NEW_LESSON")) throw new Fail("Нет права добавлять уроки");
            LocalDate day = PortalData.date(need(r, "date"));
            String number = d.number(need(r, "time")).optString("SYS_GUID");
            String gradeType = need(r, "gradetype");
            if (!d.gradeTypes.containsKey(gradeType)) throw new Fail("Тип оценки не найден: " + gradeType);
            boolean inQuarter = false;
            for (JSONObject p : d.quarters()) inQuarter |= PortalData.within(day, p.optString("DATE_BEGIN"), p.optString("DATE_END"));
            if (!inQuarter || !PortalData.weekday(day)) throw new Fail("Дата урока вне учебного периода: " + PortalData.fmt(day));
            for (Lesson o : d.lessons(j.optString("guid"), day, day))
                if (o.number.equals(number)) throw new Fail("На это время урок уже есть");
            Lesson l = new Lesson();
            l.guid = d.newId("lesson-new");
            l.journal = j.optString("guid");
            l.date = day;
            l.number = number;
            // The new lesson takes the journal's cabinet and starts without cells, topic or
            // homework.
            l.cabinet = j.optString("cabinet");
            l.gradeType = gradeType;
            d.lessons.put(l.guid, l);
            return ok(l.guid);
        } catch (Fail f) {
            return refused(f.getMessage(), "");
        }
    }

    /** {apikey, guid, journal, teacher, lesson} → data true; the lesson and its marks are gone. */
    JSONObject removeLesson(JSONObject r) {
        try {
            String teacher = firstOf(r, "teacher", "guid");
            JSONObject j = ownJournal(r, teacher);
            if (!can(teacher, "DELETE_LESSON")) throw new Fail("Нет права удалять уроки");
            // The lesson's marks live in its cells, so they go with it.
            d.lessons.remove(lessonOf(j, need(r, "lesson")).guid);
            return ok(true);
        } catch (Fail f) {
            return refused(f.getMessage(), false);
        }
    }

    // ---- topics ---------------------------------------------------------------------------------------------

    /** {apikey, guid, journal} → the journal's topics by number (LessonTopic via JournalTopicsResponse). */
    JSONObject topics(JSONObject r) {
        JSONObject j = d.journal(firstOf(r, "journal", "guid"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : d.topics.values()) if (t.optString("journal").equals(j.optString("guid"))) list.add(t);
        // Ordered by numeric number; Double.compare puts topics without a number (NaN) last.
        list.sort((a, b) -> Double.compare(a.optDouble("number"), b.optDouble("number")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : list) {
            int type = Integer.parseInt(t.optString("type", "0"));
            out.add(obj("SYS_GUID", t.optString("guid"), "NUMBER", t.optDouble("number"), "TOPIC", t.optString("name"),
                    "HOURS", t.optDouble("hours", 0), "TYPE_SYS_GUID", String.valueOf(type), "TYPE_NAME", TOPIC_TYPES[type],
                    "DATE", copy(t, "date"), "HOMEWORK", copy(t, "homework")));
        }
        return ok(arr(out));
    }

    /** Applies topic_name, number, hours, type, date, homework from the request; absent or blank fields stay as they are. */
    void applyTopic(JSONObject t, JSONObject r, boolean create) throws JSONException {
        String name = str(r, "topic_name");
        // A name is required when creating, or on update when topic_name is sent blank; otherwise
        // an update keeps the old name.
        if (name != null && !name.trim().isEmpty()) t.put("name", name.trim());
        else if (create || r.has("topic_name")) throw new Fail("Не указано название темы");
        // Numbers accept a decimal comma, so "1,5" gives 1.5.
        if (given(r, "number")) t.put("number", number(need(r, "number"), "number"));
        if (given(r, "hours")) t.put("hours", number(need(r, "hours"), "hours"));
        if (given(r, "type")) {
            String type = need(r, "type");
            if (!type.matches("[012]")) throw new Fail("Неверный тип занятия: " + type);
            t.put("type", type);
        }
        // The date is parsed and re-formatted, so it is stored in PortalData's format.
        if (given(r, "date")) t.put("date", PortalData.fmt(PortalData.date(need(r, "date"))));
        if (given(r, "homework")) t.put("homework", str(r, "homework"));
    }

    static boolean given(JSONObject r, String k) { return str(r, k) != null && !str(r, k).trim().isEmpty(); }

    static double number(String v, String name) {
        try {
            return Double.parseDouble(v.replace(',', '.'));
        } catch (NumberFormatException e) {
            throw new Fail("Неверное значение " + name + ": " + v);
        }
    }

    /** {apikey, guid, journal, teacher, topic_name, number, hours?, type?, date?, homework?} → data: the new topic's guid. */
    JSONObject addTopic(JSONObject r) throws JSONException {
        try {
            JSONObject j = ownJournal(r, firstOf(r, "teacher", "guid"));
            // Defaults for fields the request leaves out; date and homework are written as JSON
            // null.
            JSONObject t = obj("journal", j.optString("guid"), "hours", 0.0, "type", "0", "date", null, "homework", null);
            applyTopic(t, r, true);
            // The id is drawn only after applyTopic has passed.
            String guid = d.newId("topic-new");
            t.put("guid", guid);
            d.topics.put(guid, t);
            return ok(guid);
        } catch (Fail f) {
            return refused(f.getMessage(), "");
        }
    }

    /** {apikey, topic_guid, journal, teacher, topic_name, number, hours?, type?, date?, homework?} → data true. */
    JSONObject updateTopic(JSONObject r) throws JSONException {
        try {
            JSONObject j = ownJournal(r, firstOf(r, "teacher", "guid"));
            String guid = need(r, "topic_guid");
            if (!journalTopic(j, guid)) throw new Fail("Тема не найдена: " + guid);
            // The update is applied to a copy parsed from the stored topic's text, so a Fail
            // partway leaves the stored topic unchanged.
            JSONObject copy = new JSONObject(d.topics.get(guid).toString());
            applyTopic(copy, r, false);
            d.topics.put(guid, copy);
            return ok(true);
        } catch (Fail f) {
            return refused(f.getMessage(), false);
        }
    }

    /** {apikey, topic_guid, journal, teacher} → data true; lessons on that topic lose it. */
    JSONObject removeTopic(JSONObject r) {
        try {
            JSONObject j = ownJournal(r, firstOf(r, "teacher", "guid"));
            String guid = need(r, "topic_guid");
            if (!journalTopic(j, guid)) throw new Fail("Тема не найдена: " + guid);
            d.topics.remove(guid);
            // Clears the topic from every lesson that uses it, not only this journal's.
            for (Lesson l : d.lessons.values()) if (guid.equals(l.topic)) l.topic = null;
            return ok(true);
        } catch (Fail f) {
            return refused(f.getMessage(), false);
        }
    }

    // ---- extra-education catalogue ------------------------------------------------------------------------

    List<JSONObject> filteredPrograms(JSONObject r) {
        String dir = str(r, "dir"), area = str(r, "areaname");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : d.programs) {
            // Matching is case-insensitive and exact on the trimmed value; a blank or missing
            // filter matches everything.
            if (dir != null && !dir.trim().isEmpty() && !p.optString("dir").equalsIgnoreCase(dir.trim())) continue;
            if (area != null && !area.trim().isEmpty() && !p.optString("area").equalsIgnoreCase(area.trim())) continue;
            out.add(p);
        }
        return out;
    }

    /** {key_bpl, dir?, areaname?} → {count}. */
    JSONObject programsCount(JSONObject r) {
        return obj("message", "ok", "system", false, "success", true, "count", filteredPrograms(r).size());
    }

    /** {key_bpl, blocksize, bias (offset), dir?, areaname?} → data[] {id, title, info, org, payment, image, detail, dir, area, link}. */
    JSONObject programs(JSONObject r) {
        List<JSONObject> all = filteredPrograms(r);
        // Values are truncated, so "2.7" gives 2. This Fail is not caught here, so it propagates
        // as it does for reads.
        int size = (int) number(need(r, "blocksize"), "blocksize"), bias = (int) number(need(r, "bias"), "bias");
        if (size < 0 || bias < 0) throw new Fail("Неверные параметры страницы");
        // The slice is clamped to the list: with 10 programs, bias 8 and size 5 give items 8 and
        // 9, and bias 20 gives an empty page.
        return ok(arr(all.subList(Math.min(bias, all.size()), Math.min(all.size(), bias + size))));
    }

    /** {key_bpl} → data[] {name, count} of areas or directions. */
    JSONObject names(JSONObject r, List<JSONObject> names, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : names) {
            int count = 0;
            // Counts by exact, case-sensitive equality, unlike the case-insensitive filter in
            // filteredPrograms.
            for (JSONObject p : d.programs) if (p.optString(key).equals(n.optString("name"))) count++;
            out.add(obj("name", n.optString("name"), "count", count));
        }
        return ok(arr(out));
    }

    // ---- access applications ------------------------------------------------------------------------------

    /** {api_key, snils: parent's} → the parent's applications (SentApplication). */
    JSONObject sentApps(JSONObject r) {
        // Compares digits only, so a SNILS written with dashes or spaces still matches.
        String snils = PortalData.digits(need(r, "snils"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : d.applications) {
            if (!PortalData.digits(a.optString("snils")).equals(snils)) continue;
            JSONObject p = d.people.get(a.optString("participant"));
            out.add(obj("SYS_GUID", a.optString("guid"), "DATE", a.optString("date"), "PARENT_NAME", a.optString("parent_name"),
                    "PARTICIPANT_NAME", PortalData.fullName(p), "PARTICIPANT_GUID", p.optString("guid"),
                    "SCHOOL_NAME", d.school.optString("NAME"), "GRADE_NAME", d.gradeName(p.optString("grade")),
                    "STATUS", a.optString("status"), "REASON", copy(a, "reason")));
        }
        // Applications are kept in the order they were added, so the reverse puts the newest
        // first.
        Collections.reverse(out);
        return ok(arr(out));
    }

    /** {apikey, surname, name, secondname?, birthday, snils?, doc_series?, doc_number?} → data[] of matching pupils (SYS_GUID ...). */
    JSONObject findParticipant(JSONObject r) {
        String surname = need(r, "surname"), name = need(r, "name"), second = str(r, "secondname");
        LocalDate birthday = PortalData.date(need(r, "birthday"));
        String snils = PortalData.digits(str(r, "snils")), series = str(r, "doc_series"), docNumber = str(r, "doc_number");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : d.people.values()) {
            // Surname, name and birthday must match, the names case-insensitively. The optional
            // filters below apply only when they are sent non-blank.
            if (!p.optString("role").equals("pupil") || !p.optString("surname").equalsIgnoreCase(surname)
                    || !p.optString("name").equalsIgnoreCase(name) || !PortalData.date(p.optString("birthday")).equals(birthday)) continue;
            if (second != null && !second.trim().isEmpty() && !p.optString("secondname").equalsIgnoreCase(second.trim())) continue;
            if (!snils.isEmpty() && !PortalData.digits(p.optString("snils")).equals(snils)) continue;
            // The sent series loses all spaces before a case-insensitive comparison, while the
            // document number is compared exactly after trimming.
            if (series != null && !series.trim().isEmpty() && !p.optString("doc_series").equalsIgnoreCase(series.replace(" ", ""))) continue;
            if (docNumber != null && !docNumber.trim().isEmpty() && !p.optString("doc_number").equals(docNumber.trim())) continue;
            out.add(obj("SYS_GUID", p.optString("guid"), "SURNAME", p.optString("surname"), "NAME", p.optString("name"),
                    "SECONDNAME", p.optString("secondname"), "BIRTHDAY", p.optString("birthday"),
                    "GRADE_NAME", d.gradeName(p.optString("grade")), "SCHOOL_NAME", d.school.optString("NAME")));
        }
        return ok(arr(out));
    }

    /** {apikey, guid: pupil, application_id, surname, name, secondname (parent), sex, birthday, snils (parent), documents} → data: guid. */
    JSONObject sendApp(JSONObject r) {
        JSONObject p = d.person(need(r, "guid"), "pupil");
        String snils = need(r, "snils");
        // An application for the same parent SNILS and pupil blocks a new one unless its status is
        // "2". The answer then has success false, not the refused path.
        for (JSONObject a : d.applications)
            if (PortalData.digits(a.optString("snils")).equals(PortalData.digits(snils)) && a.optString("participant").equals(p.optString("guid"))
                    && !a.optString("status").equals("2"))
                return answer(false, "Заявка на доступ к этому ребёнку уже подана.", null);
        // The trim drops the trailing space when there is no secondname.
        String parent = (need(r, "surname") + " " + need(r, "name") + " " + (str(r, "secondname") == null ? "" : str(r, "secondname"))).trim();
        String guid = d.newId("app-new");
        d.applications.add(obj("guid", guid, "date", PortalData.fmt(PortalData.today()), "snils", snils, "parent_name", parent,
                "participant", p.optString("guid"), "status", "0", "reason", null));
        return ok(guid);
    }
}
