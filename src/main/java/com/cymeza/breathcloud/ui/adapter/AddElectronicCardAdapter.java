/*
 * Drives a grid of electronic card images where each String in the list is an image source loaded
 * with Glide. A trailing add tile follows the images unless the list holds exactly five. The three
 * click listeners are set through setters after construction and receive the tapped view and
 * position: the add tile reports an add, an image's delete icon reports a deletion, and the image
 * itself reports an enlarge request. The list is held by reference, so the owner adds or removes
 * strings and then notifies the adapter.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.view.RoundCornerImageView;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class AddElectronicCardAdapter extends RecyclerView.Adapter<AddElectronicCardAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mData;
    private OnAddClickListener mAddListener;
    private OnDelClickListener mDelListener;
    private OnBlowUpListener mBlowUpListener;

    public AddElectronicCardAdapter(Context context, List<String> data) {
        mContext=context;
        mData = data;
        // The constructor reads data.size(), so data must not be null here.
        LogUtils.getInstance().e("dataSize==="+data.size());
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_electronic_card,parent,false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LogUtils.getInstance().e("当前position==="+position+"   "+mData.size());
        // Image rows occupy positions 0 to size-1, so a position equal to the size can only be the
        // extra add tile; with three images, position 3 shows the add icon and hides the delete
        // icon.
        if(position == mData.size()){
            holder.mIvTips.setImageResource(R.mipmap.app_electronic_card_add);
            holder.mIvTipsDel.setVisibility(View.GONE);
            holder.mTvTipsAdd.setVisibility(View.VISIBLE);
            holder.mIvTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAddListener != null){
                        mAddListener.onAddClickListener(v,position);
                    }
                }
            });
        }else{
            // The image is requested at 400 by 400 pixels, which limits the memory used for each
            // thumbnail.
            Glide.with(mContext)
                    .load(mData.get(position))
                    .override(400,400)
                    .into(holder.mIvTips);
            // Both branches set the visibilities and the click listener on mIvTips, so a holder
            // recycled between the add tile and an image row does not keep the other state's icon
            // or click action.
            holder.mIvTipsDel.setVisibility(View.VISIBLE);
            holder.mTvTipsAdd.setVisibility(View.GONE);
            holder.mIvTipsDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDelListener != null){
                        mDelListener.onDelClickListener(v,position);
                    }
                }
            });
            holder.mIvTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBlowUpListener != null){
                        mBlowUpListener.onBlowUpListener(v,position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        LogUtils.getInstance().e("当前item3===="+mData.size()+"1");
        // Five images fill the grid and get no add tile; any other size gets one extra slot for
        // it. For example, two images give 3 items and five images give 5.
        if (mData == null){
            LogUtils.getInstance().e("当前item===="+1);
            return 1;
        }else if(mData.size() == 5){
            return 5;
        }else{
            LogUtils.getInstance().e("当前item2===="+mData.size()+"1");
            return mData.size()+1;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private RoundCornerImageView mIvTips;
        private ImageView mIvTipsDel;
        private TextView mTvTipsAdd;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvTips = itemView.findViewById(R.id.iv_tips);
            mIvTipsDel = itemView.findViewById(R.id.iv_tips_del);
            mTvTipsAdd = itemView.findViewById(R.id.tv_tips_add);
        }
    }
    /**
     * Each click handler reads its listener field at click time, so a listener set or replaced
     * after binding still takes effect.
     */
    public void setAddClickListener(OnAddClickListener listener){
        mAddListener = listener;
    }

    public interface OnAddClickListener{
        void onAddClickListener(View v,int position);
    }

    public void setDelClickListener(OnDelClickListener listener){
        mDelListener = listener;
    }

    public interface OnDelClickListener{
        void onDelClickListener(View v,int position);
    }

    public void setBlowUpListener(OnBlowUpListener listener){
        mBlowUpListener = listener;
    }

    public interface OnBlowUpListener{
        void onBlowUpListener(View v,int position);
    }
}
