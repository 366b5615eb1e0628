/*
 * Runs a self-test one question at a time. initData reads the commit request and the illness type
 * from the intent and asks the presenter for the questions. onGetQuestionList stores them and
 * shows the first question once the progress track has a width. Tapping an option starts a
 * one-second timer whose onFinish records the choice and moves by each question's 1-based seq. The
 * finish button sends the request and all questions to the presenter, and onCommit opens the
 * result screen.
 */
package com.cymeza.breathcloud.ui.activity.selftest;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.SelfTestQuestionContract;
import com.cymeza.breathcloud.entity.RequestSelfTestCommitAnswer;
import com.cymeza.breathcloud.entity.ResponseIllType;
import com.cymeza.breathcloud.entity.ResponseSelfTestCommit;
import com.cymeza.breathcloud.entity.ResponseSelfTestQuestion;
import com.cymeza.breathcloud.presenter.SelfTestQuestionPresenter;
import com.cymeza.breathcloud.ui.adapter.SelfTestOptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelfTestQuestionActivity extends BaseActivity<SelfTestQuestionPresenter> implements SelfTestQuestionContract.IView {

    /**
     * These are the intent extra keys. startActivity writes them and initData reads them back, so
     * both must stay in step.
     */
    private static final String PARAM_COMMIT_ENTITY = "commit_entity";
    private static final String PARAM_ILLTYPE = "illType";

    private RequestSelfTestCommitAnswer commitEntity;
    private ResponseIllType mIllType;

    private View mViewAnswered;
    private View mViewTotal;
    private TextView mTvPercent;
    private TextView mTvQuestionIndex;
    private TextView mTvQuestion;
    private TextView mTvFinishTest;
    private RecyclerView mRvOptions;

    private SelfTestOptionAdapter mAdapter;

    /**
     * Questions are kept in server order, and a question with seq n must sit at index n - 1
     * because every navigation step indexes by seq.
     */
    private List<ResponseSelfTestQuestion> mData = new ArrayList<>();
    private ResponseSelfTestQuestion curQuestion;
    private List<ResponseSelfTestQuestion.Option> mOptions;
    /**
     * Adapter position of the tapped option, which the timer's onFinish reads one second later.
     */
    private int curSelOpsition;

    /**
     * Pixel width of the full progress track, measured after layout; refreshUI scales it by the
     * answered fraction.
     */
    private int totalWidth = 0;

    public static void startActivity(Context context, RequestSelfTestCommitAnswer commitEntity, ResponseIllType illType) {
        Intent intent = new Intent(context, SelfTestQuestionActivity.class);
        intent.putExtra(PARAM_COMMIT_ENTITY, commitEntity);
        intent.putExtra(PARAM_ILLTYPE, illType);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mViewAnswered = findViewById(R.id.view_answered);
        mViewTotal = findViewById(R.id.view_total);
        mTvPercent = (TextView) findViewById(R.id.tv_percent);
        mTvQuestionIndex = (TextView) findViewById(R.id.tv_question_index);
        mTvQuestion = (TextView) findViewById(R.id.tv_question);
        mRvOptions = (RecyclerView) findViewById(R.id.rv_options);
        mTvFinishTest = (TextView) findViewById(R.id.tv_finish_test);

        TextUtils.setBoldText(mTvQuestion);

        mOptions = new ArrayList<>();
        mAdapter = new SelfTestOptionAdapter(this, mOptions, position -> {
            // Taps during the one-second delay are ignored, so the first tapped option is the one
            // recorded.
            if (!isCountDowning) {
                curSelOpsition = position;
                countDownTimer.start();
            }


            isCountDowning = true;
        });
        mRvOptions.setAdapter(mAdapter);
        mRvOptions.setLayoutManager(new LinearLayoutManager(this));
        mTvFinishTest.setOnClickListener(v -> {
            finishTest();
        });
    }

    /**
     * 提交结果
     */
    private void finishTest() {
        // The whole question list is sent. Questions that were jumped over keep whatever option
        // was set on them earlier, if any.
        mPresenter.commitTest(commitEntity, mData);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras are required; a missing one shows a toast and closes the screen before any
        // request is made.
        if (getIntent() != null) {
            commitEntity = (RequestSelfTestCommitAnswer) getIntent().getSerializableExtra(PARAM_COMMIT_ENTITY);
            mIllType = (ResponseIllType) getIntent().getSerializableExtra(PARAM_ILLTYPE);
            if (commitEntity == null) {
                ToastUtils.showToast(getString(R.string.app_data_error_input_personal_info_again));
                finish();
                return;
            }

            if (mIllType == null) {
                ToastUtils.showToast(getString(R.string.app_illtype_error));
                finish();
                return;
            }
        }

        setTitle(mIllType.getName() == null ? "" : mIllType.getName());

        mPresenter.requestQuestionList(mIllType.getId() != null ? mIllType.getId() : "");
    }

    /**
     * 刷新界面数据
     */
    private void refreshUI() {
        // Progress counts the current question as reached. Seq 3 of 10 gives 0.3, so the bar fills
        // 30% of totalWidth and the label is formatted from 30.0.
        int percent = curQuestion.getSeq();
        float total = mData.size();
        float progress = percent / total;

        int width = (int) (totalWidth * progress);
        ViewGroup.LayoutParams lp = mViewAnswered.getLayoutParams();
        lp.width = width;
        mViewAnswered.setLayoutParams(lp);

        mTvPercent.setText(getString(R.string.app_question_percent, Float.valueOf(progress * 100)));
        mTvQuestionIndex.setText(getString(R.string.app_question_index, curQuestion.getSeq(), mData.size()));
        mTvQuestion.setText(curQuestion.getName());

        // The adapter holds this same list, so it is refilled in place rather than replaced.
        mOptions.clear();
        mOptions.addAll(curQuestion.getAnswerScoreList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onReturnClick() {
        // On the first question, or before any question has loaded, back leaves the screen.
        if (curQuestion == null || curQuestion.getSeq() <= 1) {
            super.onReturnClick();
        } else {
            // Cancelling the pending timer drops a choice that was tapped but not yet applied.
            countDownTimer.cancel();
            isCountDowning = false;
            // Because seq is 1-based, seq - 2 is the index of the question just before in the
            // list; after a skip this differs from the question the user came from.
            curQuestion = mData.get(curQuestion.getSeq() - 1 - 1);
            refreshUI();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public void onBackPressed() {
        onReturnClick();
    }

    @Override
    public void onCommit(ResponseSelfTestCommit response) {
        // The result screen opens first, then an event asks other self-test pages to close, and
        // then this page finishes.
        SelfTestResultActivity.startActivity(this, response, mIllType);
        BaseEvent event = new BaseEvent();
        event.setEventCode(EventConstant.EVENT_CODE_SELFTEST_FINISH_CLOSE_PAGE);
        EventBusUtils.sendEvent(event);
        finish();
    }

    @Override
    public void onGetQuestionList(List<ResponseSelfTestQuestion> questions) {
        if (questions != null && questions.size() > 0) {
            mData.addAll(questions);
            curQuestion = mData.get(0);

            // post waits until mViewTotal has been laid out, so getWidth returns its real width
            // rather than 0.
            mViewTotal.post(() -> {
                totalWidth = mViewTotal.getWidth();
                refreshUI();
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_test_question;
    }

    boolean isCountDowning = false;
    /**
     * A one-shot delay of 1000 ms. onTick does nothing; only onFinish acts.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            ResponseSelfTestQuestion.Option option = mOptions.get(curSelOpsition);

            curQuestion.setSelOption(option);

            // The next seq defaults to the current one plus one, and an option's skip value
            // replaces it with a target seq. For example, on seq 4 of 10, an option with skip 8
            // jumps to index 7.
            int toIndex = curQuestion.getSeq() + 1;
            if (option.getSkip() != null) {
                toIndex = option.getSkip();
            }

            // A target past the last question stops navigation: the current question stays on
            // screen and the finish button appears.
            if (toIndex > mData.size()) {
                //完成
                mTvFinishTest.setVisibility(View.VISIBLE);
            } else {
                curQuestion = mData.get(toIndex - 1);
                refreshUI();
            }

            // The flag is cleared only after the move, so the next tap, now on the new question,
            // can start the timer again.
            isCountDowning = false;
        }
    };
}
