/*
 * Lists offline stores in a RecyclerView, showing each store's name, address, distance and phone.
 * The phone number is passed through NumberUtils.setPhoneMiddleStar before display. Address and
 * phone are each put into a labelled resource string, and getColorString gives the text after the
 * full-width colon a separate colour. The copy and phone icons report their row position to the
 * OnItemClickListener given at construction, and the host decides what each action does. Only the
 * last row hides its divider line.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseOfflineStore;

import java.util.List;

public class OfflineStoreAdapter extends RecyclerView.Adapter<OfflineStoreAdapter.MyViewHolder> {

    private List<ResponseOfflineStore.OfflineStore> mData;
    private Context mContext;
    private OnItemClickListener mListener;

    public OfflineStoreAdapter(List<ResponseOfflineStore.OfflineStore> data, Context context, OnItemClickListener listener) {
        mData = data;
        mContext = context;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_offline_store, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ResponseOfflineStore.OfflineStore data = mData.get(position);
        TextUtils.setBoldText(holder.mTvName);
        holder.mTvName.setText(data.getStoreName() == null ? "" : data.getStoreName());
        // A null address becomes an empty string before formatting, so the label still shows with
        // nothing after it.
        String storeAddressFormat = mContext.getResources().getString(R.string.app_address_with_detail,
                data.getAddress() == null ? "" : data.getAddress());
        holder.mTvAddress.setText(getColorString(storeAddressFormat));
        // "-- km" is shown when the store has no distance text.
        holder.mTvDistance.setText(data.getDistanceText() == null ? "-- km" : data.getDistanceText());
        String phoneFormat = mContext.getResources().getString(R.string.app_phone_with_detail,
                data.getTel() == null ? "" : NumberUtils.setPhoneMiddleStar(data.getTel()));
        holder.mTvPhone.setText(getColorString(phoneFormat));
        holder.mIvCopy.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCopyClick(position);
            }
        });
        holder.mIvPhone.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPhoneClick(position);
            }
        });
        // With 5 stores only position 4 hides the line. The else branch restores the line on
        // reused holders, so a row that was once last does not stay without a divider.
        if (position == mData.size() - 1) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    // Colors the part of the text after the full-width colon
    private SpannableString getColorString(String date) {
        // For "Tel：X9" the colon is at index 3, so indices 4 to 6 ("X9") take the colour. If there
        // is no full-width colon, indexOf returns -1 and the whole string is coloured.
        SpannableString spanString = new SpannableString(date);
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_color_9697A3));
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
        private TextView mTvAddress;
        private ImageView mIvCopy;
        private TextView mTvDistance;
        private TextView mTvPhone;
        private ImageView mIvPhone;
        private View mViewLine;

        public MyViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            mIvCopy = (ImageView) view.findViewById(R.id.iv_copy);
            mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
            mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
            mIvPhone = (ImageView) view.findViewById(R.id.iv_phone);
            mViewLine = view.findViewById(R.id.view_line);
        }
    }

    /**
     * The host implements both callbacks. Each gets the position bound for the tapped row and must
     * read the store from its own copy of the list.
     */
    public interface OnItemClickListener {

        public void onCopyClick(int position);

        public void onPhoneClick(int position);
    }
}
