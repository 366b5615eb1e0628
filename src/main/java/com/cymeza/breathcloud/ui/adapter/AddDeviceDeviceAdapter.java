/*
 * Shows a list of ResponseAddDeviceInfo entries as tiles, each with the product name and an image
 * loaded through Glide. A tap on a tile's container sends the row position to the listener given
 * at construction. That listener is typed as AddDeviceProductLineAdapter.OnItemClickListener, so
 * one listener type serves both adapters. The list is held by reference, so a caller that changes
 * it must notify the adapter itself.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseAddDeviceInfo;
import com.bumptech.glide.Glide;

import java.util.List;

public class AddDeviceDeviceAdapter extends RecyclerView.Adapter<AddDeviceDeviceAdapter.MyViewHolder> {

    private Context mContext;
    private List<ResponseAddDeviceInfo> mData;
    private AddDeviceProductLineAdapter.OnItemClickListener mListener;

    public AddDeviceDeviceAdapter(Context context, List<ResponseAddDeviceInfo> data, AddDeviceProductLineAdapter.OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_device_device,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ResponseAddDeviceInfo responseAddDeviceInfo = mData.get(position);
        // The stored name may contain the two characters backslash and n; replacing them with a
        // real line break makes a name stored as A\nB show as A and B on two lines. A null name
        // shows as empty text.
        holder.mTvDevice.setText(responseAddDeviceInfo.getProductName()==null?"":responseAddDeviceInfo.getProductName().replace("\\n","\n"));
        // The image is loaded asynchronously into the tile's ImageView, and the request is tied to
        // mContext's lifecycle through Glide.with.
        Glide.with(mContext).load(responseAddDeviceInfo.getUrl())
                .placeholder(mContext.getResources().getColor(R.color.common_color_f6f7f9))
                .into(holder.mIvDevice);

        holder.mLlItem.setOnClickListener(v->{
            if (mListener!=null){
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception, so the adapter can be attached
        // before data arrives.
        return mData==null?0:mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIvDevice;
        private TextView mTvDevice;
        private LinearLayout mLlItem;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvDevice = itemView.findViewById(R.id.iv_device);
            mTvDevice = itemView.findViewById(R.id.tv_name);
            mLlItem = itemView.findViewById(R.id.ll_item);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
