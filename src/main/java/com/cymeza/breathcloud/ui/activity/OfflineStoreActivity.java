/*
 * Shows a list of offline stores for a city, fetched through the presenter, and lets the user pick
 * a city, copy a store's address or phone a store. On start it requests the list once with no city
 * and no coordinates. It then checks that location services are on and that location permission is
 * held. Once both pass, it reads a last known fix or subscribes for updates, reverse-geocodes a
 * fresh fix to a region name, and requests the list again. Settings screens opened for a result
 * lead back through onActivityResult, which re-runs the matching check.
 */
package com.cymeza.breathcloud.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.LocationUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.StringUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.widgets.CallDialogFragment;
import com.cymeza.basecommon.widgets.PermissionApplyDialogFragment;
import com.cymeza.basecommon.widgets.PermissionTopDialogFragment;
import com.cymeza.basecommon.widgets.ReConfirmDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.OfflineStoreContract;
import com.cymeza.breathcloud.entity.RequestOfflineStore;
import com.cymeza.breathcloud.entity.ResponseOfflineStore;
import com.cymeza.breathcloud.presenter.OfflineStorePresenter;
import com.cymeza.breathcloud.ui.adapter.OfflineStoreAdapter;
import com.cymeza.respirator.utils.SPUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 线下门店
 */
public class OfflineStoreActivity extends BaseActivity<OfflineStorePresenter> implements LocationListener, OfflineStoreContract.IView {
    /**
     * View references bound in initView; the empty-state layout is shown or hidden by
     * onGetStoreList according to the item count.
     */
    private LinearLayout mLlSelectCity;
    private TextView mTvCity;
    private ImageView mIvArrow;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmpty;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;

    /**
     * mList is the list instance handed to the adapter; onGetStoreList clears and refills it in
     * place and never replaces it, so the adapter and the click handlers that index into it by
     * position see the same data.
     */
    private OfflineStoreAdapter mAdapter;
    private List<ResponseOfflineStore.OfflineStore> mList;

    /**
     * City or region name sent as the request's name field. It is set by the city picker, by the
     * geocoder or by the declined-location default, and is sent as an empty string while it is
     * null.
     */
    private String cityName;

