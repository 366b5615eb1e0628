/*
 * Lists help videos in a RecyclerView, each row holding a JCVideoPlayerStandard in list layout, a
 * title and a cover image. Video and cover addresses are the RecordsBean's relative paths appended
 * to a base URL. Tapping the player's fullscreen button passes the video address and title to the
 * listener set through setOnItemClickListener, replacing any click listener the player had on that
 * button.
 */
package com.cymeza.breathcloud.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.model.VideoInfo;
import com.cymeza.basecommon.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.cymeza.network.HttpClient;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class UsingHelpAdapter extends RecyclerView.Adapter<UsingHelpAdapter.UsingHelpHolder> {
    private Context mContext;
    private List<VideoInfo.RecordsBean> list;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onListener(String url, String title);
    }

    public UsingHelpAdapter(Context mContext, List<VideoInfo.RecordsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public UsingHelpHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.using_help_item_view, null);
        return new UsingHelpHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull UsingHelpHolder holder, @SuppressLint("RecyclerView") int position) {
        // The base is the system property named by HttpClient.BASE_URL_PROPERTY when set,
        // otherwise one of two hosts chosen by APP.isAbroad; the relative path is appended
        // unchanged.
        String url = System.getProperty(HttpClient.BASE_URL_PROPERTY, APP.isAbroad ? "http://intl-api.example/api/" : "https://cn-api.example/api/breathing-new/") + list.get(position).getVideoUrl();
        // The condition is negated and the branches swapped, so the cover resolves to the same
        // host as the video.
        String imageUrl = System.getProperty(HttpClient.BASE_URL_PROPERTY, !APP.isAbroad ? "https://cn-api.example/api/breathing-new/" : "http://intl-api.example/api/") + list.get(position).getFrontCoverUrl();
        LogUtils.getInstance().e("视频地址=======================" + url);
        // Backslashes in the stored cover path become forward slashes so it loads as a URL, e.g.
        // img\a.png becomes img/a.png.
        String cover = imageUrl.replace("\\", "/");
        holder.player_list_video.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");

        // Without a listener the fullscreen button does nothing, since this click listener is the
        // one left on it.
        holder.player_list_video.fullscreenButton.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onListener(url, list.get(position).getTitle());
            }
        });


        holder.video_title.setText(list.get(position).getTitle());
        // Glide loads the cover into the player's own thumbnail view rather than a separate
        // ImageView.
        Glide.with(mContext).load(cover).into(holder.player_list_video.thumbImageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class UsingHelpHolder extends RecyclerView.ViewHolder {
        private JCVideoPlayerStandard player_list_video;
        private TextView video_title;

        public UsingHelpHolder(View view) {
            super(view);
            player_list_video = view.findViewById(R.id.player_list_video);
            video_title = view.findViewById(R.id.video_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
}
