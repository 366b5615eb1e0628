/*
 * Shows installation videos grouped by product line. The presenter delivers the product lines, and
 * each one becomes a tab. Selecting a tab asks the presenter for that line's videos, which land in
 * a list bound to a RecyclerView. Both lists are created once in initView and after that are only
 * cleared and refilled, so the adapter keeps pointing at the same list object. Playback is
 * released whenever the tab changes or the page pauses, and the back key goes to the video player
 * first.
 */
package com.cymeza.breathcloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.InstallGuideContract;
import com.cymeza.breathcloud.entity.RequestProductLineVideo;
import com.cymeza.breathcloud.entity.ResponseProductLine;
import com.cymeza.breathcloud.entity.ResponseProductLineVideo;
import com.cymeza.breathcloud.presenter.InstallGuidePresenter;
import com.cymeza.breathcloud.ui.adapter.InstallGuideAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * @Description: 描述：安装指导，按产品线查看安装视频
 */
public class InstallGuideActivity extends BaseActivity<InstallGuidePresenter> implements InstallGuideContract.IView {

    private TabLayout mTabLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;

    /**
     * Matches the tabs one to one by index, so tab.getPosition() is used directly as an index into
     * this list.
     */
    private List<ResponseProductLine> mProductLineList;
    /**
     * Handed to the adapter by reference in initView, so callbacks must change it in place and not
     * assign a new list.
     */
    private List<ResponseProductLineVideo.VideoInfo> mVideoList;
    private InstallGuideAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_activity_install_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_main_title_install_guide));
        mTabLayout = findViewById(R.id.tab_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvEmpty = findViewById(R.id.tv_empty);

        mProductLineList = new ArrayList<>();
        mVideoList = new ArrayList<>();
        mAdapter = new InstallGuideAdapter(this, mVideoList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getProductLineList();
    }

    @Override
    public void onGetProductLineList(List<ResponseProductLine> productLineInfos) {
        mProductLineList.clear();
        mProductLineList.addAll(productLineInfos);
        // Removing the old tabs first keeps tab positions equal to list indexes when the product
        // lines are delivered again.
        mTabLayout.removeAllTabs();
        for (ResponseProductLine productLine : mProductLineList) {
            // The second argument selects the tab as it is added, so the line flagged isSelect
            // becomes the current tab. A null name shows as an empty label.
            mTabLayout.addTab(mTabLayout.newTab().setText(productLine.getName() == null ? "" : productLine.getName()),
                    productLine.isSelect());
        }
        //产品线切换，第一个产品线的视频由presenter请求
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stops any video from the previous product line before its list is replaced.
                JCVideoPlayer.releaseAllVideos();
                for (int i = 0; i < mProductLineList.size(); i++) {
                    // Leaves exactly one isSelect flag true, the one at the tapped position.
                    mProductLineList.get(i).setSelect(i == tab.getPosition());
                }
                ResponseProductLine productLine = mProductLineList.get(tab.getPosition());
                RequestProductLineVideo requestProductLineVideo = new RequestProductLineVideo();
                // A null id is sent as an empty string rather than as null.
                requestProductLineVideo.setProductLineId(productLine.getId() == null ? "" : productLine.getId());
                mPresenter.requestVideoList(requestProductLineVideo);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onGetVideoList(List<ResponseProductLineVideo.VideoInfo> videoInfos) {
        mVideoList.clear();
        mVideoList.addAll(videoInfos);
        mAdapter.notifyDataSetChanged();
        // An empty result shows the empty-state text and hides the list; a non-empty result does
        // the opposite.
        mTvEmpty.setVisibility(mVideoList.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mVideoList.isEmpty() ? View.GONE : View.VISIBLE);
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
        // Releases every player so that no video keeps playing while the page is not in the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
