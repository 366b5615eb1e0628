/*
 * Lists the user's electronic cards ten per request, looked up by the stored user phone. curPage
 * starts at 1 and is reset along with the list on pull-to-refresh and on every onResume. It only
 * advances when a reply brings items, so after an empty reply load-more asks for the same page
 * again. Results are appended to the list shared with the adapter, and the page switches between
 * content and empty views by list size. Tapping a card opens its detail page, and the add button
 * opens AddElectronicCardActivity in mode 0.
 */
package com.cymeza.breathcloud.ui.activity.electroniccard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.ElectronicCardListContract;
import com.cymeza.breathcloud.entity.RequestElectronicCardList;
import com.cymeza.breathcloud.entity.ResponseElectronicCard;
import com.cymeza.breathcloud.presenter.ElectronicCardListPresenter;
import com.cymeza.breathcloud.ui.adapter.ElectronicCardAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ElectronicCardListActivity extends BaseActivity<ElectronicCardListPresenter>
        implements ElectronicCardListContract.IView {

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    /**
     * One-based number of the next page to request.
     */
    private int curPage = 1;
    private List<ResponseElectronicCard> mData;
    private ElectronicCardAdapter mAdapter;
    private LinearLayout mLlEmpty;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;
    private Context mContext;
    private LinearLayout mLlContent;
    private TextView mTvMyProduct;
    private TextView mTvAddCard;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_electronic_card_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_electronic_card));
        // Kept for the anonymous click listener below, where this refers to the listener rather
        // than the activity.
        mContext = this;
        mLlEmpty = findViewById(R.id.ll_empty);
        mTvEmpty = findViewById(R.id.tv_empty);
        mIvEmpty = findViewById(R.id.iv_empty);
        mRefresh = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLlContent = findViewById(R.id.ll_content);
        mTvMyProduct = findViewById(R.id.tv_my_product);
        mTvAddCard = findViewById(R.id.tv_add_card);

        TextUtils.setBoldText(mTvMyProduct);

        mTvEmpty.setText(getString(R.string.common_no_data));
        mIvEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.ic_common_no_data));

        mData = new ArrayList<>();
        mAdapter = new ElectronicCardAdapter(this, mData, pos -> {
            ResponseElectronicCard item = mData.get(pos);
            // A card without an id opens the detail page with an empty string, which the detail
            // page sends as is.
            ElectronicCardDetailActivity.startActivity(ElectronicCardListActivity.this,item.getWarrantyCardId() == null ? "" : item.getWarrantyCardId());
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Clearing first drops the old rows at once, so page 1 is not appended to them.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            curPage = 1;
            requestCardList();
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            requestCardList();
        });


        mTvAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddElectronicCardActivity.startActivity(mContext, 0,null);
            }
        });
    }

    private void requestCardList() {
        RequestElectronicCardList body = new RequestElectronicCardList();
        body.setPhone(UserUtils.getUserPhone(this));
        body.setPage(curPage);
        // Page size; every request asks for ten cards.
        body.setSize(10);
        mPresenter.requestCardList(body);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.getInstance().e("回到主界面====");
        // Reloading from page 1 on every resume shows changes made on the detail or add screens
        // once the user comes back. It is also the first load, since initData makes no request.
        curPage = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        requestCardList();
    }


    @Override
    public void onGetCardList(List<ResponseElectronicCard> response) {
        // Both indicators are stopped whatever started the request, so the spinner that is running
        // always ends.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (response != null && response.size() > 0) {
            // Example: page 1 returns 10 cards, so curPage becomes 2; a null or empty reply leaves
            // it unchanged, so the next load-more retries that page.
            curPage++;
            mData.addAll(response);
        }
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when nothing has built up, so an empty later page keeps the
        // earlier rows on screen.
        if (mData.size() > 0) {
            mLlEmpty.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mLlContent.setVisibility(View.GONE);
        }
    }
}
