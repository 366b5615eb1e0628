/*
 * Shows one row per ill type with its name and reports taps by position to a listener supplied by
 * the owner. It keeps the list it is given rather than copying it, so changes the owner makes to
 * that list show up after a notify call.
 */
package com.cymeza.breathcloud.ui.activity.selftest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseIllType;

import java.util.List;

/**
 * description: 在线测评列表
 */

public class OnlineSelfTestAdapter extends RecyclerView.Adapter<OnlineSelfTestAdapter.MyViewHolder> {

    private Context mContext;
    private List<ResponseIllType> mData;
    private OnViewClickListener mListener;

    public OnlineSelfTestAdapter(Context context, List<ResponseIllType> mData, OnViewClickListener listener) {
        this.mContext = context;
        this.mData = mData;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_online_selftest, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A null name is shown as empty text.
        ResponseIllType entity = this.mData.get(position);
        holder.mTvContent.setText(entity.getName() == null ? "" : entity.getName());
        // Reports the position captured at bind time. A null listener makes taps do nothing.
        holder.mLlItem.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Callback for row taps; it receives the adapter position of the tapped ill type.
     */
    interface OnViewClickListener {
        void onItemClick(int itemPos);
    }


    /**
     * Holds the row container, which takes the click, and the text view that shows the name.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLlItem;
        private TextView mTvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
