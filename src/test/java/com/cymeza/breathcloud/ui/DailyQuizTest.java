/*
 * Drives the home tab's daily true/false quiz through Host and checks both the screens and what
 * the backend store keeps. Each test signs in customer 1001 and sets the backend's notion of today
 * through a system property that tearDown clears again. openQuiz launches the home screen, waits
 * for the card to name a question and follows the card into the quiz screen. answer then taps an
 * option and waits for the result panel. sheet reads that customer's stored answer sheets, so
 * checks on saved items refer to answers given as 1001, even after the test signs in someone else.
 */
package com.cymeza.breathcloud.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.RequestDailyTipsCommit;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.presenter.DailyTipsPresenter;
import com.cymeza.breathcloud.ui.activity.DailyTipsActivity;
import com.cymeza.breathcloud.ui.activity.DailyTipsAnalysisActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.fragment.HomeFragment;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's daily quiz (one true/false questionnaire a day) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizTest {

    /**
     * Rebuilt in every setUp and stopped in tearDown, so no screen, clock or store change carries
     * over between tests.
     */
    private Host host;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Set before the Host is created so the backend sees this date from its start. tearDown
        // clears it, so the date only holds inside this class.
        System.setProperty("backend.today", "2026-12-10");  // the week of the stand-in's sheets
        host = new Host();
        host.signIn("1001");
        UserUtils.saveTipsRemind(context, true);
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty("backend.today");
    }

    @Test
    public void answeringTodaysQuizIsScoredRankedAndShownOnTheHomeCard() {
        // The card must name the first question before it is opened, which also proves the day's
        // questionnaire was found for this date.
        openQuiz("长期家庭氧疗");
        answer(R.id.tv_option_true);
        // The result panel shows the verdict and the true option's share, passing the whole screen
        // text as the failure message so a mismatch shows what was there.
        assertTrue(host.screen(), host.screen().contains("回答正确"));
        assertTrue(host.screen(), host.screen().contains("选正确 100%"));
        // answer only waits for the answer panel, so 3 s of clock are added after each answer
        // before the next option is tapped.
        host.advance(3000);
        answer(R.id.tv_option_true);
        host.advance(3000);
        answer(R.id.tv_option_false);
        host.advance(3000);
        String finished = host.screen();
        // Answers true, true, false against a sheet judged [true, false, true] give two right
        // answers: the first and third count and the second does not, hence the count of 2.
        assertTrue(finished, finished.contains("今日答对2题") && finished.contains("本周排名上升1位"));

        // The three answers are stored as one sheet of three items, each with its own correct
        // flag, in the order they were given.
        JsonArray items = sheet().getAsJsonArray("items");
        assertEquals(3, items.size());
        assertEquals("[true, false, true]", "[" + items.get(0).getAsJsonObject().get("correct") + ", "
                + items.get(1).getAsJsonObject().get("correct") + ", " + items.get(2).getAsJsonObject().get("correct") + "]");

        RecyclerView answered = host.view(R.id.recyclerView);
        // The first answered row's analysis link opens the analysis screen, whose text must carry
        // that question's explanation.
        answered.getChildAt(0).findViewById(R.id.ll_look_analysis).performClick();
        assertTrue(host.follow() instanceof DailyTipsAnalysisActivity);
        assertTrue(host.screen(), host.screen().contains("打鼾声音越大") && host.screen().contains("伴有憋气"));

        host.launch(MainActivity.class);
        // A fresh home screen must pick up today's result from the backend and show the same count
        // on its card.
        assertTrue(host.waitUntil(() -> host.screen().contains("今日答对2题")));
        host.click(R.id.tv_invite);
        // Inviting relies on a messaging app the test device lacks, so the expected outcome is the
        // not-installed notice rather than a share screen.
        assertTrue(host.screen(), host.screen().contains("您还没有安装微信"));

        // a new customer has no earlier ranking: its place, not a change
        host.logIn("13900000019");
        openQuiz("长期家庭氧疗");
        // advance sits in the loop's update clause, so it also runs after the third answer and the
        // final screen is reached before the rank is read.
        for (int i = 0; i < 3; i++, host.advance(3000)) {
            answer(R.id.tv_option_true);
        }
        assertTrue(host.screen(), host.screen().contains("本周排名第5名"));
    }

    @Test
    public void reopeningSplitsAnsweredFromUnansweredAndAnUnansweredItemIsRefused() {
        openQuiz("长期家庭氧疗");
        answer(R.id.tv_option_false);
        assertTrue(host.screen(), host.screen().contains("回答错误"));

        // After one answer the home card names the next question, so waiting for that text also
        // proves the first answer was saved.
        openQuiz("面罩戴得越紧");
        String reopened = host.screen();
        // Reopening splits the day: the answered question comes back with its wrong verdict,
        // beside the weekly tally and the number of the next question.
        assertTrue(reopened, reopened.contains("本周答对题数: 2") && reopened.contains("第2题")
                && reopened.contains("长期家庭氧疗") && reopened.contains("回答错误"));

        // A commit whose single item has an id but no answer, sent through the presenter with the
        // open quiz screen as its view.
        RequestDailyTipsCommit commit = new RequestDailyTipsCommit();
        commit.setQuestionnaireId("101");
        RequestDailyTipsCommit.QuestionItem unanswered = commit.new QuestionItem();
        unanswered.setQuestionnaireItemId("1012");
        commit.setItems(Collections.singletonList(unanswered));
        new DailyTipsPresenter((DailyTipsActivity) host.current()).requestCommit(commit);
        assertTrue(host.waitUntil(() -> host.screen().contains("第2题未作答")));
        // The refused commit adds nothing, so the sheet still holds only the one answer given at
        // the start of this test.
        assertEquals(1, sheet().getAsJsonArray("items").size());
    }

    @Test
    public void aDayWithNoQuestionsAndNoAnswerRecordLeavesTheHomeCardAsItIs() {
        // The card must first show real content, so the later check shows an empty answer has kept
        // it rather than a card that never loaded.
        MainActivity main = host.launch(MainActivity.class);
        assertTrue(host.waitUntil(() -> host.screen().contains("长期家庭氧疗")));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).onGetDailyTipData(new ArrayList<>(), new ArrayList<>(), null);
            }
        }
        assertTrue(host.screen().contains("长期家庭氧疗"));
    }

    /** Opens the home tab, waits for the card to show the question, and follows it to the quiz. */
    private void openQuiz(String question) {
        // A fresh launch each time lets this be called again after a quiz, as the reopening test
        // does.
        host.launch(MainActivity.class);
        assertTrue(host.screen(), host.waitUntil(() -> host.screen().contains(question)));
        host.click(R.id.daily_tip);
        assertTrue(host.follow() instanceof DailyTipsActivity);
    }

    /**
     * Only waits for the answer panel to show; moving on to the next question is left to the
     * caller's clock advance.
     */
    private void answer(int option) {
        host.click(option);
        assertTrue(host.waitUntil(() -> host.view(R.id.answer_view).getVisibility() == View.VISIBLE));
    }

    private com.google.gson.JsonObject sheet() {
        List<com.google.gson.JsonObject> sheets = host.backend.store.findAll("dailyKnowledgeAnswerSheets", "customerId", "1001");
        // Takes the last match, which these tests treat as the newest sheet for 1001.
        return sheets.get(sheets.size() - 1);
    }
}
