/*
 * Shows one quiz question's title, correct answer and explanation, read from the serialized
 * question that startActivity puts in the intent.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer.QuestionAnswer;

/**
 * 每日健康小贴士--题目解析
 *
 */
public class DailyTipsAnalysisActivity extends BaseActivity {

    public static final String PARAM_QUESTION = "question";

    private TextView mTvQuestion;
    private TextView mTvRight;
    private TextView mTvAnalysis;

    public static void startActivity(Context context, QuestionAnswer entity) {
        Intent intent = new Intent(context, DailyTipsAnalysisActivity.class);
        intent.putExtra(PARAM_QUESTION, entity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_tip_analysis;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_detail_analysis));

        mTvQuestion = findViewById(R.id.tv_question);
        mTvRight = findViewById(R.id.tv_right_answer);
        mTvAnalysis = findViewById(R.id.tv_analysis);
    }

    /**
     * Set only in initData and stays null when the intent carries no question, which leaves all
     * three texts as the layout defines them.
     */
    private QuestionAnswer question;

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            question = (QuestionAnswer) getIntent().getSerializableExtra(PARAM_QUESTION);
            if (question != null) {
                // A null title is shown as an empty string.
                mTvQuestion.setText(question.getTitle() == null ? "" : question.getTitle());

                // The answer and analysis are filled only when both the content and its correct
                // answer exist; otherwise those two views keep their layout text.
                if (question.getContent() != null && question.getContent().getCorrectAnswer() != null) {
                    mTvRight.setText(question.getContent().getCorrectAnswer().getOptionContent());
                    mTvAnalysis.setText(question.getContent().getAnswerAnalysis());
                }
            }
        }
    }
}
