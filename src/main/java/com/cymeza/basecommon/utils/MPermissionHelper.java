/*
 * Wraps the runtime permission flow for one Activity. requestPermission checks which permissions
 * are missing and asks the system only for those, remembering them in mRequestPermissions. The
 * caller must forward onRequestPermissionsResult to handleRequestPermissionsResult, which pairs
 * the grant results with that remembered list and reports success or the denied subset through
 * PermissionCallBack. Because the list is shared state, each request should get its result before
 * the next request starts.
 */
package com.cymeza.basecommon.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 描述：运行时权限申请帮助类。
 * 调用方(Activity 或 Fragment)实现 {@link PermissionCallBack}，调用 requestPermission 申请权限，
 * 并在 onRequestPermissionsResult 中调用 handleRequestPermissionsResult 分发结果。
 */
public class MPermissionHelper {

    //权限申请请求码
    public static final int REQUEST_CODE_PERMISSION = 0x1001;

    /**
     * Used both for permission checks and to launch the settings page.
     */
    private final Activity mActivity;
    //本次申请中尚未授予的权限
    private String[] mRequestPermissions = new String[0];

    /**
     * The helper is bound to this Activity for its whole life.
     */
    public MPermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 申请权限，已全部授予时直接回调成功
     *
     * @param callBack    结果回调，若为 Fragment 则通过 Fragment 申请，结果回到 Fragment
     * @param permissions 要申请的权限
     */
    public void requestPermission(PermissionCallBack callBack, String... permissions) {
        // If everything is already granted, the callback fires at once with all requested
        // permissions and no system dialog appears.
        List<String> denied = getDeniedPermissions(permissions);
        if (denied.isEmpty()) {
            callBack.permissionRegisterSuccess(permissions);
            return;
        }
        // Only the missing permissions are remembered and requested. The result handler indexes
        // grantResults against this array, so it must match what was sent.
        mRequestPermissions = denied.toArray(new String[0]);
        // Asking through the Fragment makes the system deliver the result to that Fragment's
        // onRequestPermissionsResult rather than the Activity's.
        if (callBack instanceof Fragment) {
            ((Fragment) callBack).requestPermissions(mRequestPermissions, REQUEST_CODE_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(mActivity, mRequestPermissions, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 处理权限申请结果：全部授予回调 permissionRegisterSuccess，否则以被拒绝的权限回调 permissionRegisterError
     */
    public void handleRequestPermissionsResult(int requestCode, PermissionCallBack callBack, int[] grantResults) {
        // Results for any other request code are ignored, so the caller can forward every result
        // here.
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults is in the same order as mRequestPermissions. A null or short array, for
        // example an empty one from an interrupted request, marks every unmatched permission as
        // denied.
        for (int i = 0; i < mRequestPermissions.length; i++) {
            if (grantResults == null || i >= grantResults.length
                    || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(mRequestPermissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // On success only the permissions asked in this round are reported, not ones that were
            // already held.
            callBack.permissionRegisterSuccess(mRequestPermissions);
        } else {
            callBack.permissionRegisterError(denied.toArray(new String[0]));
        }
    }

    /**
     * 是否已拥有全部权限
     */
    public boolean hasPermission(String... permissions) {
        // True for an empty argument list, since nothing is then found missing.
        return getDeniedPermissions(permissions).isEmpty();
    }

    /**
     * 跳转到本应用的系统设置页，由用户手动开启权限
     */
    public void goPermissionSetting() {
        // Opens this app's details page in system settings, where the user can grant permissions
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        // The new-task flag lets the settings page start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * Returns the subset of permissions not yet granted to the app, keeping the input order; an
     * empty result means all are held.
     */
    private List<String> getDeniedPermissions(String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 权限申请结果回调
     */
    public interface PermissionCallBack {
        /**
         * 权限全部授予
         */
        void permissionRegisterSuccess(String... permission);

        /**
         * 有权限被拒绝，参数为被拒绝的权限
         */
        void permissionRegisterError(String... permission);
    }
}
