/*
 * Fills the home screen's RecyclerView with link cards. Each card has a bold title and a cover
 * image loaded by Glide from the entry. Tapping a card opens the entry's URL in StaticH5Activity,
 * with false passed as the third argument. An entry without a URL does nothing on tap.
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

import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseHomeLink;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    private Context mContext;
    private List<ResponseHomeLink> mData;

    public HomeAdapter(Context context, List<ResponseHomeLink> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ResponseHomeLink data = mData.get(position);
        TextUtils.setBoldText(holder.mTvTitle);
        // A null title is shown as empty text, so a reused card never keeps the previous entry's
        // title.
        holder.mTvTitle.setText(data.getTitle() == null ? "" : data.getTitle());
        Glide.with(mContext).load(data.getCoverUrl()).into(holder.mIvCover);
        // The URL is checked when the tap happens, using the entry captured at bind time for this
        // card.
        holder.mLlItem.setOnClickListener(v -> {
            if (data.getUrl() != null) {
                StaticH5Activity.startActivity(mContext, data.getUrl(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private ImageView mIvCover;
        private LinearLayout mLlItem;

        /**
         * Views are looked up once per holder, so each bind only sets content and listeners.
         */
        public MyViewHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
            mLlItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }
}
