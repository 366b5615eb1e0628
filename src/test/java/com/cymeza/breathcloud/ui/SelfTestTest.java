/*
 * Tests the online self-test flow. The questionnaire list opens the details screen, the details
 * start the question screen, and each option tap moves on after one second. Finishing opens the
 * result with a risk level and recommended products. Helpers tap a RecyclerView row through row
 * and then idle or advance the host clock so the screen's delayed steps run. The saved answers are
 * read back through last, the newest onlineSelfTests record for customer 1001.
 */
package com.cymeza.breathcloud.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.cymeza.breathcloud.ui.activity.selftest.CompletePersonalInfoActivity;
import com.cymeza.breathcloud.ui.activity.selftest.OnlineSelfTestActivity;
import com.cymeza.breathcloud.ui.activity.selftest.SelfTestQuestionActivity;
import com.cymeza.breathcloud.ui.activity.selftest.SelfTestResultActivity;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online self-test: questionnaire, personal details, questions with skips, risk level and products. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestTest {

    private Host host;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.signIn("1001");
        UserUtils.saveUserPhone(context, "13800000001");  // as logging in leaves it
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theDetailsAndAnswersGiveTheRiskLevelAndProductsOpenTheMall() {
        openDetails();
        host.click(R.id.tv_start_answer);
        // Starting with no name shows the request as a toast and opens no question screen.
        assertTrue(host.screen(), host.screen().contains("-- toast: 请输入测评人姓名"));
        host.type(R.id.et_name, "张建国");
        host.click(R.id.line_birthday);
        ((BirthdayPicker) ShadowDialog.getLatestDialog()).setDefaultValue(1962, 5, 1);
        ok();
        host.click(R.id.line_height);
        ok();
        host.click(R.id.line_weight);
        ok();
        host.click(R.id.tv_start_answer);
        assertTrue(host.follow() instanceof SelfTestQuestionActivity);
        assertTrue(host.waitUntil(() -> host.screen().contains("第1题/共10题")));
        // Taking the first option for all ten questions gives the high-risk result.
        for (int i = 0; i < 10; i++) {
            pick(0);
        }
        String result = finish();
        assertTrue(result, result.contains("高风险") && result.contains("多导睡眠监测"));

        // The first product row opens StaticH5Activity carrying the goods page address.
        row(R.id.recycler_view, 0);
        Intent page = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(StaticH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("http://mall.example/goods/11"));
        JsonObject stored = last();
        assertEquals("1962-05-01 170 50", stored.get("birthday").getAsString() + " " + stored.get("height").getAsString()
                + " " + stored.get("weight").getAsString());
    }

    @Test
    public void skipRulesJumpOverQuestionsAndOnlyThePathTakenIsScored() {
        startWithStoredDetails();
        pick(1);  // 不打呼噜: the snoring questions 2-4 are skipped
        assertTrue(host.screen(), host.screen().contains("第5题/共10题"));
        pick(4);
        pick(4);
        pick(4);
        pick(1);  // 开车不打盹: question 9 is skipped
        assertTrue(host.screen(), host.screen().contains("第10题/共10题"));
        // On the last question the finish button stays hidden until an option is picked.
        assertEquals(View.GONE, host.view(R.id.tv_finish_test).getVisibility());
        pick(1);
        String result = finish();
        assertTrue(result, result.contains("低风险"));
        // Only the questions on the path taken are stored: questions 2–4 and 9 were skipped and
        // have no key.
        assertEquals(new HashSet<>(Arrays.asList("t1", "t5", "t6", "t7", "t8", "t10")),
                last().getAsJsonObject("answers").keySet());
    }

    @Test
    public void goingBackBeforeTheNextQuestionShowsDropsTheTappedOption() {
        startWithStoredDetails();
        pick(0);
        // pick(0) has already moved on to question 2. Tapping an option there starts another
        // one-second wait, and going back within it returns to question 1.
        row(R.id.rv_options, 0);
        host.current().onBackPressed();
        host.advance(1000);
        assertTrue(host.screen(), host.screen().contains("第1题/共10题"));
    }

    /** Opens the first question, the details already stored as a finished profile leaves them. */
    private void startWithStoredDetails() {
        // Stored details fill in the details screen, so starting needs no pickers.
        UserUtils.saveUserName(context, "张建国");
        UserUtils.saveUserBirthday(context, "1962-05-01");
        UserUtils.saveHeight(context, "172");
        UserUtils.saveWeight(context, "70");
        openDetails();
        host.click(R.id.tv_start_answer);
        assertTrue(host.follow() instanceof SelfTestQuestionActivity);
        assertTrue(host.waitUntil(() -> host.screen().contains("第1题/共10题")));
    }

    private void openDetails() {
        host.launch(OnlineSelfTestActivity.class);
        assertTrue(host.waitUntil(() -> host.screen().contains("睡眠呼吸暂停风险自测")));
        // Row 0 is the sleep-apnoea risk questionnaire the wait above looked for.
        row(R.id.recycler_view, 0);
        assertTrue(host.follow() instanceof CompletePersonalInfoActivity);
    }

    /** Presses ok on the picker showing. */
    private void ok() {
        ((ModalDialog) ShadowDialog.getLatestDialog()).getOkView().performClick();
        host.idle();
    }

    /** Chooses an option of the question showing, and lets the 1 s before the next question pass. */
    private void pick(int option) {
        row(R.id.rv_options, option);
        // The screen waits 1000 ms after a tap before showing the next question.
        host.advance(1000);
    }

    private String finish() {
        host.click(R.id.tv_finish_test);
        // follow is called again on each poll until the result activity is on top.
        assertTrue(host.waitUntil(() -> host.follow() instanceof SelfTestResultActivity));
        // The product list loads on its own, so the wait ends once its first item shows.
        assertTrue(host.waitUntil(() -> host.screen().contains("忆安单水平呼吸机 AS1")));
        return host.screen();
    }

    private void row(int list, int position) {
        RecyclerView rv = host.view(list);
        // The list is measured and laid out so its view holders exist before one is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item).performClick();
        host.idle();
    }

    private JsonObject last() {
        List<JsonObject> tests = host.backend.store.findAll("onlineSelfTests", "customerId", "1001");
        // The newest record is the one the test just submitted; an empty list fails here.
        return tests.get(tests.size() - 1);
    }
}
