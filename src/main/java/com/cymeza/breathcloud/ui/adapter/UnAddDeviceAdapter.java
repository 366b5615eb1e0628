/*
 * Fills a grid of device cells from the list passed in, each cell showing a product name and an
 * image loaded with Glide from the recommendation URL. Tapping a cell opens its mall URL in
 * StaticH5Activity with true as the third argument. HealthFragment owns the list, refills it in
 * place and then notifies this adapter.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseUnaddDeviceInfo;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.bumptech.glide.Glide;

import java.util.List;

public class UnAddDeviceAdapter extends RecyclerView.Adapter<UnAddDeviceAdapter.MyViewHolder> {

    private Context mContext;
    private List<ResponseUnaddDeviceInfo> mData;

    public UnAddDeviceAdapter(Context context, List<ResponseUnaddDeviceInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_unadd_device, parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ResponseUnaddDeviceInfo bean = mData.get(position);
        // A null name is bound as empty text, so a recycled cell does not keep the previous
        // device's name.
        holder.mTvDeviceName.setText(bean.getProductName() == null ? "" : bean.getProductName());
        Glide.with(mContext).load(bean.getRecommendUrl()).into(holder.mIvDevice);

        // The listener is replaced on each bind so that it refers to this position's device.
        holder.mLlItem.setOnClickListener(view -> {
            // A cell whose mall URL is null does nothing when tapped.
            if (bean.getMallUrl() != null) {
                StaticH5Activity.startActivity(mContext, bean.getMallUrl(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvDevice;
        TextView mTvDeviceName;
        LinearLayout mLlItem;
        public MyViewHolder(View itemView) {
            super(itemView);
            mIvDevice = itemView.findViewById(R.id.iv_device);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mLlItem = itemView.findViewById(R.id.ll_item);
        }
    }
}
