/*
 * Shows recommended products as rows with a cover image and a name. Glide loads the cover into a
 * round-corner view. Tapping a row opens the product's page in StaticH5Activity, passing false as
 * the third argument. A row whose product has no URL does nothing when tapped. The list is held by
 * reference and counts as empty when null.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.view.RoundCornerImageView;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseSelfTestRecommendProduct;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.bumptech.glide.Glide;

import java.util.List;

public class SelfTestResultAdapter extends RecyclerView.Adapter<SelfTestResultAdapter.MyViewHolder> {

    private Context mContext;
    private List<ResponseSelfTestRecommendProduct.RecommendProduct> mData;

    public SelfTestResultAdapter(Context context, List<ResponseSelfTestRecommendProduct.RecommendProduct> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_self_test_result, parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ResponseSelfTestRecommendProduct.RecommendProduct bean = mData.get(position);
        // The image is reloaded on every bind, so a recycled holder shows the cover of its new
        // product instead of the previous one.
        Glide.with(mContext).load(bean.getCoverUrl()).into(holder.mIvDevice);
        holder.mTvDeviceName.setText(bean.getName());
        // A new listener is set on each bind so that it captures the product now bound to this
        // holder.
        holder.mLlItem.setOnClickListener(view -> {
            // When the product URL is null, the tap is ignored and no page opens.
            if (bean.getProductUrl() != null) {
                StaticH5Activity.startActivity(mContext, bean.getProductUrl(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlItem;
        private RoundCornerImageView mIvDevice;
        private TextView mTvDeviceName;

        public MyViewHolder(View itemView) {
            super(itemView);
            mLlItem = itemView.findViewById(R.id.ll_item);
            mIvDevice = itemView.findViewById(R.id.iv_device);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
        }
    }
}
