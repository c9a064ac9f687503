/*
 * Runs once when the app process starts and fills the shared ApiClient singleton with the
 * application context, the endpoint URLs and the API key, all read from string resources. The
 * initialized flag on ApiClient guards the work, so a later onCreate in a process where the
 * singleton is already set up leaves the existing values alone. Code that reads these ApiClient
 * fields depends on this method having run first. The fields are plain assignments, so no
 * validation happens here: whatever text the resources hold is what ApiClient receives.
 */
package ru.tallerix.mobiled;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import diary.api.ApiClient;

public class OrenSchool extends Application {

    @Override
    public void onCreate() {
        // The Android framework requires the superclass onCreate to run before any subclass work.
        super.onCreate();
        ApiClient instance = ApiClient.instance;
        Context applicationContext = getApplicationContext();
        // ApiClient.instance is static, so it can already be set up in this process; this guard
        // stops a second pass from overwriting its fields.
        if (!instance.initialized) {
            // The application context is stored rather than an activity context, so ApiClient
            // holds a context that lives as long as the process and not one that ends with a
            // screen.
            instance.context = applicationContext;
            Resources resources = applicationContext.getResources();
            // getString throws Resources.NotFoundException for a missing id, which would abort
            // onCreate before the initialized flag is set.
            String versionUrl = resources.getString(R.string.app_version_url);
            String loginJournalsUrl = resources.getString(R.string.login_journals_url);

            String schoolDayUrl = resources.getString(R.string.school_day_url);
            instance.schoolDayUrl = schoolDayUrl;

            String timetableDayUrl = resources.getString(R.string.timetable_day_url);
            instance.timetableDayUrl = timetableDayUrl;

            String periodMarksUrl = resources.getString(R.string.period_marks_url);
            instance.periodMarksUrl = periodMarksUrl;

            String periodsUrl = resources.getString(R.string.periods_url);
            instance.periodsUrl = periodsUrl;

            String subjMarksUrl = resources.getString(R.string.subj_marks_url);
            instance.subjMarksUrl = subjMarksUrl;

            String assistantAdvices = resources.getString(R.string.assistant_advices);
            instance.assistantAdvicesUrl = assistantAdvices;

            String eduNewsUrl = resources.getString(R.string.edu_news_url);
            String portalNewsUrl = resources.getString(R.string.portal_news_url);
            instance.portalNewsUrl = portalNewsUrl;

            String schoolNewsURL = resources.getString(R.string.school_news_url);
            String createDialogURL = resources.getString(R.string.create_dialog_url);
            String createMessageURL = resources.getString(R.string.create_message_url);
            String dopDirsUrl = resources.getString(R.string.dop_dirs_url);
            String dopAreasUrl = resources.getString(R.string.dop_areas_url);
            String programsUrl = resources.getString(R.string.url_programs);
            String programsCountUrl = resources.getString(R.string.url_programs_count);
            String getPdaUrl = resources.getString(R.string.url_get_pda);
            String setPdaUrl = resources.getString(R.string.url_set_pda);

            String getTeacherJournalsUrl = resources.getString(R.string.url_get_teacher_journals);
            instance.getTeacherJournalsUrl = getTeacherJournalsUrl;

            String getJournalMarksUrl = resources.getString(R.string.url_get_journal_marks);
            instance.getJournalMarksUrl = getJournalMarksUrl;
            String getJournalUrl = resources.getString(R.string.url_get_journal);
            instance.getJournalUrl = getJournalUrl;
            String getJournalDataUrl = resources.getString(R.string.url_get_journal_data);
            instance.getJournalDataUrl = getJournalDataUrl;
            String getJournalAbsenceUrl = resources.getString(R.string.url_get_journal_absence);
            instance.getJournalAbsenceUrl = getJournalAbsenceUrl;
            String saveJournalDataUrl = resources.getString(R.string.url_save_journal_data);
            instance.saveJournalDataUrl = saveJournalDataUrl;
            String getGradeTypesUrl = resources.getString(R.string.url_get_grade_types);
            instance.getGradeTypesUrl = getGradeTypesUrl;

            String getTopicsUrl = resources.getString(R.string.url_get_topics);
            instance.getTopicsUrl = getTopicsUrl;

            String getLessonTimesUrl = resources.getString(R.string.url_get_lesson_times);
            instance.getLessonTimesUrl = getLessonTimesUrl;

            String getAdvertisementUrl = resources.getString(R.string.get_advertisement_url);
            instance.getAdvertisementUrl = getAdvertisementUrl;

            String removeLessonUrl = resources.getString(R.string.remove_lesson_url);
            instance.removeLessonUrl = removeLessonUrl;

            String addLessonUrl = resources.getString(R.string.add_lesson_url);
            instance.addLessonUrl = addLessonUrl;

            String averageUrl = resources.getString(R.string.average_url);
            // Unlike its neighbours, this value is assigned straight to ApiClient without a local
            // variable; the result is the same.
            instance.teacherRightsUrl = resources.getString(R.string.teacher_rights_url);

            String addTopicUrl = resources.getString(R.string.add_topic_url);
            instance.addTopicUrl = addTopicUrl;

            String removeTopicUrl = resources.getString(R.string.remove_topic_url);
            instance.removeTopicUrl = removeTopicUrl;

            String updateTopicUrl = resources.getString(R.string.update_topic_url);
            instance.updateTopicUrl = updateTopicUrl;

            // The key comes from resources just like the URLs, so it is fixed at build time, and
            // every ApiClient request that uses it shares one value.
            String apiKey = resources.getString(R.string.apikey);
            instance.apiKey = apiKey;
            // Set only after every field above is assigned. If any resource lookup throws, the
            // flag stays false instead of marking a half-filled client as ready.
            instance.initialized = true;
        }
    }
}
