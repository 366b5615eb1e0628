/*
 * Shows the answer options of one self-test question as rows, each with a selected or unselected
 * icon and a "key.answer" label. Tapping a row clears the select flag on every option in the list,
 * sets it on the tapped option, redraws all rows, and then reports the position to the listener.
 * After a tap, only the tapped option is selected. The flags are written into the option objects
 * of the list passed to the constructor, so the caller sees the same state.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseSelfTestQuestion;

import java.util.List;

public class SelfTestOptionAdapter extends RecyclerView.Adapter<SelfTestOptionAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference. Clicks change the select flags of these option objects directly.
     */
    private List<ResponseSelfTestQuestion.Option> mData;
    /**
     * May be null. The click handler checks for null before calling it.
     */
    private OnItemClickListener mListener;

    public SelfTestOptionAdapter(Context context, List<ResponseSelfTestQuestion.Option> data, OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_self_test_option, parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ResponseSelfTestQuestion.Option bean = mData.get(position);

        // The icon depends only on the option's flag, so rebinding every row after a tap is what
        // moves the mark from the old option to the new one.
        if (bean.isSelect()) {
            holder.mIvSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_self_test_select));
        } else {
            holder.mIvSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_self_test_un_select));
        }

        // A null key or answer becomes an empty string so the label never reads "null". For
        // example, key "A" and answer "Yes" give "A.Yes", and both null give ".".
        String key = bean.getKey() == null ? "" : bean.getKey();
        String answer = bean.getAnswer() == null ? "" : bean.getAnswer();
        holder.mTvDesc.setText(key + "." + answer);
        // The flags of all options are cleared before the tapped one is set, so an earlier choice
        // does not stay marked. The full notifyDataSetChanged is needed because the previously
        // selected row's icon must change too.
        holder.mLlItem.setOnClickListener(view -> {
            for (int i = 0; i < mData.size(); i++) {
                ResponseSelfTestQuestion.Option item = mData.get(i);
                item.setSelect(false);
            }
            ResponseSelfTestQuestion.Option item = mData.get(position);
            item.setSelect(true);
            notifyDataSetChanged();
            // The listener runs after the flags are updated, so it sees the new selection.
            if (mListener != null) {
                mListener.onOptionSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlItem;
        private ImageView mIvSelect;
        private TextView mTvDesc;

        public MyViewHolder(View itemView) {
            super(itemView);
            mLlItem = itemView.findViewById(R.id.ll_item);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }

    public interface OnItemClickListener {
        void onOptionSelect(int position);
    }
}
