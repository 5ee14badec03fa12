/*
 * Runs runtime permission checks for an Activity or Fragment and reports the outcome through
 * OnPermissionListener. checkPermisson starts a check, and lacksPermissions collects the missing
 * permissions and either calls onAgreePermission or asks the system for them. The host must
 * forward onRequestPermissionsResult, which drops granted entries and shows a settings prompt for
 * the rest. The host should also call onResume, so that the remaining permissions are checked
 * again after the user returns from settings. Prompt texts come from two static maps filled on the
 * first check.
 */
package com.symetia.wzfws.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android 6.0权限相关辅助类
 */
public class PermissionHelper {

    /**
     * Tag for the system request; onRequestPermissionsResult ignores results that carry any other
     * code.
     */
    private static final int PERMISSION_REQUEST_CODE = 13;

    /**
     * Static and built once by initMap, so every helper shares both maps; this one feeds the
     * prompt message and mAllPermissonTitle its title, each keyed by permission name.
     */
    private static Map<String, String> mAllPermissonMap;

    private static Map<String, String> mAllPermissonTitle;

    /**
     * The Activity, platform Fragment or support Fragment given to the constructor; with any other
     * type getActivity returns null, so every permission counts as granted and nothing is
     * requested.
     */
    private Object mObject;

    /**
     * Permissions still missing from the latest check; created on first need, cleared at the start
     * of each lacksPermissions call and shrunk as grants arrive.
     */
    private List<String> mLacksPermissionsList;

    /**
     * The prompt from showMessage; onResume rechecks only when it exists and is no longer showing.
     */
    private Dialog mPermissionDialog;

    private OnPermissionListener mPermissionListener;

    /**
     * Starts false and is not changed in this class, so only the SDK level decides whether
     * checkPermisson runs a check.
     */
    private boolean isHasCheck;

    /**
     * 权限不够时弹框的回调
     */
    public interface OnPermissionListener {

        void onAgreePermission();

        void onDeniedPermission();
    }

    /**
     * 构造函数
     *
     * @param activity Activity 或 Fragment
     */
    public PermissionHelper(Object activity) {
        this.mObject = activity;
        this.isHasCheck = false;
    }

