/*
 * Runs the daily true/false health quiz: it shows this week's results, takes the user through the
 * unanswered questions one at a time, and ends on a summary of today's score and ranking change.
 * All input arrives as serialized intent extras written by startActivity, and initData picks the
 * summary view, the answering view, or closing with an error toast. Each answer goes through
 * optionClick, which records the choice on the current item and submits it to the presenter.
 * onCommit then shows the result and the answer split, moves the item from the unanswered to the
 * answered list, and either starts the 3-second countdown to the next question or schedules the
 * summary. curAnswerItem is the shared cursor that optionClick, onCommit and refreshQuestionUI all
 * read.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.WXUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.DailyTipsContract;
import com.cymeza.breathcloud.entity.RequestDailyTipsCommit;
import com.cymeza.breathcloud.entity.ResponseCurrentQuestion.CurrentQuestion;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommit;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommited;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer.QuestionAnswer;
import com.cymeza.breathcloud.presenter.DailyTipsPresenter;
import com.cymeza.breathcloud.ui.adapter.DailyTipsAdapter;
import com.cymeza.breathcloud.ui.view.DailyTipsAnswerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 每日健康小贴士
 *
 */
public class DailyTipsActivity extends BaseActivity<DailyTipsPresenter> implements DailyTipsContract.IView {

    /**
     * Extra keys shared by startActivity and initData; each value must be written and read under
     * the same key.
     */
    private static final String PARAM_CUR_QUESTION = "cur_question";
    private static final String PARAM_COMMITED_INFO = "commited_info";
    private static final String PARAM_UNANSWER_LIST = "unanswer_list";
    private static final String PARAM_ANSWERED_LIST = "answered_list";

    /**
     * Supplies the questionnaire id for every commit request.
     */
    private CurrentQuestion curQuestion;
    /**
     * Holds this week's counts, today's finish flag and the ranking; initData closes the screen
     * when it is missing.
     */
    private ResponseDailyTipsCommited commitedInfo;

    private TextView mTvRightCountThisWeek;     //本周答对题数
    private TextView mTvRankThisWeek;           //本周排名
    private TextView mTvQuestionIndex;          //第几道题索引
    //定义一个计时器，答题完毕自动3s倒计时然后播放下一组
    private TextView mTvCountDown;
    private LinearLayout mLlAnswering;          //答题中
    private TextView mTvQuestionDesc;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlOptions;
    private TextView mTvOptionTrue;
    private TextView mTvOptionFalse;
    private DailyTipsAnswerView mAnswerView;

    private LinearLayout mLlAnswerFinish;
    private ImageView mIvAnswerFinish;
    private TextView mTvRightCountToday;
    private TextView mTvRankToday;
    private TextView mTvInvite;
    private TextView mTvMore;
    private TextView mTvTotalQuestionCount;
    private LinearLayout mLlQuestionIndex;


    //未回答题目列表
    private List<QuestionAnswer> mUnAnswerList = new ArrayList<>();
    //已回答列表
    private List<QuestionAnswer> mAnsweredList = new ArrayList<>();
    /**
     * The question on screen, taken from the head of mUnAnswerList; set to null in onCommit once
     * no unanswered question is left.
     */
    private QuestionAnswer curAnswerItem;

    /**
     * Bound to mAnsweredList, so it lists the questions already answered, newest first.
     */
    private DailyTipsAdapter mAdapter;

