/*
 * Binds a list of respirator consumables to RecyclerView rows. Each row shows a circular usage
 * ring, a percent label, the item's name and a suggestion text. The colors switch to a warning
 * palette once use time reaches the suggested use time. A tap on replace is handed to the host's
 * OnItemClickListener with the row position, and a tap on buy navigates through ARouter to an
 * in-app web page for that item's URL. The list is kept by reference, so changes to it show only
 * after the adapter is notified.
 */
package com.cymeza.respirator.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.widgets.CircleProgress;
import com.cymeza.respirator.R;
import com.cymeza.respirator.entity.ResponseConsumable;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 耗材的适配器
 */
public class ConsumableAdapter extends RecyclerView.Adapter<ConsumableAdapter.MyViewHolder> {
    private Context mContext;
    private List<ResponseConsumable> mData;

    /**
     * The listener may be null; replace taps are then ignored instead of failing.
     */
    public ConsumableAdapter(Context context, List<ResponseConsumable> data, OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the row layout's params are applied.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_respirator_consumable, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ResponseConsumable responseConsumable = mData.get(position);
        // The same proportion value drives both the ring here and the percent label below, so the
        // two always agree.
        holder.progressBar.setValue(responseConsumable.getProportion());
        // Warning case once use time has reached the suggestion: useTime 30 with suggestUseTime 30
        // takes this branch and gets the warning gradient, with the suggestion text in that
        // gradient's end color; useTime 29 takes the normal branch.
        if (responseConsumable.getUseTime() >= responseConsumable.getSuggestUseTime()) {
            //进度条
            holder.progressBar.setGradientColor(mContext.getResources().getColor(R.color.common_color_fc9566),
                    mContext.getResources().getColor(R.color.common_color_f7462a));
            //建议文字变色
            holder.mTvSuggest.setTextColor(mContext.getResources().getColor(R.color.common_color_f7462a));
        } else {
            // Both branches set both colors because holders are recycled, and a reused row would
            // otherwise keep an earlier row's warning colors.
            holder.progressBar.setGradientColor(mContext.getResources().getColor(R.color.common_color_ffbc17)
                    , mContext.getResources().getColor(R.color.common_color_fd801b));
            holder.mTvSuggest.setTextColor(mContext.getResources().getColor(R.color.common_color_9a9ba8));
        }
        holder.mTvPercent.setText(mContext.getString(R.string.respirator_percent_with_signal, NumberUtils.getRemoveDotNum(responseConsumable.getProportion())));
        holder.mTvName.setText(responseConsumable.getType());
        holder.mTvSuggest.setText(responseConsumable.getSuggest());

        // The position captured at bind time is passed unchanged to the host.
        holder.mTvReplace.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onReplaceClick(position);
            }
        });
        // Opens the in-app H5 page route with this item's URL under the h5_url key; the route path
        // and the key must match what the target activity reads.
        holder.mTvBuy.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build("/app/StaticH5Activity")
                    .withString("h5_url", responseConsumable.getUrl())
                    .navigation();
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up each row's child views once, so binding only has to set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleProgress progressBar;
        private TextView mTvPercent;
        private TextView mTvName;
        private TextView mTvSuggest;
        private TextView mTvReplace;
        private TextView mTvBuy;
        private View mViewLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress);
            mTvPercent = itemView.findViewById(R.id.tv_percent);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvSuggest = itemView.findViewById(R.id.tv_suggest);
            mTvReplace = itemView.findViewById(R.id.tv_replace);
            mTvBuy = itemView.findViewById(R.id.tv_buy);
            mViewLine = itemView.findViewById(R.id.view_line);
        }
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * 点击了更换
         *
         * @param position
         */
        void onReplaceClick(int position);
    }
}