    /**
     * 动态检测权限
     *
     * @param listener
     * @param permissons 待检测的权限列表
     */
    public void checkPermisson(OnPermissionListener listener, String... permissons) {
        // Below API 23 permissions are granted at install, so the listener is told they are
        // granted without any check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !isHasCheck) {
            mPermissionListener = listener;
            initMap();
            checkSelfPermission(permissons);
        } else {
            if (listener != null) {
                listener.onAgreePermission();
            }
        }
    }

    /**
     * 用户拒绝权限时，弹窗提示引导用户去系统设置界面开启权限后，回到应用界面，重新动态检测权限
     */
    public void onResume() {
        // Runs only after a prompt was shown and later closed while permissions are still missing,
        // as on return from the settings page opened by 去设置. The recheck either reports success or
        // requests the rest again.
        if (mPermissionDialog != null && !mPermissionDialog.isShowing()
                && mLacksPermissionsList != null && !mLacksPermissionsList.isEmpty()) {
            String[] permissions = mLacksPermissionsList.toArray(new String[mLacksPermissionsList.size()]);
            checkSelfPermission(permissions);
        }
    }

    /**
     * 初始化所有权限及对应的描述，用来当用户拒绝某权限时，提示
     */
    private void initMap() {
        if (mAllPermissonMap == null) {
            mAllPermissonMap = new HashMap<>();
            mAllPermissonMap.put("android.permission.SEND_SMS", "发短信");
            mAllPermissonMap.put("android.permission.CALL_PHONE", "请在系统设置中开启授权");
            mAllPermissonMap.put("android.permission.READ_CALL_LOG", "查看通讯记录");
            mAllPermissonMap.put("android.permission.RECORD_AUDIO", "请在系统设置中开启语音授权");
            mAllPermissonMap.put("android.permission.ACCESS_COARSE_LOCATION", "请在系统设置中开启定位授权");
            mAllPermissonMap.put("android.permission.ACCESS_FINE_LOCATION", "请在系统设置中开启定位授权");
            mAllPermissonMap.put("android.permission.READ_PHONE_STATE", "请在系统设置中开启手机信息授权");
            mAllPermissonMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "请在系统设置中开启存储文件授权");
            mAllPermissonMap.put("android.permission.READ_EXTERNAL_STORAGE", "请在系统设置中开启授权");
            mAllPermissonMap.put("android.permission.READ_CONTACTS", "请在系统设置中开启通讯录授权");
            mAllPermissonMap.put("android.permission.CAMERA", "请在系统设置中开启拍照授权");
            mAllPermissonMap.put("android.permission.SYSTEM_ALERT_WINDOW", "请在系统设置中开启悬浮窗授权");
        }

        if (mAllPermissonTitle == null) {
            mAllPermissonTitle = new HashMap<>();
            mAllPermissonTitle.put("android.permission.SEND_SMS", "发短信");
            mAllPermissonTitle.put("android.permission.CALL_PHONE", "拨打电话");
            mAllPermissonTitle.put("android.permission.READ_CALL_LOG", "查看通讯记录");
            mAllPermissonTitle.put("android.permission.RECORD_AUDIO", "无法录音");
            mAllPermissonTitle.put("android.permission.ACCESS_COARSE_LOCATION", "无法获取你的位置信息");
            mAllPermissonTitle.put("android.permission.ACCESS_FINE_LOCATION", "无法获取你的位置信息");
            mAllPermissonTitle.put("android.permission.READ_PHONE_STATE", "无法获取手机设备号");
            mAllPermissonTitle.put("android.permission.WRITE_EXTERNAL_STORAGE", "无法拍照");
            mAllPermissonTitle.put("android.permission.READ_EXTERNAL_STORAGE", "无法读取相册内容");
            mAllPermissonTitle.put("android.permission.READ_CONTACTS", "无法获取通讯录");
            mAllPermissonTitle.put("android.permission.CAMERA", "无法拍照");
            mAllPermissonTitle.put("android.permission.SYSTEM_ALERT_WINDOW", "无法显示悬浮窗");
        }
    }

    /**
     * 检测所有的权限是否都已授权
     *
     * @param perrmissons 待检测的权限列表
     */
    private void checkSelfPermission(String... perrmissons) {
        // lacksPermissions has already notified the listener or issued the request; this step only
        // closes a prompt that is still open once nothing is missing.
        boolean isLacks = lacksPermissions(perrmissons);
        if (!isLacks && mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }
    }

    /**
     * 判断是否缺少权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Public, but it has the same side effects as a full check: it rewrites
        // mLacksPermissionsList, then calls onAgreePermission or requests what is missing.
        // Example: with CAMERA granted and RECORD_AUDIO denied, the list becomes [RECORD_AUDIO], a
        // request is made and true is returned.
        boolean isLacksPermission = false;
        if (mLacksPermissionsList != null) {
            // Clearing keeps entries from an earlier check from being requested again.
            mLacksPermissionsList.clear();
        }
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                if (mLacksPermissionsList == null) {
                    mLacksPermissionsList = new ArrayList<>();
                }
                mLacksPermissionsList.add(permission);
                isLacksPermission = true;
            }
        }

        // An empty argument list also ends here and counts as all granted.
        if (mLacksPermissionsList == null || mLacksPermissionsList.isEmpty()) {
            if (mPermissionListener != null) {
                mPermissionListener.onAgreePermission();
            }
        } else {
            requestPermissions(mLacksPermissionsList.toArray(new String[mLacksPermissionsList.size()]));
        }
        return isLacksPermission;
    }

    // 申请权限
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(String... permissions) {
        // With none of the three supported types nothing is requested and no result callback
        // follows.
        if (mObject instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mObject, permissions, PERMISSION_REQUEST_CODE);
        } else if (mObject instanceof Fragment) {
            ((Fragment) mObject).requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        } else if (mObject instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) mObject).requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    // 判断该权限是否未被授予
    private boolean lacksPermission(String permission) {
        Activity activity = getActivity();
        // Without an activity the permission is reported as not lacking.
        return activity != null &&
                ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 申请权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is read at the same index as permissions, and granted entries leave the
        // list. Whatever remains goes to the prompt; if the arrays come back empty, every entry
        // remains.
        if (requestCode == PERMISSION_REQUEST_CODE && mLacksPermissionsList != null && !mLacksPermissionsList.isEmpty()) {
            for (int i = 0; i < permissions.length; i++) {
                if (mLacksPermissionsList.contains(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    mLacksPermissionsList.remove(permissions[i]);
                }
            }
            if (mLacksPermissionsList.isEmpty()) {
                if (mPermissionListener != null) {
                    mPermissionListener.onAgreePermission();
                }
            } else {
                // Only reached with a non-empty list, which getMsg and getTitle need.
                showMessage(mLacksPermissionsList.toArray(new String[mLacksPermissionsList.size()]));
            }
        }
    }

    /**
     * 提示授权对话框
     *
     * @param perrmissons 待提示的权限列表
     */
    private void showMessage(String... perrmissons) {
        final Activity activity = getActivity();
        if (activity != null) {
            if (mPermissionDialog != null) {
                mPermissionDialog.dismiss();
            }
            // Array order is title, message, then the negative and positive button texts. 暂不
            // reports a denial to the listener. 去设置 opens this app's settings page and closes the
            // prompt, so onResume can recheck on return.
            mPermissionDialog = DialogUtil.showNormalDialog1(activity, new String[]{getTitle(perrmissons), getMsg(perrmissons), "暂不", "去设置"}, new DialogOnClickListenter() {
                @Override
                public void cancle(Dialog dialog) {
                    if (mPermissionListener != null) {
                        mPermissionListener.onDeniedPermission();
                    }
                }

                @Override
                public void sure(Dialog dialog) {
                    startAppSettings(activity);
                    mPermissionDialog.dismiss();
                }
            });
        }
    }

    /**
     * 获取提示信息
     *
     * @param perrmissons
     */
    private String getMsg(String... perrmissons) {
        // Joins one text per permission with 、 and then deletes the trailing separator. An empty
        // array would make that delete start at -1 and throw, so callers pass at least one
        // permission; permissions missing from the map get a fixed placeholder text.
        StringBuffer sb = new StringBuffer("");
        for (String string : perrmissons) {
            if (mAllPermissonMap.containsKey(string)) {
                sb.append(mAllPermissonMap.get(string) + "、");
            } else {
                sb.append("(未在PermissionHepler类里initMap方法配置说明)" + "、");
            }
        }
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    /**
     * 获取提示标题
     *
     * @param perrmissons
     */
    private String getTitle(String... perrmissons) {
        // Joins titles the same way getMsg joins messages: CAMERA and RECORD_AUDIO give 无法拍照、无法录音.
        StringBuffer sb = new StringBuffer("");
        for (String string : perrmissons) {
            if (mAllPermissonTitle.containsKey(string)) {
                sb.append(mAllPermissonTitle.get(string) + "、");
            } else {
                sb.append("(未在PermissionHepler类里initMap方法配置说明)" + "、");
            }
        }
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    /**
     * 获取当前activity
     *
     * @return
     */
    private Activity getActivity() {
        // A fragment not attached to an activity yields null here, which the callers treat as no
        // activity.
        Activity activity = null;
        if (mObject instanceof Activity) {
            activity = (Activity) mObject;
        } else if (mObject instanceof Fragment) {
            activity = ((Fragment) mObject).getActivity();
        } else if (mObject instanceof android.support.v4.app.Fragment) {
            activity = ((android.support.v4.app.Fragment) mObject).getActivity();
        }

        return activity;
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings(Activity activity) {
        // The package: URI opens the details page of this app, where the user can grant the denied
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
