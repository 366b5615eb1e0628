/*
 * Non-blocking banner at the top of the screen, shown while a system permission prompt is open,
 * that tells the user why the permission is asked. getInstance stores two separate codes: a
 * permission type that picks the title and a usage code that picks the description, so any title
 * can be paired with any reason. The banner has no buttons or listener, so the caller must dismiss
 * it when the permission request ends. Its window is transparent, not dimmed, placed 10dp below
 * the top, and 90% of the screen width.
 */
package com.cymeza.basecommon.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.basecommon.R;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.TextUtils;

/**
 * @Description: 描述：申请系统权限时显示在屏幕顶部的权限用途说明弹窗，
 * 与系统权限弹窗同时显示，由调用方在权限申请结束后关闭
 */
public class PermissionTopDialogFragment extends DialogFragment {

    //权限类型
    //存储权限
    public static final int PERMISSION_FILE = 1;
    //相机权限
    public static final int PERMISSION_CAMERA = 2;
    //定位权限
    public static final int PERMISSION_LOCATION = 3;
    //电话权限
    public static final int PERMISSION_PHONE = 4;

    //权限用途说明
    //下载新版本安装包
    public static final int update_file_permission = 1;
    //拍照设置头像
    public static final int head_portrait_camera_permission = 2;
    //相册选择头像
    public static final int head_portrait_file_permission = 3;
    //保存报告
    public static final int report_file_permission = 4;
    //设备配网获取Wi-Fi信息
    public static final int dis_network_location_permission = 5;
    //查找附近线下门店
    public static final int offline_store_location_permission = 6;
    //拨打客服电话
    public static final int help_phone_permission = 7;
    //拨打线下体验店电话
    public static final int offline_experience_phone_permission = 8;

    /**
     * Bundle key for the permission type, which selects the title.
     */
    public static final String PARAM_TYPE = "type";
    /**
     * Bundle key for the usage code, which selects the description.
     */
    public static final String PARAM_DESC = "desc";

    private TextView mTvTitle, mTvDesc;

    /**
     * @param type 权限类型，如 {@link #PERMISSION_FILE}
     * @param desc 权限用途说明，如 {@link #report_file_permission}
     */
    public static PermissionTopDialogFragment getInstance(int type, int desc) {
        // type and desc are checked separately: type must be one of the four PERMISSION_ values
        // and desc one of the eight usage values, or building the view throws.
        PermissionTopDialogFragment fragment = new PermissionTopDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        bundle.putInt(PARAM_DESC, desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.common_dialog_fragment_permission_top, container);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvDesc = view.findViewById(R.id.tv_desc);
        TextUtils.setBoldText(mTvTitle);

        // Missing arguments leave the layout's default texts; a missing key inside them reads as 0
        // and makes the lookup throw.
        if (getArguments() != null) {
            mTvTitle.setText(getTitleRes(getArguments().getInt(PARAM_TYPE)));
            mTvDesc.setText(getDescRes(getArguments().getInt(PARAM_DESC)));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //显示在顶部，不遮暗背后的系统权限弹窗
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        // With top gravity, y is an offset down from the top edge: 10dp at density 3 is 30px.
        params.y = DensityUtils.dp2px(getActivity(), 10);
        // For a 1080px-wide screen the banner is 972px wide.
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Maps a permission type to the banner title. These codes are separate from the usage codes,
     * even where the numbers overlap.
     */
    private static int getTitleRes(int type) {
        switch (type) {
            case PERMISSION_FILE:
                return R.string.common_permission_top_title_file;
            case PERMISSION_CAMERA:
                return R.string.common_permission_top_title_camera;
            case PERMISSION_LOCATION:
                return R.string.common_permission_top_title_location;
            case PERMISSION_PHONE:
                return R.string.common_permission_top_title_phone;
            default:
                // An unknown type fails fast while the view is being created.
                throw new IllegalArgumentException("unknown permission type: " + type);
        }
    }

    /**
     * Maps a usage code to its description string. Several codes share one permission type, e.g.
     * both avatar codes go with the camera or file title.
     */
    private static int getDescRes(int desc) {
        switch (desc) {
            case update_file_permission:
                return R.string.common_permission_desc_update_file;
            case head_portrait_camera_permission:
                return R.string.common_permission_desc_head_portrait_camera;
            case head_portrait_file_permission:
                return R.string.common_permission_desc_head_portrait_file;
            case report_file_permission:
                return R.string.common_permission_desc_report_file;
            case dis_network_location_permission:
                return R.string.common_permission_desc_dis_network_location;
            case offline_store_location_permission:
                return R.string.common_permission_desc_offline_store_location;
            case help_phone_permission:
                return R.string.common_permission_desc_help_phone;
            case offline_experience_phone_permission:
                return R.string.common_permission_desc_offline_experience_phone;
            default:
                // An unknown usage code fails fast in the same way as an unknown type.
                throw new IllegalArgumentException("unknown permission desc: " + desc);
        }
    }
}
