/*
 * Fills a RecyclerView with electronic card records. Each row shows a product name joined from the
 * model and line names, the purchase date, and the audit status text. The date is placed into a
 * resource string and passed through getColorString, which gives the text after the full-width
 * colon its own colour. The status colour is chosen by comparing the status text with three string
 * resources. Row taps are reported by position to the OnItemClickListener passed to the
 * constructor, which may be null.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseElectronicCard;

import java.util.List;

public class ElectronicCardAdapter extends RecyclerView.Adapter<ElectronicCardAdapter.MyViewHolder> {

    private Context mContext;
    private List<ResponseElectronicCard> mData;
    private OnItemClickListener mListener;

    public ElectronicCardAdapter(Context context, List<ResponseElectronicCard> data, OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_electronic_card, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ResponseElectronicCard data = mData.get(position);
        TextUtils.setBoldText(holder.mTvName);
        // The two names are joined with no separator, so model "A1" and line "Pro" give "A1Pro". A
        // null part appears as the text "null".
        String name = data.getProductModelName() + data.getProductLineName();
        holder.mTvName.setText(name);

        if (data.getPurchaseDate() != null) {
            String date = mContext.getString(R.string.app_buy_date, data.getPurchaseDate());
            holder.mTvBuyDate.setText(getColorString(date));
        }
        if (data.getAuditStatusUserDesc() != null) {
            holder.mTvStatus.setText(data.getAuditStatusUserDesc());
            // The colour depends on exact string equality with the app's own status resources in
            // the current language. A description matching none of the three leaves the view's
            // current text colour unchanged.
            if (data.getAuditStatusUserDesc().equals(mContext.getString(R.string.app_electronic_card_status_1))) {
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_cc9a9ba8));
            } else if (data.getAuditStatusUserDesc().equals(mContext.getString(R.string.app_electronic_card_status_2))) {
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_cc4ac596));
            } else if (data.getAuditStatusUserDesc().equals(mContext.getString(R.string.app_electronic_card_status_3))) {
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_ccf7462a));
            }
        }
        // The null check lets the adapter work without a listener. The position handed over is the
        // one bound here.
        holder.mLlItem.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
    }

    // Colors the part of the text after the full-width colon
    private SpannableString getColorString(String date) {
        // For "Date：X9" the colon is at index 4, so the span covers indices 5 to 7, which is "X9".
        // Without a full-width colon, indexOf gives -1, the span starts at 0, and the whole string
        // is coloured. SPAN_EXCLUSIVE_INCLUSIVE also colours text later appended at the end.
        SpannableString spanString = new SpannableString(date);
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_color_9a9ba8));
        spanString.setSpan(span, date.indexOf("：") + 1, date.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanString;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private TextView mTvBuyDate;
        private TextView mTvStatus;
        private LinearLayout mLlItem;

        public MyViewHolder(View view) {
            super(view);
            this.mTvName = (TextView) view.findViewById(R.id.tv_name);
            this.mTvBuyDate = (TextView) view.findViewById(R.id.tv_buy_date);
            this.mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            this.mLlItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    /**
     * The host implements this to react to a row tap. It receives only the adapter position, so it
     * must look up the record in the same list it gave the adapter.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
