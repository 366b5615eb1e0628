/*
 * Lists the available self-test illness types and opens the personal info page for the one tapped.
 * initView builds the adapter around the same list object and then asks the presenter for the
 * types. onGetIllType later fills that list and refreshes the adapter.
 */
package com.cymeza.breathcloud.ui.activity.selftest;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.OnlineSelfTestContract;
import com.cymeza.breathcloud.entity.ResponseIllType;
import com.cymeza.breathcloud.presenter.OnlineSelfTestPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 在线测评列表页面
 */

public class OnlineSelfTestActivity extends BaseActivity<OnlineSelfTestPresenter> implements OnlineSelfTestContract.IView {


    private RecyclerView mRecyclerView;

    private OnlineSelfTestAdapter mAdapter;
    /**
     * The adapter holds this same list by reference, so items added here are what the adapter
     * shows.
     */
    private List<ResponseIllType> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_self_test;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_online_test));
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mList = new ArrayList<>();
        // The click returns a row position, which is used to look up the ill type in the same
        // list.
        mAdapter = new OnlineSelfTestAdapter(this, mList, itemPos -> CompletePersonalInfoActivity.startActivity(this, mList.get(itemPos)));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Requested only after the list and adapter exist, so results arriving in onGetIllType
        // have somewhere to go.
        mPresenter.requestIllType();
    }


    @Override
    public void onGetIllType(List<ResponseIllType> list) {
        // A null or empty result leaves the list unchanged; otherwise the new items are appended
        // to what is already there.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
