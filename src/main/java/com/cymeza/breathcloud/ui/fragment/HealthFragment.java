/*
 * Shows the user's added devices and a second set of devices not yet added, both as two-column
 * grids. Both lists are requested from the presenter on every onStart and on each pull-to-refresh.
 * The presenter answers through onGetAddedDeviceList and onGetUnaddDeviceList, which refill the
 * list objects the adapters were built with and notify them. Tapping an added device routes by its
 * type through ARouter to the oxygen or respirator screen, and the respirator screen first
 * requires a complete profile. initData uses the RecyclerViews found in initView, so it relies on
 * initView having run.
 */
package com.cymeza.breathcloud.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseFragment;
import com.cymeza.basecommon.entity.DeviceTypeEnum;
import com.cymeza.basecommon.entity.RespiratorStatusEnum;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.HealthContract;
import com.cymeza.breathcloud.entity.ResponseDeviceInfo;
import com.cymeza.breathcloud.entity.ResponseUnaddDeviceInfo;
import com.cymeza.breathcloud.presenter.HealthPresenter;
import com.cymeza.breathcloud.ui.activity.AddDeviceActivity;
import com.cymeza.breathcloud.ui.activity.PersonalInfoActivity;
import com.cymeza.breathcloud.ui.adapter.AddedDeviceAdapter;
import com.cymeza.breathcloud.ui.adapter.UnAddDeviceAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends BaseFragment<HealthPresenter> implements HealthContract.IView {

    /**
     * Both list callbacks call finishRefresh on this layout, so the spinner ends when the first
     * response arrives.
     */
    private SmartRefreshLayout mRefresh;
    private ImageView mIvAddOxygen;
    private RecyclerView mRvAddDevice;
    private AddedDeviceAdapter mAddedAdapter;
    private List<ResponseDeviceInfo> mAddedList;
    private UnAddDeviceAdapter mUnAddAdapter;
    private List<ResponseUnaddDeviceInfo> mUnAddList;
    private RecyclerView mRvUnaddDevice;
    private TextView mTvMyDeviceText;
    private TextView mTvRecommandText;

    @Override
    protected void initView(View v) {
        super.initView(v);
        mRefresh = v.findViewById(R.id.refresh);
        mIvAddOxygen = v.findViewById(R.id.iv_add_oxygen);
        mRvAddDevice = v.findViewById(R.id.rv_added_device_list);
        mRvUnaddDevice = v.findViewById(R.id.rv_unadd_device_list);
        mTvMyDeviceText = v.findViewById(R.id.tv_my_device_text);
        mTvRecommandText = v.findViewById(R.id.tv_recommand_text);
        TextUtils.setBoldText(mTvMyDeviceText);
        TextUtils.setBoldText(mTvRecommandText);

        mIvAddOxygen.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AddDeviceActivity.class);
            startActivity(intent);
        });

        // A pull reloads both lists, matching what onStart requests.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestAddedDeviceList(getContext());
            mPresenter.requestUnaddDeviceList(getContext());
        });
        setMarginTop();
    }

    /**
     * Pushes the add icon below the status bar, with a top margin of the status bar height plus
     * 10dp and a right margin of 16dp. For example, a 24px bar at density 3 gives a top margin of
     * 24 + 30 = 54px. The cast requires the icon's parent to be a LinearLayout.
     */
    private void setMarginTop() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvAddOxygen.getLayoutParams();
        lp.setMargins(0, statusBarHeight + DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 16), 0);
        mIvAddOxygen.setLayoutParams(lp);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapters keep these exact list instances, so the callbacks clear and refill them
        // rather than replacing them.
        mAddedList = new ArrayList<>();
        // The position indexes mAddedList, which includes the trailing blank entry. A device whose
        // type matches neither branch does nothing when tapped.
        mAddedAdapter = new AddedDeviceAdapter(getContext(), mAddedList, position -> {
            ResponseDeviceInfo bean = mAddedList.get(position);
            String deviceSn = bean.getDeviceId() == null ? "" : bean.getDeviceId();
            if (bean.getType() == DeviceTypeEnum.OXYGEN.getType()) {
                // Oxygen device status: 1 when online state is unknown, 3 online, 2 offline
                int status;
                // getOnline returns a Boolean object, so null is checked before the value is
                // unboxed in the next test.
                if (bean.getOnline() == null) {
                    status = 1;
                } else {
                    if (bean.getOnline()) {
                        status = 3;
                    } else {
                        status = 2;
                    }
                }
                ARouter.getInstance().build("/oxygenerator/OxygenMainActivity")
                        .withString("device_sn", deviceSn)
                        .withInt("device_status", status)
                        .navigation();
            } else if (bean.getType() == DeviceTypeEnum.RESPIRATOR.getType()) {
                // An incomplete profile blocks the respirator screen: the user gets a toast and is
                // sent to PersonalInfoActivity instead.
                if (isPersonalInfoComplete()) {
                    // The same three-way online value maps to enum ids, with null meaning UNBIND,
                    // true meaning ONLINE and false meaning OFFLINE.
                    int status = bean.getOnline() ==
                            null ? RespiratorStatusEnum.UNBIND.getId() : bean.getOnline() ?
                            RespiratorStatusEnum.ONLINE.getId() : RespiratorStatusEnum.OFFLINE.getId();
                    // Null fields are replaced with empty strings, so every routing extra is a
                    // non-null string.
                    String productLineId = bean.getProductLineId() == null ? "" : bean.getProductLineId();
                    String deviceName = bean.getProductName() == null ? "" : bean.getProductName();
                    String productId = bean.getProductId() == null ? "" : bean.getProductId();
                    ARouter.getInstance().build("/respirator/RespiratorMainActivity")
                            .withString("device_sn", deviceSn)
                            .withString("device_name", deviceName)
                            .withString("device_id", productId)
                            .withString("product_line_id", productLineId)
                            .withInt("device_status", status)
                            .navigation();
                } else {
                    ToastUtils.showToast(getString(R.string.app_complete_personal_info_first));
                    startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                }
            }
        });
        mRvAddDevice.setAdapter(mAddedAdapter);
        mRvAddDevice.setLayoutManager(new GridLayoutManager(getContext(), 2));

        mUnAddList = new ArrayList<>();
        mUnAddAdapter = new UnAddDeviceAdapter(getContext(), mUnAddList);
        mRvUnaddDevice.setAdapter(mUnAddAdapter);
        mRvUnaddDevice.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    /**
     * Returns true only when all seven stored profile values are non-empty. A single empty value,
     * such as a missing height, makes it false.
     */
    private boolean isPersonalInfoComplete() {
        String userName = UserUtils.getUserName(getContext());
        String phoneArea = UserUtils.getUserPhone(getContext());
        String area = UserUtils.getUserArea(getContext());
        String gender = UserUtils.getUserGender(getContext());
        String birthday = UserUtils.getUserBirthday(getContext());
        String height = UserUtils.getUserHeight(getContext());
        String weight = UserUtils.getUserWeight(getContext());
        return userName.length() > 0 && phoneArea.length() > 0 && area.length() > 0 &&
                gender.length() > 0 && birthday.length() > 0 && height.length() > 0 && weight.length() > 0;
    }

    /**
     * Reloading here refreshes both lists each time the fragment becomes visible again, for
     * example after returning from AddDeviceActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.requestAddedDeviceList(getContext());
        mPresenter.requestUnaddDeviceList(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health;
    }

    @Override
    public void onGetAddedDeviceList(List<ResponseDeviceInfo> data) {
        mRefresh.finishRefresh();
        mAddedList.clear();
        // Null or empty data leaves the list holding only the blank entry added below.
        if (data != null && data.size() > 0) {
            mAddedList.addAll(data);
        }
        // An empty entry is always appended after the devices
        ResponseDeviceInfo bean = new ResponseDeviceInfo();
        // With two devices from the server, the list holds three entries and the grid shows three
        // cells.
        mAddedList.add(bean);
        mAddedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetUnaddDeviceList(List<ResponseUnaddDeviceInfo> data) {
        mRefresh.finishRefresh();
        mUnAddList.clear();
        // Unlike the added list, this list gets no extra entry, so null or empty data leaves the
        // grid empty.
        if (data != null && data.size() > 0) {
            mUnAddList.addAll(data);
        }
        mUnAddAdapter.notifyDataSetChanged();
    }
}
