/*
 * Lists help videos for one product line. initView creates an empty list and hands that same list
 * to the adapter. initData asks the presenter for the videos of the product line named in the
 * Intent. onGetVideoList refills the list in place and switches between the list and an
 * empty-state text. Playback follows the screen's lifecycle: back first leaves full screen, and
 * pausing releases every player.
 */
package com.cymeza.breathcloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.ARouterConstant;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.DeviceUseHelpContract;
import com.cymeza.breathcloud.entity.ResponseProductLineVideo;
import com.cymeza.breathcloud.presenter.DeviceUseHelpPresenter;
import com.cymeza.breathcloud.ui.adapter.DeviceUseHelpAdapter;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * @Description: 描述：设备使用帮助（产品线视频列表）
 * 路由 /app/DeviceUseHelpActivity，参数 product_line（产品线id）
 */
public class DeviceUseHelpActivity extends BaseActivity<DeviceUseHelpPresenter> implements DeviceUseHelpContract.IView {

    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;

    /**
     * The same list object is given to the adapter; onGetVideoList edits it in place and then
     * notifies the adapter.
     */
    private List<ResponseProductLineVideo.VideoInfo> mList;
    private DeviceUseHelpAdapter mAdapter;

    private String productLineId;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_activity_device_use_help;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_main_title_device_use_help));
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvEmpty = findViewById(R.id.tv_empty);

        mList = new ArrayList<>();
        mAdapter = new DeviceUseHelpAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            productLineId = getIntent().getStringExtra(ARouterConstant.PARAM_USE_HELP_PRODUCT_LINE);
        }
        // A missing product line is sent as an empty string instead of null.
        mPresenter.requestVideoList(productLineId == null ? "" : productLineId);
    }

    @Override
    public void onGetVideoList(List<ResponseProductLineVideo.VideoInfo> videoInfoList) {
        // Clear then add, so new results replace the old ones rather than being appended.
        // videoInfoList must not be null, because addAll would throw.
        mList.clear();
        mList.addAll(videoInfoList);
        mAdapter.notifyDataSetChanged();
        // Exactly one of the empty text and the list is visible; for example, zero videos shows
        // only the empty text.
        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        //全屏播放时先退出全屏
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
