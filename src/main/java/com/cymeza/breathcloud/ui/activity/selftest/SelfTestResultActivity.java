/*
 * Shows the outcome of a submitted self-test. initData reads the commit response and the illness
 * type from the intent, sets the title, renders the risk level and asks the presenter for
 * recommended products. setRiskLevel picks an image and a highlight colour from the response's
 * type code, and getColorString tints the tail of the description. Products from
 * onGetRecommandProduct are appended to the list the horizontal adapter already holds, and the
 * confirm button closes the page.
 */
package com.cymeza.breathcloud.ui.activity.selftest;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.SelfTestResultContract;
import com.cymeza.breathcloud.entity.ResponseIllType;
import com.cymeza.breathcloud.entity.ResponseSelfTestCommit;
import com.cymeza.breathcloud.entity.ResponseSelfTestRecommendProduct;
import com.cymeza.breathcloud.presenter.SelfTestResultPresenter;
import com.cymeza.breathcloud.ui.adapter.SelfTestResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelfTestResultActivity extends BaseActivity<SelfTestResultPresenter> implements SelfTestResultContract.IView {

    /**
     * These are the same keys the question screen uses; startActivity writes them and initData
     * reads them back.
     */
    private static final String PARAM_COMMIT_ENTITY = "commit_entity";
    private static final String PARAM_ILLTYPE = "illType";

    private ResponseSelfTestCommit commitEntity;
    private ResponseIllType mIllType;

    private TextView mTvConfirm;
    private ImageView mIvResult;
    private TextView mTvResult;
    private TextView mTvResultDesc;
    private TextView mTvProductRecommand;
    private RecyclerView mRecyclerView;

    private SelfTestResultAdapter mAdapter;

    /**
     * This list is shared by reference with mAdapter, so updates must change it in place and then
     * notify the adapter.
     */
    private List<ResponseSelfTestRecommendProduct.RecommendProduct> mList;

    public static void startActivity(Context context, ResponseSelfTestCommit commitEntity, ResponseIllType illType) {
        Intent intent = new Intent(context, SelfTestResultActivity.class);
        intent.putExtra(PARAM_COMMIT_ENTITY, commitEntity);
        intent.putExtra(PARAM_ILLTYPE, illType);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mIvResult = (ImageView) findViewById(R.id.iv_result);
        mTvResult = (TextView) findViewById(R.id.tv_result);
        mTvResultDesc = (TextView) findViewById(R.id.tv_result_desc);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvProductRecommand = (TextView) findViewById(R.id.tv_product_recommand);

        TextUtils.setBoldText(mTvResult);
        TextUtils.setBoldText(mTvProductRecommand);

        mTvConfirm.setOnClickListener(v -> finish());
        mList = new ArrayList<>();

        mAdapter = new SelfTestResultAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Products scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            commitEntity = (ResponseSelfTestCommit) getIntent().getSerializableExtra(PARAM_COMMIT_ENTITY);
            mIllType = (ResponseIllType) getIntent().getSerializableExtra(PARAM_ILLTYPE);
            // Both extras must be present. Each missing one shows the same toast and closes the
            // page before the presenter is called.
            if (commitEntity == null) {
                ToastUtils.showToast(getString(R.string.app_data_error_input_personal_info_again));
                finish();
                return;
            }

            if (mIllType == null) {
                ToastUtils.showToast(getString(R.string.app_data_error_input_personal_info_again));
                finish();
                return;
            }
        }

        setTitle(mIllType.getName() == null ? "" : mIllType.getName());

        /**
         * 3:低 2:中 1:高
         */

        setRiskLevel();

        // The request passes nothing from this result or illness type.
        mPresenter.requestRecommandProduct();
    }

    private void setRiskLevel() {
        // The result text is set even when the type is missing or unrecognised; in those cases the
        // image and the description keep their layout defaults.
        mTvResult.setText(commitEntity.getResult() == null ? "" : commitEntity.getResult());
        if (commitEntity.getType() != null && commitEntity.getType().length() > 0) {
            // The length of the result text decides how many trailing characters of the
            // description get coloured.
            int length = commitEntity.getResult() == null ? 0 : commitEntity.getResult().length();
            String description = commitEntity.getDescription() == null ? "" : commitEntity.getDescription();
            // Type "3" maps to the level_1 image and type "1" to level_3, so image numbering runs
            // opposite to the type code. Any other value sets neither the image nor the
            // description.
            if (commitEntity.getType().equals("3")) {
                mIvResult.setImageDrawable(getResources().getDrawable(R.mipmap.ic_selftest_result_level_1));
                mTvResultDesc.setText(getColorString(description, getResources().getColor(R.color.common_color_4ac596), length));
            } else if (commitEntity.getType().equals("2")) {
                mIvResult.setImageDrawable(getResources().getDrawable(R.mipmap.ic_selftest_result_level_2));
                mTvResultDesc.setText(getColorString(description, getResources().getColor(R.color.common_color_f4914f), length));
            } else if (commitEntity.getType().equals("1")) {
                mIvResult.setImageDrawable(getResources().getDrawable(R.mipmap.ic_selftest_result_level_3));
                mTvResultDesc.setText(getColorString(description, getResources().getColor(R.color.common_color_f7462a), length));
            }
        }
    }

    /**
     * Colours the last length characters of the text. For example, a 20-character description with
     * length 3 gets the span from 17 to 20. Text no longer than length, such as an empty
     * description with length 0, comes back uncoloured.
     */
    private SpannableString getColorString(String mTvResultDesc, int color, int length) {
        SpannableString spannableString = new SpannableString(mTvResultDesc);
        if (mTvResultDesc.length() > length) {
            spannableString.setSpan(new ForegroundColorSpan(color), mTvResultDesc.length() - length, mTvResultDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void onGetRecommandProduct(List<ResponseSelfTestRecommendProduct.RecommendProduct> data) {
        // Null or empty data leaves the list unchanged. Repeated calls append to the list rather
        // than replace it.
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_test_result;
    }
}
