/*
 * Shows a list of image URLs, each loaded by Glide into a rounded-corner image view. Tapping an
 * image passes the tapped view and its position to an OnBlowUpListener. That listener is set
 * through setBlowUpListener after construction, not through the constructor. Until it is set, taps
 * do nothing.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.view.RoundCornerImageView;
import com.cymeza.breathcloud.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ElectronicCardDetailAdapter extends RecyclerView.Adapter<ElectronicCardDetailAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mData;

    public ElectronicCardDetailAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_electronic_card_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(mContext).load(mData.get(position)).into(holder.mIvTips);
        // The listener field is read when the click happens, not when the row is bound. A listener
        // set after rows are already on screen therefore still gets their taps.
        holder.mIvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBlowUpListener != null) {
                    // Both the clicked view and the position bound for this row are passed on.
                    mBlowUpListener.onBlowUpListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView mIvTips;

        public MyViewHolder(View view) {
            super(view);
            this.mIvTips = (RoundCornerImageView) view.findViewById(R.id.iv_tips);
        }
    }

    /**
     * Null until setBlowUpListener is called; calling it again replaces the listener for every
     * row.
     */
    private OnBlowUpListener mBlowUpListener;

    public void setBlowUpListener(OnBlowUpListener listener) {
        mBlowUpListener = listener;
    }

    public interface OnBlowUpListener {

        public void onBlowUpListener(View view, int position);
    }
}
