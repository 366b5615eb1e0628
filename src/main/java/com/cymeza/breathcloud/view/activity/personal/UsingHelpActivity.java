/*
 * Loads the help video list once when the screen opens and shows it in a RecyclerView backed by
 * the videos list. Tapping an item plays that clip fullscreen in JCVideoPlayerStandard. Back
 * presses go to the player first, and all videos are released when the screen pauses.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.VideoInfo;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.view.adapter.UsingHelpAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 描述：使用帮助：呼吸机使用教学视频列表（deviceVideo/queryAll），列表内播放，可全屏播放
 */
public class UsingHelpActivity extends BaseActivity {

    /**
     * Shared with the adapter and refilled in place on each load.
     */
    private final List<VideoInfo.RecordsBean> videos = new ArrayList<>();
    private UsingHelpAdapter adapter;
    private TextView emptyTv;

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_using_help;
    }

    @Override
    protected void initView() {
        TextView titleName = findViewById(R.id.title_name);
        titleName.setText(R.string.legacy_using_help_title);
        findViewById(R.id.return_btn).setOnClickListener(v -> finish());
        emptyTv = findViewById(R.id.legacy_using_help_empty);
        RecyclerView recyclerView = findViewById(R.id.legacy_using_help_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UsingHelpAdapter(mContext, videos);
        // The adapter hands back the url and title of the tapped clip, which are passed straight
        // to the fullscreen player.
        adapter.setOnItemClickListener((url, title) ->
                JCVideoPlayerStandard.startFullscreen(mContext, JCVideoPlayerStandard.class, url, title));
        recyclerView.setAdapter(adapter);
        loadVideos();
    }

    private void loadVideos() {
        // An empty map is sent, so the query carries no filters.
        new DataClient().getVideoData(new HashMap<>())
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<VideoInfo>(mContext, getResources().getString(R.string.londing)) {
                    @Override
                    public void onSuccess(VideoInfo videoInfo) {
                        videos.clear();
                        // A null response or a null record list leaves the list empty and the
                        // empty text visible.
                        if (videoInfo != null && videoInfo.getRecords() != null) {
                            videos.addAll(videoInfo.getRecords());
                        }
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // On failure the empty text is shown without clearing the list. 404 toasts
                        // the network message, and other codes toast the error's own message.
                        emptyTv.setVisibility(View.VISIBLE);
                        ToastUtil.makeText(mContext, code == 404
                                ? getResources().getString(R.string.Network_abnormality) : e.getMessage()).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When backPress() returns true the player has taken the press, and the screen stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops any playing clip when the screen is left or covered.
        JCVideoPlayer.releaseAllVideos();
    }
}