    public static void startActivity(Context context, CurrentQuestion curQuestion, ResponseDailyTipsCommited commitedInfo,
                                     List<QuestionAnswer> unAnswerList, List<QuestionAnswer> answeredList) {
        Intent intent = new Intent(context, DailyTipsActivity.class);
        intent.putExtra(PARAM_CUR_QUESTION, curQuestion);
        intent.putExtra(PARAM_COMMITED_INFO, commitedInfo);
        // Both lists are cast to Serializable, so callers must pass a serializable List
        // implementation such as ArrayList, or the cast throws at runtime.
        intent.putExtra(PARAM_UNANSWER_LIST, (Serializable) unAnswerList);
        intent.putExtra(PARAM_ANSWERED_LIST, (Serializable) answeredList);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_tips;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_daily_tips));

        mTvRightCountThisWeek = findViewById(R.id.tv_right_count_this_week);
        mTvRankThisWeek = findViewById(R.id.tv_rank_this_week);
        mTvQuestionIndex = findViewById(R.id.tv_question_index);
        mTvCountDown = findViewById(R.id.tv_count_down);
        mLlAnswering = findViewById(R.id.ll_answering);
        mTvQuestionDesc = findViewById(R.id.tv_question_desc);

        mLlOptions = findViewById(R.id.ll_options);
        mTvOptionTrue = findViewById(R.id.tv_option_true);
        mTvOptionFalse = findViewById(R.id.tv_option_false);
        mAnswerView = findViewById(R.id.answer_view);

        mLlAnswerFinish = findViewById(R.id.ll_answer_finish);
        mIvAnswerFinish = findViewById(R.id.iv_answer_finish);
        mTvRightCountToday = findViewById(R.id.tv_right_count_today);
        mTvRankToday = findViewById(R.id.tv_rank_today);
        mTvInvite = findViewById(R.id.tv_invite);
        mTvMore = findViewById(R.id.tv_more);

        mRecyclerView = findViewById(R.id.recyclerView);
        mLlQuestionIndex = findViewById(R.id.ll_question_index);
        mTvTotalQuestionCount = findViewById(R.id.tv_total_question);

        TextUtils.setBoldText(mTvQuestionDesc);
        TextUtils.setBoldText(mTvRightCountToday);

        // These replace the field initializers; the adapter created next holds this exact
        // instance, so the lists must later be filled in place and never reassigned.
        mUnAnswerList = new ArrayList<>();
        mAnsweredList = new ArrayList<>();

        mAdapter = new DailyTipsAdapter(this, mAnsweredList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mTvInvite.setOnClickListener(v -> WXUtils.dailyTipShare(getApplicationContext()));

        // Each button passes its localized true or false label, and optionClick matches that label
        // against option texts, so option texts must equal these resource strings.
        mTvOptionTrue.setOnClickListener(v -> optionClick(getString(R.string.app_true)));
        mTvOptionFalse.setOnClickListener(v -> optionClick(getString(R.string.app_false)));

        // Sends the EVENT_CODE_HOME_SCROLL_TO_YIAN_SCHOOL event through the event bus and then
        // closes this screen.
        mTvMore.setOnClickListener(v -> {
            BaseEvent event = new BaseEvent();
            event.setEventCode(EventConstant.EVENT_CODE_HOME_SCROLL_TO_YIAN_SCHOOL);
            EventBusUtils.sendEvent(event);
            finish();
        });
    }

    /**
     * Does nothing when the item has no options or when no option text equals the tapped label.
     */
    private void optionClick(String option) {
        if (curAnswerItem.getContent().getOptions() != null) {
            ResponseDailyTipsQuestionAnswer.Option targetOption = null;
            List<ResponseDailyTipsQuestionAnswer.Option> options = curAnswerItem.getContent().getOptions();
            // The loop never breaks, so if several options share the label, the last one wins.
            for (int i = 0; i < options.size(); i++) {
                ResponseDailyTipsQuestionAnswer.Option item = options.get(i);
                if (item.getOptionContent().equals(option)) {
                    targetOption = item;
                }
            }
            if (targetOption != null) {
                RequestDailyTipsCommit requestDailyTipsCommit = new RequestDailyTipsCommit();
                requestDailyTipsCommit.setQuestionnaireId(curQuestion.getId());
                List<RequestDailyTipsCommit.QuestionItem> items = new ArrayList<>();
                // QuestionItem is an inner class, so a separate outer instance is created only to
                // construct it.
                RequestDailyTipsCommit.QuestionItem questionItem = new RequestDailyTipsCommit().new QuestionItem();
                questionItem.setQuestionnaireItemId(curAnswerItem.getId());
                questionItem.setShortOptionId(targetOption.getShortOptionId());
                items.add(questionItem);
                requestDailyTipsCommit.setItems(items);
                //执行提交
                mPresenter.requestCommit(requestDailyTipsCommit);

                // Correctness is decided locally by comparing short option ids with the item's
                // correct answer; onCommit later reads this flag and the stored answer to draw the
                // result.
                if (targetOption.getShortOptionId().equals(curAnswerItem.getContent().getCorrectAnswer().getShortOptionId())) {
                    curAnswerItem.setAnswerRight(true);
                } else {
                    curAnswerItem.setAnswerRight(false);
                }
                curAnswerItem.getContent().setMyAnswer(targetOption);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            curQuestion = (CurrentQuestion) getIntent().getSerializableExtra(PARAM_CUR_QUESTION);
            commitedInfo = (ResponseDailyTipsCommited) getIntent().getSerializableExtra(PARAM_COMMITED_INFO);
            // ArrayList.addAll throws on a null collection, so both list extras must be present,
            // even if empty.
            mUnAnswerList.addAll((Collection<? extends QuestionAnswer>) getIntent().getSerializableExtra(PARAM_UNANSWER_LIST));
            mAnsweredList.addAll((Collection<? extends QuestionAnswer>) getIntent().getSerializableExtra(PARAM_ANSWERED_LIST));

            // Checked before the weekly texts below because they read from commitedInfo.
            if (commitedInfo == null) {
                ToastUtils.showToast(getString(R.string.app_daily_tips_data_error));
                finish();
                return;
            }

            //设置本周答题状况文本
            mTvRightCountThisWeek.setText(getString(R.string.app_answer_right_num, " " + commitedInfo.getCorrectCountInWeek()));
            mTvRankThisWeek.setText(getString(R.string.app_ranking_this_week, " " + commitedInfo.getCurrentRanking()));

            // A finished day wins over any remaining unanswered items; otherwise answering needs
            // at least one unanswered question, and anything else is treated as bad data.
            if (commitedInfo != null && commitedInfo.isFinish()) {
                showAnswerFinishView(commitedInfo.getCorrectCountInDay(), commitedInfo.getRankingChange(), commitedInfo.getCurrentRanking());
            } else if (commitedInfo != null && mUnAnswerList.size() > 0) {
                curAnswerItem = mUnAnswerList.get(0);
                showAnsweringView();

                // Questions answered earlier are listed under the current one right away.
                if (mAnsweredList.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(getString(R.string.app_daily_tips_data_error));
                finish();
            }
        }
    }

    /**
     * Created with the activity and restarted for each question, it runs three seconds with
     * one-second ticks. onTick shows millisUntilFinished / 1000, which truncates, so 2999 ms left
     * reads as 2.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long l = millisUntilFinished / 1000;
            String text = getString(R.string.app_seconds_look_next_question, String.valueOf(l)) + " " + getString(R.string.app_look_next_question);
            mTvCountDown.setText(text);
        }

        @Override
        public void onFinish() {
            mLlQuestionIndex.setVisibility(View.VISIBLE);
            mTvCountDown.setVisibility(View.GONE);
            mLlOptions.setVisibility(View.VISIBLE);
            mAnswerView.setVisibility(View.GONE);

            refreshQuestionUI();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any pending ticks so onFinish cannot update views after the activity is destroyed.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    private void showAnsweringView() {
        mLlAnswering.setVisibility(View.VISIBLE);
        mLlAnswerFinish.setVisibility(View.GONE);

        refreshQuestionUI();
    }

    /**
     * 当天回答完毕
     */
    private void showAnswerFinishView(int correctCount, Integer rankingChange, int currentRanking) {
        mTvCountDown.setVisibility(View.GONE);

        mLlAnswering.setVisibility(View.GONE);
        mLlAnswerFinish.setVisibility(View.VISIBLE);

        // Any correct answer today picks the up image, and zero picks the down image.
        if (correctCount > 0) {
            mIvAnswerFinish.setImageDrawable(getResources().getDrawable(R.mipmap.ic_daily_tip_answer_up));
        } else {
            mIvAnswerFinish.setImageDrawable(getResources().getDrawable(R.mipmap.ic_daily_tip_answer_down));
        }

        mTvRightCountToday.setText(getString(R.string.app_answer_right_count, correctCount));
        //正数和负数
        if (rankingChange == null) {
            // A null change falls back to the plain current ranking. A change of 0 counts as up,
            // and a negative one shows its magnitude, so -4 reads as down 4.
            mTvRankToday.setText(getString(R.string.app_the_ranking_this_week, currentRanking));
        } else if (rankingChange >= 0) {
            mTvRankToday.setText(getString(R.string.app_ranking_up_with_num, rankingChange));
        } else {
            mTvRankToday.setText(getString(R.string.app_ranking_down_with_num, -rankingChange));
        }
    }

    @Override
    public void onCommit(ResponseDailyTipsCommit entity) {
        // Swaps the options for the result view; the countdown text takes the index row's place.
        mLlQuestionIndex.setVisibility(View.GONE);
        mTvCountDown.setVisibility(View.VISIBLE);
        mLlOptions.setVisibility(View.GONE);
        mAnswerView.setVisibility(View.VISIBLE);

        // Relies on isAnswerRight and getMyAnswer having been set in optionClick before the commit
        // request went out.
        mAnswerView.setAnswerResult(curAnswerItem.isAnswerRight());
        String myAnswer = curAnswerItem.getContent().getMyAnswer().getOptionContent();
        // The chosen side gets the already-selected prefix; an answer matching neither label
        // leaves the result view's text unchanged.
        if (myAnswer.equals(getString(R.string.app_true))) {
            String trueOption = getString(R.string.app_already_select) + " " + getString(R.string.app_true);
            String falseOption = getString(R.string.app_false);
            mAnswerView.setContent(trueOption, falseOption);
        } else if (myAnswer.equals(getString(R.string.app_false))) {
            String trueOption = getString(R.string.app_true);
            String falseOption = getString(R.string.app_already_select) + " " + getString(R.string.app_false);
            mAnswerView.setContent(trueOption, falseOption);
        }

        if (entity.getAnswerCountList() != null) {
            for (int i = 0; i < entity.getAnswerCountList().size(); i++) {
                ResponseDailyTipsCommit.QuestionAnswerInfo info = entity.getAnswerCountList().get(i);
                //是当前题目的回答数据
                if (info.getDailyKnowledgeQuestionnaireItemId().equals(curAnswerItem.getId())) {
                    List<ResponseDailyTipsCommit.OptionAnswerInfo> optionCounts = info.getOptionCounts();
                    String percent1 = null;
                    String percent2 = null;

                    for (int j = 0; j < optionCounts.size(); j++) {
                        ResponseDailyTipsCommit.OptionAnswerInfo optionAnswerInfo = optionCounts.get(j);
                        if (optionAnswerInfo.getOptionContent().equals(getString(R.string.app_true))) {
                            percent1 = optionAnswerInfo.getPercent();
                        } else if (optionAnswerInfo.getOptionContent().equals(getString(R.string.app_false))) {
                            percent2 = optionAnswerInfo.getPercent();
                        }
                    }

                    // Both percentages must be present. Each string loses its last character
                    // before parsing, so "62.5%" becomes 62.5.
                    if (percent1 != null && percent2 != null) {
                        float value1 = Float.valueOf(percent1.substring(0, percent1.length() - 1));
                        float value2 = Float.valueOf(percent2.substring(0, percent2.length() - 1));
                        mAnswerView.setResultProportion(value1, value2);
                    }
                }
            }
        }

        // The newest answer goes to the front, so the adapter lists answers in reverse order of
        // answering.
        mAnsweredList.add(0, curAnswerItem);
        mUnAnswerList.remove(curAnswerItem);
        mAdapter.notifyDataSetChanged();

        //下一题或者回答完成
        if (mUnAnswerList.size() > 0) {
            curAnswerItem = mUnAnswerList.get(0);
        } else {
            curAnswerItem = null;
        }

        //3s倒计时，展示答案然后再进入下一题
        if (curAnswerItem == null) {
            mTvCountDown.setVisibility(View.GONE);
            // The last answer gets no countdown; after 3000 ms the summary uses the count and
            // ranking change from this commit response, not the weekly data.
            mLlAnswering.postDelayed(() -> runOnUiThread(() -> showAnswerFinishView(entity.getCorrectCount(), entity.getRankingChange(), entity.getCurrentRanking())), 3000);
        } else {
            // The full-seconds text is set right after start(), so the label reads 3 before the
            // first truncated tick replaces it.
            countDownTimer.start();
            String text = getString(R.string.app_seconds_look_next_question, "3") + " " + getString(R.string.app_look_next_question);
            mTvCountDown.setText(text);
        }
    }

    private void refreshQuestionUI() {
        // The index is one past the answered count, and the total is both lists combined, so 2
        // answered and 3 left shows question 3 of 5; curAnswerItem must be non-null here.
        mTvQuestionIndex.setText(getString(R.string.app_question_current_index, (mAnsweredList.size() + 1)));
        mTvTotalQuestionCount.setText(getString(R.string.app_total_question_count, (mUnAnswerList.size() + mAnsweredList.size())));
        mTvQuestionDesc.setText(curAnswerItem.getTitle());
        mLlOptions.setVisibility(View.VISIBLE);
        mAnswerView.setVisibility(View.GONE);
    }
}
