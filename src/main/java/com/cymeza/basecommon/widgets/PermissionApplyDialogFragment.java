/*
 * Dialog shown after a permission is refused, explaining which permission is needed and offering
 * "not now" and "go to settings" buttons. A permission type code passed to getInstance is saved in
 * the arguments, then turned into title and description string resources when the view is built.
 * When a listener is set, both buttons only notify it and the listener must close the dialog;
 * without one, either button just closes it. The window is transparent, centred, and 90% of the
 * screen width.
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
import com.cymeza.basecommon.utils.TextUtils;

/**
 * @Description: 描述：权限被拒绝后的开启权限提示弹窗，说明所需权限并提供“暂不开启”和“去设置”两个按钮，
 * 由调用方在回调中关闭弹窗并处理跳转
 */
public class PermissionApplyDialogFragment extends DialogFragment {

    //存储权限
    public static final int PERMISSION_FILE = 1;
    //相机权限
    public static final int PERMISSION_CAMERA = 2;
    //定位权限
    public static final int PERMISSION_LOCATION = 3;
    //电话权限
    public static final int PERMISSION_PHONE = 4;

    /**
     * Bundle key for the permission type code, kept in arguments so a recreated fragment shows the
     * same text.
     */
    public static final String PARAM_TYPE = "type";

    private TextView mTvTitle, mTvDesc, mTvNotOpen, mTvSetting;

    /**
     * Null until setListener is given a non-null listener.
     */
    private OnItemClickListener mListener;

    /**
     * @param type 权限类型 {@link #PERMISSION_FILE} {@link #PERMISSION_CAMERA} {@link #PERMISSION_LOCATION} {@link #PERMISSION_PHONE}
     */
    public static PermissionApplyDialogFragment getInstance(int type) {
        // The type must be one of the four PERMISSION_ codes, or building the view throws.
        PermissionApplyDialogFragment fragment = new PermissionApplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.common_dialog_fragment_permission_apply, container);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mTvNotOpen = view.findViewById(R.id.tv_not_open);
        mTvSetting = view.findViewById(R.id.tv_setting);
        TextUtils.setBoldText(mTvTitle);

        if (getArguments() != null) {
            // A missing type reads as 0, which matches no case, so the lookups below throw.
            int type = getArguments().getInt(PARAM_TYPE);
            mTvTitle.setText(getTitleRes(type));
            mTvDesc.setText(getDescRes(type));
        }

        // With a listener, closing is left to it, so the caller can close the dialog and decide
        // what comes next.
        mTvNotOpen.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNotOpenClick();
            } else {
                dismissAllowingStateLoss();
            }
        });
        // Same rule as the other button: the listener owns dismissal, and the dialog only closes
        // itself when no listener is set.
        mTvSetting.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSettingClick();
            } else {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attributes are set here, once the dialog window exists. For a 1080px-wide screen the
        // width is 972px.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Maps a permission type to its title resource. Each of the four codes has its own string.
     */
    private static int getTitleRes(int type) {
        switch (type) {
            case PERMISSION_FILE:
                return R.string.common_permission_apply_title_file;
            case PERMISSION_CAMERA:
                return R.string.common_permission_apply_title_camera;
            case PERMISSION_LOCATION:
                return R.string.common_permission_apply_title_location;
            case PERMISSION_PHONE:
                return R.string.common_permission_apply_title_phone;
            default:
                // An unknown code fails fast while the view is being created.
                throw new IllegalArgumentException("unknown permission type: " + type);
        }
    }

    /**
     * Maps a permission type to its explanatory text, using the same four codes as the title.
     */
    private static int getDescRes(int type) {
        switch (type) {
            case PERMISSION_FILE:
                return R.string.common_permission_apply_desc_file;
            case PERMISSION_CAMERA:
                return R.string.common_permission_apply_desc_camera;
            case PERMISSION_LOCATION:
                return R.string.common_permission_apply_desc_location;
            case PERMISSION_PHONE:
                return R.string.common_permission_apply_desc_phone;
            default:
                throw new IllegalArgumentException("unknown permission type: " + type);
        }
    }

    /**
     * Null is ignored, so an earlier listener is kept.
     */
    public void setListener(OnItemClickListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    /**
     * Both methods are only called while a listener is set, and each must close the dialog itself.
     */
    public interface OnItemClickListener {
        //点击“去设置”
        void onSettingClick();

        //点击“暂不开启”
        void onNotOpenClick();
    }
}
