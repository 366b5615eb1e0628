/*
 * Shows one collapsible row per device, each holding a nested RecyclerView of that device's
 * consumables, driven by a new ConsumableAdapter. The expanded state is stored on each
 * ResponseConsumableDevice through setShowDetail, so it survives recycling and rebinding. A
 * replace tap inside a nested list reaches the listener as the outer device position together with
 * the inner consumable position.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseConsumableDevice;

import java.util.List;

public class ConsumableDeviceAdapter extends RecyclerView.Adapter<ConsumableDeviceAdapter.MyViewHolder> {
    private Context mContext;
    private List<ResponseConsumableDevice> mData;
    private OnItemClickListener mListener;

    public ConsumableDeviceAdapter(Context context, List<ResponseConsumableDevice> data, OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_consumable_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        ResponseConsumableDevice responseConsumableDevice = mData.get(position);
        holder.mTvDeviceName.setText(responseConsumableDevice.getName());
        // Expanded rows show the nested list with the downward arrow. Collapsed rows hide it with
        // GONE, so the row shrinks to its header.
        if (responseConsumableDevice.isShowDetail()){
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            holder.mIvArrow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_consumable_arrow_down));
        }else{
            holder.mRecyclerView.setVisibility(View.GONE);
            holder.mIvArrow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_arrow_right));
        }
        // A new child adapter is built on each bind, so the nested list matches this row's data
        // and the captured position. A null or empty consumable list clears the adapter, so a
        // recycled holder does not show another device's items.
        if (responseConsumableDevice.getData()!=null && responseConsumableDevice.getData().size()>0){
            ConsumableAdapter adapter = new ConsumableAdapter(mContext, responseConsumableDevice.getData(), new ConsumableAdapter.OnItemClickListener() {
                @Override
                public void onReplaceClick(int childPosition) {
                    if (mListener!=null){
                        mListener.onItemClick(position,childPosition);
                    }
                }
            });
            holder.mRecyclerView.setAdapter(adapter);
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }else{
            holder.mRecyclerView.setAdapter(null);
        }

        // The toggle flips the stored flag and rebinds only this row, which runs the visibility
        // and arrow logic above again.
        holder.mIvArrow.setOnClickListener(v->{
            responseConsumableDevice.setShowDetail(!responseConsumableDevice.isShowDetail());
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvDeviceName;
        private ImageView mIvArrow;
        private RecyclerView mRecyclerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position,int childPosition);
    }

}
