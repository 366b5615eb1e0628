/*
 * Shows each chosen daily date as a row with a delete icon, reading straight from the list the
 * dialog owns. A delete tap only reports the row position through OnItemClickListener, leaving the
 * removal and the refresh to the caller.
 */
package com.cymeza.respirator.widgt.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.respirator.R;

import java.util.List;

public class GeneratorReportAdapter extends RecyclerView.Adapter<GeneratorReportAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> mData;
    private OnItemClickListener mListener;

    public GeneratorReportAdapter(Context mContext, List<String> data, OnItemClickListener listener) {
        this.mContext = mContext;
        // Keeps the caller's list itself, so changes the dialog makes appear after the dialog
        // calls notifyDataSetChanged.
        this.mData = data;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.item_generator_report, parent, false);
        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mTvDate.setText(mData.get(position));
        // Reports the position this row was bound with; the dialog's full refresh after each
        // removal rebinds the rows, so positions match the list again.
        holder.mIvDelete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;
        private ImageView mIvDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    interface OnItemClickListener {
        void onDeleteClick(int position);
    }
}
