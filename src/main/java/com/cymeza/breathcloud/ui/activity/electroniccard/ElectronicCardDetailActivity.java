/*
 * Shows one electronic card, fetched by id through the presenter and drawn by refreshUI. The
 * server's audit status text is compared with three localized status strings to pick the status
 * icon, whether editing is offered, and whether a rejection reason from the first audit record is
 * shown. Voucher entries arrive as one comma-separated string and are split into the list shared
 * with a three-column grid; tapping one opens it in an ImageExampleDialogFragment. The edit button
 * passes the whole response as Gson JSON to AddElectronicCardActivity in mode 1.
 */
package com.cymeza.breathcloud.ui.activity.electroniccard;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.ElectronicCardDetailContract;
import com.cymeza.breathcloud.entity.RequestElectronicCardDetail;
import com.cymeza.breathcloud.entity.ResponseElectronicCardDetail;
import com.cymeza.breathcloud.presenter.ElectronicCardDetailPresenter;
import com.cymeza.breathcloud.ui.adapter.ElectronicCardDetailAdapter;
import com.cymeza.breathcloud.widgets.ImageExampleDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ElectronicCardDetailActivity extends BaseActivity<ElectronicCardDetailPresenter>
        implements ElectronicCardDetailContract.IView {

    /**
     * Intent extra key shared by startActivity, which writes it, and initData, which reads it.
     */
    private static final String PARAM_CARD_ID = "card_id";

    private String cardId;
    private TextView mTvDeviceCode;
    private TextView mTvDeviceType;
    private TextView mTvPeriod1;
    private ImageView mIvStatus;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvBuyDate;
    private TextView mTvPeriod2;
    private TextView mTvAddress;
    private ElectronicCardDetailAdapter mAdapter;
    private List<String> mData;
    private TextView mTvEdit;
    private TextView mTvUnpassReason;
    private RecyclerView mRvBuyTips;

    /**
     * The card id given here is the only input to the detail request.
     */
    public static void startActivity(Context context,String cardId){
        Intent intent = new Intent(context, ElectronicCardDetailActivity.class);
        intent.putExtra(PARAM_CARD_ID,cardId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_electronic_card_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_electronic_card));
        mTvDeviceCode = findViewById(R.id.tv_device_code);
        mTvDeviceType = findViewById(R.id.tv_device_type);
        mTvPeriod1 = findViewById(R.id.tv_period_1);
        mIvStatus = findViewById(R.id.iv_status);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvBuyDate = findViewById(R.id.tv_buy_date);
        mTvPeriod2 = findViewById(R.id.tv_period_2);
        mTvAddress = findViewById(R.id.tv_address);
        mRvBuyTips = findViewById(R.id.recycler_view);
        mTvUnpassReason = findViewById(R.id.tv_unpass_reason);
        mTvEdit = findViewById(R.id.tv_edit);

        // mData is shared by reference with the adapter, so refreshUI changes it in place and
        // notifies the adapter instead of replacing it.
        mData = new ArrayList<>();
        mAdapter = new ElectronicCardDetailAdapter(this,mData);
        mRvBuyTips.setAdapter(mAdapter);
        mRvBuyTips.setLayoutManager(new GridLayoutManager(this,3));
    }

    @Override
    protected void initData() {
        super.initData();
        if(getIntent() != null){
            cardId = getIntent().getStringExtra(PARAM_CARD_ID);
        }
        RequestElectronicCardDetail request = new RequestElectronicCardDetail();
        // A missing id is sent as an empty string rather than null, so the request is still made.
        request.setId(cardId == null ? "" : cardId);
        mPresenter.requestCardDetail(request);

        mAdapter.setBlowUpListener(new ElectronicCardDetailAdapter.OnBlowUpListener() {
            @Override
            public void onBlowUpListener(View view, int position) {
                // position indexes mData, the same list the adapter shows, so it maps straight to
                // the tapped voucher.
                ImageExampleDialogFragment
                        .getInstance(0,mData.get(position))
                        .show(getSupportFragmentManager(),"image");
            }
        });
    }


    @Override
    public void onGetCardDetail(ResponseElectronicCardDetail response) {
        // A null response leaves the views as the layout set them.
        if(response != null){
            refreshUI(response);
        }
    }


    private void refreshUI(ResponseElectronicCardDetail response){
        // Matching is on display text, so the description must equal one of the three strings
        // exactly. Any other value, or null, leaves the icon, edit button and reason line
        // untouched while the fields below are still filled. Status 1 allows editing, 2 hides it,
        // 3 allows editing and may show a reason.
        if(response.getAuditStatusUserDesc() != null){
            if(response.getAuditStatusUserDesc().equals(getString(R.string.app_electronic_card_status_1))){
                mIvStatus.setImageDrawable(getResources().getDrawable(R.mipmap.ic_electronic_status_reviewing));
                mTvEdit.setVisibility(View.VISIBLE);
                mTvUnpassReason.setVisibility(View.GONE);
            }else if(response.getAuditStatusUserDesc().equals(getString(R.string.app_electronic_card_status_2))){
                mIvStatus.setImageDrawable(getResources().getDrawable(R.mipmap.ic_electronic_status_passed));
                mTvEdit.setVisibility(View.GONE);
                mTvUnpassReason.setVisibility(View.GONE);
            }else if(response.getAuditStatusUserDesc().equals(getString(R.string.app_electronic_card_status_3))){
                mIvStatus.setImageDrawable(getResources().getDrawable(R.mipmap.ic_electronic_status_unpass));
                mTvEdit.setVisibility(View.VISIBLE);
                // Only the first audit record's remark is shown; a null or empty list hides the
                // reason line.
                if(response.getAuditRecords() != null && response.getAuditRecords().size() > 0 ){
                    mTvUnpassReason.setVisibility(View.VISIBLE);
                    String reason = getString(R.string.app_unpass_reason,response.getAuditRecords().get(0).getRemark());
                    mTvUnpassReason.setText(getColorString(reason));
                }else{
                    mTvUnpassReason.setVisibility(View.GONE);
                }
            }

        }
        // Null fields become empty strings so stale or placeholder text is not left in the views.
        mTvDeviceCode.setText(response.getSn() == null ? "" : response.getSn());
        mTvDeviceType.setText(response.getProductModelName() == null ? "" : response.getProductModelName());
        mTvPeriod1.setText(response.getWarranty() == null ? "" : getString(R.string.app_period_with_months,response.getWarranty()));
        mTvName.setText(response.getName() == null ? "" : response.getName());
        mTvPhone.setText(response.getPhoneNumber() == null ? "" : NumberUtils.setPhoneMiddleStar(response.getPhoneNumber()));
        mTvBuyDate.setText(response.getPurchaseDate() == null ? "" : response.getPurchaseDate());
        mTvPeriod2.setText(response.getEndDate());
        mTvAddress.setText(response.getAddress() != null ? response.getAddress(): "");

        // Cleared before refilling, so a repeated response does not add the vouchers twice.
        mData.clear();
        if(response.getVoucher() != null){
            // For example "a,b" gives two grid items and "a,b," also gives two, since split drops
            // trailing empty strings, but an empty voucher string yields one empty item.
            String[] voucher = response.getVoucher().split(",");
            if(voucher.length > 0){
                for(int i = 0 ; i < voucher.length ; i++){
                    mData.add(voucher[i]);
                }
            }
        }
        mAdapter.notifyDataSetChanged();

        // The listener is set again on each refresh so it captures the latest response for the
        // edit screen.
        mTvEdit.setOnClickListener(v -> {
            AddElectronicCardActivity.startActivity(this,1,new Gson().toJson(response));
        });

    }

    /**
     * Colors the label part of the reason, up to and including the first full-width colon. For
     * example, with the colon at index 4 the span covers 0 to 5, which is characters 0 through 4.
     * With no colon, indexOf gives -1, the span is 0 to 0 and nothing is colored.
     */
    private SpannableString getColorString(String s){
        SpannableString spanableInfo = new SpannableString(s);
        int start = 0;
        int end = s.indexOf("：");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.common_color_f7462a));
        spanableInfo.setSpan(span,start, end + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanableInfo;
    }

}
