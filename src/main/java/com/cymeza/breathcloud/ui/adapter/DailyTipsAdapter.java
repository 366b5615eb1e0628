/*
 * Binds each quiz question-answer entry to one RecyclerView row, showing its title, the text of
 * the correct option, and whether the user's answer was right. A tap on the analysis area opens
 * DailyTipsAnalysisActivity for that entry. The adapter keeps the caller's context and list. Each
 * holder looks up its views once, and onBindViewHolder refills them whenever the row is reused.
 * The first row differs from the rest: it shows a header and hides the divider.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer.QuestionAnswer;
import com.cymeza.breathcloud.ui.activity.DailyTipsAnalysisActivity;

import java.util.List;

public class DailyTipsAdapter extends RecyclerView.Adapter<DailyTipsAdapter.MyViewHolder> {

    private Context mContext;
    private List<QuestionAnswer> mData;

    public DailyTipsAdapter(Context context, List<QuestionAnswer> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_daily_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuestionAnswer data = mData.get(position);
        TextUtils.setBoldText(holder.mTvQuestionDesc);
        // Both branches set both views because holders are reused. A holder first bound at
        // position 0 and later rebound at position 3 would otherwise keep the header shown and the
        // divider hidden.
        if (position == 0) {
            holder.mViewLine.setVisibility(View.GONE);
            holder.mTvQuestionAnswer.setVisibility(View.VISIBLE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
            holder.mTvQuestionAnswer.setVisibility(View.GONE);
        }
        holder.mTvQuestionDesc.setText(data.getTitle());
        // The option text is reached through getContent().getCorrectAnswer(), so both steps must
        // be non-null here. It is then placed into the app_right_answer format string.
        holder.mTvAnswer.setText(mContext.getString(R.string.app_right_answer, data.getContent().getCorrectAnswer().getOptionContent()));
        // Text and colour are set together in each branch, so a reused row never keeps the
        // previous entry's result colour.
        if (data.isAnswerRight()) {
            holder.mTvMyAnswer.setText(mContext.getString(R.string.app_answer_right));
            holder.mTvMyAnswer.setTextColor(mContext.getResources().getColor(R.color.common_color_4ac596));
        } else {
            holder.mTvMyAnswer.setText(mContext.getString(R.string.app_answer_error));
            holder.mTvMyAnswer.setTextColor(mContext.getResources().getColor(R.color.common_color_f4914f));
        }
        // The lambda captures this bind's entry, so a tap opens the analysis for the item the row
        // shows now, not the one the holder first held.
        holder.mLlLookAnalysis.setOnClickListener(v -> {
            DailyTipsAnalysisActivity.startActivity(mContext, data);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private View mViewLine;
        private TextView mTvQuestionAnswer;
        private TextView mTvQuestionDesc;
        private TextView mTvAnswer;
        private TextView mTvMyAnswer;
        private LinearLayout mLlLookAnalysis;

        public MyViewHolder(View view) {
            super(view);
            mViewLine = view.findViewById(R.id.view_line);
            mTvQuestionAnswer = (TextView) view.findViewById(R.id.tv_question_answer);
            mTvQuestionDesc = (TextView) view.findViewById(R.id.tv_question_desc);
            mTvAnswer = (TextView) view.findViewById(R.id.tv_answer);
            mTvMyAnswer = (TextView) view.findViewById(R.id.tv_my_answer);
            mLlLookAnalysis = (LinearLayout) view.findViewById(R.id.ll_look_analysis);
        }
    }
}
