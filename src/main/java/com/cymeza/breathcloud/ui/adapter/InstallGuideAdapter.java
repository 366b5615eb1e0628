/*
 * Shows installation guide videos in a RecyclerView, each row a title above a
 * JCVideoPlayerStandard. Binding first gives the player a rounded outline and clipping. It then
 * releases whatever the reused player held and sets it up with this entry's video URL. Glide then
 * loads the entry's image into the player's thumbnail view. The outline provider is created once
 * per adapter and shared by all rows.
 */
package com.cymeza.breathcloud.ui.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseProductLineVideo;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class InstallGuideAdapter extends RecyclerView.Adapter<InstallGuideAdapter.MyViewHolder> {

    // Rounds the corners of the video player
    private ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // Width and height are read each time the outline is requested, so the shape follows
            // the player's laid-out size. The 6 dp corner radius is converted to pixels for the
            // device density.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp2px(mContext, 6));
        }
    };
    private Context mContext;
    private List<ResponseProductLineVideo.VideoInfo> mData;

    public InstallGuideAdapter(Context context, List<ResponseProductLineVideo.VideoInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_install_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ResponseProductLineVideo.VideoInfo data = mData.get(position);
        holder.mPlayer.setOutlineProvider(outlineProvider);
        // Without clipping, the outline would only affect the shadow, and the video would still
        // draw square corners.
        holder.mPlayer.setClipToOutline(true);
        holder.mTvTitle.setText(data.getName() == null? "" : data.getName());
        if (holder.mPlayer != null) {
            // Releasing before setUp makes a recycled player stop the earlier row's video before
            // it takes the new URL.
            holder.mPlayer.release();
        }
        if (data.getVideoUrl() != null) {
            // A null URL skips setUp, leaving the released player without a source for this row.
            holder.mPlayer.setUp(data.getVideoUrl(), 1, "");
        }
        if (data.getImageUrl() != null) {
            Glide.with(mContext).load(data.getImageUrl()).into(holder.mPlayer.thumbImageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle;
        JCVideoPlayerStandard mPlayer;

        public MyViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mPlayer = view.findViewById(R.id.player);
        }
    }
}