    /**
     * Codes 1 to 3 tag startActivityForResult calls and are dispatched in onActivityResult; codes
     * 4 and 5 tag permission requests and are dispatched in onRequestPermissionsResult.
     */
    private final int REQUEST_OPEN_LOCATION = 1;
    private final int REQUEST_TO_SETTING_LOCATION = 2;
    private final int REQUEST_TO_SETTING_CALL = 3;
    private final int REQUEST_LOCATION_PERMISSION = 4;
    private final int REQUEST_CALL_PERMISSION = 5;
    private LocationManager locationManager;
    /**
     * Boxed so that null means no fix yet; requestStoreList adds origins only when both
     * coordinates are non-null.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Created once in initData and reused for every request; each is shown while its system prompt
     * is up and dismissed on grant or by the follow-up dialog on denial.
     */
    private PermissionTopDialogFragment locationTopDialog, phoneTopDialog;
    /**
     * Adapter position of the last phone tap. showCallDialog and call read the store from it
     * later, possibly after a permission round trip through onRequestPermissionsResult or the
     * settings screen.
     */
    private int clickPosition;


    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_offline_experience));
        mLlSelectCity = findViewById(R.id.ll_city);
        mTvCity = findViewById(R.id.tv_city);
        mIvArrow = findViewById(R.id.iv_arrow);
        mRecyclerView = findViewById(R.id.recycler_view);
        mLlEmpty = findViewById(R.id.ll_empty);
        mTvEmpty = findViewById(R.id.tv_empty);
        mIvEmpty = findViewById(R.id.iv_empty);
        mIvEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.ic_offline_store_empty));
        mTvEmpty.setText(getString(R.string.app_no_address));


        mList = new ArrayList<>();
        // The phone callback stores the position before checking permission, because the dialog
        // may only be shown later, from the permission result.
        mAdapter = new OfflineStoreAdapter(mList, this, new OfflineStoreAdapter.OnItemClickListener() {
            @Override
            public void onPhoneClick(int position) {
                clickPosition = position;
                checkCallPermission();
            }

            @Override
            public void onCopyClick(int position) {
                ResponseOfflineStore.OfflineStore store = mList.get(position);
                StringUtils.copyContent(OfflineStoreActivity.this, store.getAddress());
                ToastUtils.showToast(getString(R.string.app_copy_success));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // The arrow is switched to up when the picker opens and is switched back to down only
        // inside the picked listener in selectCity.
        mLlSelectCity.setOnClickListener(v -> {
            mIvArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrow_up));
            selectCity();
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_store;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both top dialogs must exist before checkLocOpen runs, since requestLocationPermission
        // shows locationTopDialog straight away.
        locationTopDialog = PermissionTopDialogFragment.getInstance(PermissionTopDialogFragment.PERMISSION_LOCATION, PermissionTopDialogFragment.offline_store_location_permission);
        locationTopDialog.setCancelable(false);

        phoneTopDialog = PermissionTopDialogFragment.getInstance(PermissionTopDialogFragment.PERMISSION_PHONE, PermissionTopDialogFragment.offline_experience_phone_permission);
        phoneTopDialog.setCancelable(false);

        // This first request goes out before any location is known, so it carries an empty name
        // and no origins; a later fix or a city pick triggers another request.
        requestStoreList();
        checkLocOpen();
    }

    private void showCallDialog() {
        ResponseOfflineStore.OfflineStore store = mList.get(clickPosition);
        // A null phone number becomes an empty string, so the dialog and the tel: URI never
        // receive null.
        String phone = store.getTel() == null ? "" : store.getTel();
        CallDialogFragment dialog = CallDialogFragment.getInstance(phone);
        // Only the dialog's confirm action places the call, through call(), which reads the store
        // again by clickPosition.
        dialog.setListener(() -> {
            call();

        });
        dialog.show(getSupportFragmentManager(), "call");
    }

    private void call() {
        // Any exception while building or starting the ACTION_CALL intent is caught and ignored,
        // so a failed call leaves the screen unchanged.
        try {
            ResponseOfflineStore.OfflineStore store = mList.get(clickPosition);
            String phone = store.getTel() == null ? "" : store.getTel();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    private void selectCity() {
        AddressPicker picker = new AddressPicker(this);
        picker.setTitle(getString(R.string.app_select_city));
        picker.setAddressMode(1);
        // A picked city replaces cityName and the label, then the list is requested again with
        // that name plus the current coordinates, if any.
        picker.setOnAddressPickedListener((province, city, county) -> {
            cityName = city.getName();
            mTvCity.setText(cityName);
            requestStoreList();
            mIvArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrow_down));
        });
        picker.show();
    }


    /**
     * 获取当前地址
     */
    private void getLocation() {
        Location location = null;

        // Last known fixes are tried in the order GPS, network, passive, and the first non-null
        // one is used; an exception during the lookup is printed and then treated as no fix.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (locationManager != null) {
            try {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // A cached fix only stores the coordinates and re-requests with the existing cityName; it
        // is not geocoded, so the city label keeps its current text.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            requestStoreList();
        } else {
            // 设置地理位置提供者和监听位置更新
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 1, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 1, this);
        }
    }


    /**
     * 检测定位功能是否开启
     */
    private void checkLocOpen() {
        // Services must be on before permission is checked; the settings screen opened from the
        // dialog returns with REQUEST_OPEN_LOCATION, which runs this check again.
        if (!LocationUtils.isOPen(this)) {
            // 弹窗让用户去开启定位
            showRequestOpenLocDialog();
        } else {
            checkLocPermission();
        }
    }


    /**
     * 让用户开启定位功能
     */
    private void showRequestOpenLocDialog() {
        ReConfirmDialogFragment dialog = ReConfirmDialogFragment.getInstance(getString(R.string.app_please_open_location_service), getString(R.string.app_cancel), getString(R.string.app_open));
        // The right button opens the system location settings. The left button sets a fixed city
        // name and updates the label, but it does not send a new request.
        dialog.setRightClickListener(() -> {
            openLocationServer();
        });
        dialog.setLeftClickListener(() -> {
            cityName = "北京";
            mTvCity.setText(cityName);
        });
        dialog.show(getSupportFragmentManager(), "location");
    }


    /**
     * 检测定位权限
     */
    private void checkLocPermission() {
        int permissionGranted = PackageManager.PERMISSION_GRANTED;
        // Both fine and coarse location must be granted; if either is missing, both are requested
        // together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != permissionGranted || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != permissionGranted) {
            requestLocationPermission();
        } else {
            // 用户已经授权，可以获取定位信息
            getLocation();
        }
    }


    /**
     * 检测拨打电话权限
     */
    private void checkCallPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            requestCallPermission();
        } else {
            // 用户已经授权，可以拨打电话
            showCallDialog();
        }
    }


    @SuppressLint("ApplySharedPref")
    private void requestLocationPermission() {
        locationTopDialog.setCancelable(false);
        // The top dialog is shown alongside the system prompt with an empty tag. It is dismissed
        // in onRequestPermissionsResult on grant, or by the follow-up dialog's buttons on denial.
        locationTopDialog.show(getSupportFragmentManager(), "");

        // Logs whether the system would show a rationale for fine location; the value does not
        // affect the flow.
        LogUtils.getInstance().e("当前位置权限====" + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION));

        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_LOCATION_PERMISSION
        );
    }

    private void requestCallPermission() {
        phoneTopDialog.setCancelable(false);
        phoneTopDialog.show(getSupportFragmentManager(), "");

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
    }


    private void openLocationServer() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_OPEN_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. After any of these settings screens, the relevant check is
        // repeated, because the check itself finds out whether the user changed anything.
        switch (requestCode) {
            case REQUEST_OPEN_LOCATION:
                checkLocOpen();
                break;
            case REQUEST_TO_SETTING_LOCATION:
                checkLocOpen();
                break;
            case REQUEST_TO_SETTING_CALL:
                checkCallPermission();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array or any denied entry counts as a denial and opens the follow-up
        // dialog for that request. A full grant dismisses the top dialog and goes on to get a
        // location or show the call dialog.
        if (grantResults == null || grantResults.length == 0 || !isAllGranted(grantResults)) {
            switch (requestCode) {
                case REQUEST_LOCATION_PERMISSION:
                    showRequestLocPermissionDialog1();
                    break;
                case REQUEST_CALL_PERMISSION:
                    showRequestCallPermissionDialog1();
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_LOCATION_PERMISSION:
                    locationTopDialog.dismiss();
                    SPUtils.setParam(this, "location", false);
                    getLocation();
                    break;
                case REQUEST_CALL_PERMISSION:
                    phoneTopDialog.dismiss();
                    showCallDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true for an empty array; the caller rules out the empty case before calling.
     */
    private boolean isAllGranted(@NonNull int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showRequestLocPermissionDialog() {
        ReConfirmDialogFragment dialog = ReConfirmDialogFragment.getInstance(getString(R.string.app_please_open_location_permission),
                getString(R.string.app_cancel), getString(R.string.app_open));
        dialog.setRightClickListener(() -> {
            // The permission is requested again only when the system would show a rationale for
            // both location permissions; otherwise the app's details page is opened.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 用户之前申请权限被拒绝，再次申请权限
                requestLocationPermission();
            } else {
                // 被拒绝后前往系统页面去设置
                toSystemSetting(REQUEST_TO_SETTING_LOCATION);
            }
        });
        // Cancelling falls back to the same fixed city name used when location services are
        // declined, without a new request.
        dialog.setLeftClickListener(() -> {
            cityName = "北京";
            mTvCity.setText(cityName);
        });
        dialog.show(getSupportFragmentManager(), "location");
    }


    private void showRequestCallPermissionDialog() {
        ReConfirmDialogFragment dialog = ReConfirmDialogFragment.getInstance(getString(R.string.app_please_open_call_permission),
                getString(R.string.app_cancel), getString(R.string.app_open));
        dialog.setRightClickListener(() -> {
            // Re-requests when a rationale would be shown for CALL_PHONE; otherwise it opens the
            // app's details page and REQUEST_TO_SETTING_CALL re-runs checkCallPermission on
            // return.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                // 用户之前申请权限被拒绝，再次申请权限
                requestCallPermission();
            } else {
                // 被拒绝后前往系统页面去设置
                toSystemSetting(REQUEST_TO_SETTING_CALL);
            }
        });
        dialog.show(getSupportFragmentManager(), "location");
    }

    private void showRequestLocPermissionDialog1() {
        PermissionApplyDialogFragment dialog = PermissionApplyDialogFragment.getInstance(PermissionApplyDialogFragment.PERMISSION_LOCATION);
        // Not cancelable, so the user must choose a button. Each button dismisses both this dialog
        // and the top dialog left open by requestLocationPermission.
        dialog.setCancelable(false);
        dialog.setListener(new PermissionApplyDialogFragment.OnItemClickListener() {
            @Override
            public void onNotOpenClick() {
                locationTopDialog.dismiss();
                dialog.dismiss();
            }

            @Override
            public void onSettingClick() {
                locationTopDialog.dismiss();
                dialog.dismiss();
                // Returning from the app's details page with REQUEST_TO_SETTING_LOCATION runs
                // checkLocOpen again, so a newly granted permission leads on to getLocation.
                toSystemSetting(REQUEST_TO_SETTING_LOCATION);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showRequestCallPermissionDialog1() {
        PermissionApplyDialogFragment dialog = PermissionApplyDialogFragment.getInstance(PermissionApplyDialogFragment.PERMISSION_PHONE);
        dialog.setCancelable(false);
        dialog.setListener(new PermissionApplyDialogFragment.OnItemClickListener() {
            @Override
            public void onNotOpenClick() {
                // Choosing not to open the permission leaves clickPosition set, but no call dialog
                // is shown.
                phoneTopDialog.dismiss();
                dialog.dismiss();
            }

            @Override
            public void onSettingClick() {
                phoneTopDialog.dismiss();
                dialog.dismiss();
                // On return, REQUEST_TO_SETTING_CALL makes onActivityResult run
                // checkCallPermission, which shows the call dialog for the stored clickPosition if
                // the permission is now granted.
                toSystemSetting(REQUEST_TO_SETTING_CALL);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens this app's details page in system settings. The request code passed in decides which
     * check onActivityResult repeats.
     */
    private void toSystemSetting(int requestCode) {
        // 被拒绝后前往系统页面去设置
        Intent intent = new Intent();
        // 将意图的Action设置为ACTION_APPLICATION_DETAILS_SETTINGS
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // 创建一个URI，URI的主机名为当前应用的包名
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        // 将URI设置为意图的数据
        intent.setData(uri);
        // 开始活动，并等待一个结果，使用传入的requestCode作为请求码
        startActivityForResult(intent, requestCode);
    }


    private void requestStoreList() {
        RequestOfflineStore bean = new RequestOfflineStore();
        // Example: with cityName null, latitude 39.9 and longitude 116.4, the request has name ""
        // and origins "39.9,116.4", with latitude first and Double's default text form.
        bean.setName(cityName == null ? "" : cityName);
        if (longitude != null && latitude != null) {
            bean.setOrigins(latitude + "," + longitude);
        }

        // The result arrives asynchronously through onGetStoreList.
        mPresenter.requestStoreList(bean);
    }


    @SuppressLint("ApplySharedPref")
    @Override
    public void onLocationChanged(@NonNull Location location) {
        Log.i("ruxing", "onLocationChanged...");
        // Coordinates are stored before geocoding, so a later request still carries them even if
        // geocoding fails.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());// 逆地理编码
        try {
            // Only the first geocoder result is used, and its admin area becomes cityName. The
            // list is re-requested only when at least one address comes back; an IOException or an
            // empty result keeps the coordinates and the old label.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address currentAddr = addressList.get(0);
                cityName = currentAddr.getAdminArea();
                mTvCity.setText(cityName);
                requestStoreList();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Updates are removed after the first callback whether or not geocoding succeeded, so only
        // one fresh fix is ever processed per subscription.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        // Provider on and off callbacks only log; they do not restart location lookup.
        Log.i("ruxing", "onProviderEnabled====" + provider);
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        Log.i("ruxing", "onProviderDisabled====" + provider);
    }

    @Override
    public void onGetStoreList(List<ResponseOfflineStore.OfflineStore> list) {
        // Replaces the whole list and redraws every row, then shows the empty view when the server
        // returned zero stores.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        if (mList.size() > 0) {
            mLlEmpty.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }
}
