/*
 * Lists SickInfo labels in a RecyclerView with an optional selection mark. setDefSelect stores one
 * selected position and rebinds every row, and onBindViewHolder shows the mark only on that row.
 * Row clicks go to the OnItemListener with the view, position and label; the adapter never changes
 * the selection itself, so the caller must call setDefSelect.
 */
package com.cymeza.breathcloud.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.model.SickInfo;

import java.util.ArrayList;

public class SickInfoAdapter extends RecyclerView.Adapter<SickInfoAdapter.SickInfoHolder> {

    private Context mContext;
    private ArrayList<SickInfo> mSickInfos;
    private OnItemListener onItemListener;
    /**
     * -1 means no row has been selected yet.
     */
    private int defItem = -1;

    public SickInfoAdapter(Context mContext, ArrayList<SickInfo> mSickInfos) {
        this.mContext = mContext;
        this.mSickInfos = mSickInfos;
    }

    @NonNull
    @Override
    public SickInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sick_info_item_view,parent,false);
        SickInfoHolder holder = new SickInfoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SickInfoHolder holder, int position) {
        holder.typeTv.setText(mSickInfos.get(position).getLable());
        // While defItem is -1 the mark's visibility is left untouched, keeping the layout default
        // or whatever the row's previous bind set.
        if (defItem != -1) {
            if (defItem == position) {
                holder.typeIv.setVisibility(View.VISIBLE);
            } else {
                holder.typeIv.setVisibility(View.GONE);

            }
        }
        // The listener is looked up when the click happens, so one set after binding still
        // receives it.
        holder.itemView.setOnClickListener(view -> {
            if(onItemListener!=null){
                onItemListener.onClick(view,position,mSickInfos.get(position).getLable());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mSickInfos.size();
    }
    class SickInfoHolder extends RecyclerView.ViewHolder{
        private TextView typeTv;
        private ImageView typeIv;

        public SickInfoHolder(View view) {
            super(view);
            typeTv = view.findViewById(R.id.type_tv);
            typeIv = view.findViewById(R.id.type_iv);
        }
    }
    public interface OnItemListener{
        void onClick(View view,int position,String lable);
    }
    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    /**
     * Any int is accepted; a position outside the list hides the mark on every row.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }
}
