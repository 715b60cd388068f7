/*
 * Runs a runtime permission request for an Activity, an androidx Fragment or a platform Fragment,
 * covering ordinary permissions and three special ones (draw overlays, write system settings,
 * install unknown apps) that are granted on a settings screen. request validates and stores the
 * request code, listener and permission list, then reports success or, on Android 6.0 and later,
 * shows the system dialog or opens the matching settings page. The host must forward
 * onRequestPermissionsResult and onActivityResult here; both read the stored fields, so request
 * must run first. Denials go to the Listener, which may handle them itself or let built-in dialogs
 * titled from MessageConfig do so.
 */
package com.tencent.cloud.huiyansdkface.permission_request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * One instance holds the state of one request at a time: a new request call overwrites
 * requestCode, permissions and listener, and grantResults is replaced by startRequest and
 * onActivityResult, while onRequestPermissionsResult works on the array it is given rather than
 * this field.
 */
public class PermissionRequester {

    //请求码
    private int requestCode;

    //请求的权限列表
    private String[] permissions;

    //结果集
    private int[] grantResults;

    //监听回调
    private Listener listener;

    //提示语消息
    private MessageConfig config = new MessageConfig();

    /**
     * 检测授权状态
     *
     * @param ctx        上下文对象
     * @param permission 权限名称
     * @return 返回-1表示无权限，0表示有权限
     */
    private int checkPermission(Context ctx, String permission) {
        // Context.checkPermission returns PackageManager.PERMISSION_GRANTED (0) or
        // PERMISSION_DENIED (-1) for this process, the same 0/-1 scale that getPermissionStates
        // uses for the special permissions.
        return ctx.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getRequestCode(PermissionRequester target) {
        // Static accessor; the value stays 0 until request stores one, and both result handlers
        // ignore any call whose code differs from it.
        return target.requestCode;
    }

    /**
     * 判断需要提示的权限情况
     *
     * @param grants 需要提供提示的列表
     * @return 返回0表示没有需要提示的，-1表示全部需要提示，-2表示部分需要提示
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private int evaluate(boolean[] grants) {
        // deny carries the result: it ends as 0 when no entry is true, -1 when every entry is
        // true, and -2 when true and false entries are mixed, while grant only records that some
        // entry was false. For needRequest output [true, false], deny becomes -1, grant becomes 1,
        // and the check below turns the result into -2.
        int grant = 0;
        int deny = 0;
        // A null or empty array, which needRequest returns for an empty list, leaves deny at 0, so
        // the caller takes its plain showResult branch.
        if (grants == null || grants.length == 0) {
            grant = 0;
        } else {
            for (int i = 0; i < grants.length; i++) {
                if (grants[i]) {
                    deny = -1;
                } else {
                    grant = 1;
                }
            }
        }

        if (grant != 0 && deny == -1) {
            deny = -2;
        }

        return deny;
    }

    /**
     * 获取当前上下文对象
     *
     * @param ctx Activity或者Fragment对象
     * @return 返回当前的上下文，不能为空
     */
    private Context getContext(Object ctx) {
        // Both fragment branches return getActivity(), which is null when the fragment is not
        // attached to an activity; any other type, null included, throws.
        if (ctx instanceof Activity) {
            return (Context) ctx;
        } else if (ctx instanceof Fragment) {
            Fragment fragment = (Fragment) ctx;
            return fragment.getActivity();
        } else if (ctx instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) ctx;
            return fragment.getActivity();
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * 请求权限
     *
     * @param inst    上下文对象
     * @param reqCode 请求码
     * @param perms   权限列表
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissions(Object inst, int reqCode, String... perms) {
        // Each branch calls the host's own requestPermissions, so the system delivers the answer
        // to that host's onRequestPermissionsResult, which must pass it on to this class.
        if (inst instanceof Activity) {
            ((Activity) inst).requestPermissions(perms, reqCode);
        } else if (inst instanceof Fragment) {
            Fragment fragment = (Fragment) inst;
            fragment.requestPermissions(perms, reqCode);
        } else if (inst instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) inst;
            fragment.requestPermissions(perms, reqCode);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * 启动Activity请求
     *
     * @param inst    上下文对象
     * @param intent  activity intent
     * @param reqCode 请求码
     */
    private void startActivityForResult(Object inst, Intent intent, int reqCode) {
        // Same type dispatch as requestPermissions; the result returns to the host's
        // onActivityResult with reqCode, which is how handleSpecialPermission hears back from a
        // settings screen.
        if (inst instanceof Activity) {
            ((Activity) inst).startActivityForResult(intent, reqCode);
        } else if (inst instanceof Fragment) {
            Fragment fragment = (Fragment) inst;
            fragment.startActivityForResult(intent, reqCode);
        } else if (inst instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) inst;
            fragment.startActivityForResult(intent, reqCode);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * 开始请求
     *
     * @param context  上下文对象
     * @param listener 回调接口
     */
    private void startRequest(Object context, Listener listener) {
        //判断是否有所有权限，
        this.grantResults = getPermissionStates(context, permissions);
        // If every state is already 0 the listener gets onResult without any prompt. Below Android
        // 6.0 getPermissionStates reports every permission as 0, so the else branch only runs on
        // 6.0 and later.
        if (allGranted(permissions, this.grantResults)) {
            listener.onResult(permissions);
        } else {
            //当版本大于等于6.0时做检查
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A single special permission opens its settings page; any other list goes to the
                // system dialog, possibly after a rationale.
                dispatchRequest(context, permissions, grantResults);
            }
        }
    }

    /**
     * 检测参数
     *
     * @param ctx      上下文对象
     * @param listener 回调对线
     * @param perms    权限列表
     */
    private void validate(Object ctx, Listener listener, String... perms) {
        // Checks run in order and the first failure throws IllegalArgumentException: null or
        // unsupported host, null listener, then a null or empty list.
        if (ctx == null) throw new IllegalArgumentException("ctx cannot be null");
        if (ctx instanceof Activity || ctx instanceof Fragment || ctx instanceof android.app.Fragment)
            ;
        else
            throw new IllegalArgumentException("ctx must be Fragment or Activity");
        if (listener == null) throw new IllegalArgumentException("callback cannot be null.");
        if (perms == null || perms.length == 0)
            throw new IllegalArgumentException("you must apply one permission at least");
        // Special permissions are accepted only alone, since dispatchRequest can only send a
        // one-element list to a settings page; for example [CAMERA, WRITE_SETTINGS] throws here,
        // while [WRITE_SETTINGS] passes.
        if (perms.length > 1) {
            for (String permission : perms) {
                if (isSpecialPermission(permission)) {
                    throw new IllegalArgumentException("特殊权限只能单独申请(如悬浮窗,修改系统设置等)");
                }
            }
        }
    }

    /**
     * 分发请求
     *
     * @param context 上下文对象
     * @param perms   权限列表
     * @param result  结果集
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void dispatchRequest(Object context, String[] perms, int[] result) {
        // validate ensures a special permission only arrives alone, so testing the one entry of a
        // one-element list is enough; the boolean returned by handleSpecialPermission is not used
        // here.
        if (isSingleSpecial(perms)) {
            handleSpecialPermission(context, perms[0]);
        } else {
            requestWithRationale(context, perms, result);
        }
    }

    //能否安装未知来源应用
    private boolean canInstallPackages(Context ctx) {
        // Before API 26 (Android 8.0) there is no per-app install check, so the permission counts
        // as held.
        boolean canInstallPackages = true;
        if (Build.VERSION.SDK_INT >= 26) {
            canInstallPackages = ctx.getPackageManager().canRequestPackageInstalls();
        }

        return canInstallPackages;
    }

    /*
     * 是否有特殊的权限，特殊权限需要用户手动允许的
     * */
    private boolean isSpecialPermission(String permission) {
        return isOverlayPermission(permission) || isWriteSettings(permission)
                || isInstallPermission(permission);
    }

    //单独的特殊权限
    private boolean isSingleSpecial(String[] permissions) {
        return permissions.length == 1 && isSpecialPermission(permissions[0]);
    }

    private boolean allGranted(String[] permissions, int[] grantResults) {
        // Decides from the results array alone: true when every entry equals PERMISSION_GRANTED,
        // including an empty array, unlike isAllGranted, which returns false on empty.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    @TargetApi(23)
    private void requestWithRationale(final Object host, final String[] permissions, final int[] grantResults) {
        // A rationale is needed when at least one permission in the list reports one. The listener
        // gets the first chance: returning true means it shows its own UI and later calls the
        // Callback, onRetry to ask the system again with the stored requestCode or onDenied to
        // report through showResult.
        if (shouldShowRationale(host, permissions)) {
            boolean result = listener.handleRationale(permissions, grantResults, new Callback() {
                @Override
                public void onDenied() {
                    showResult(host, permissions, grantResults);
                }

                @Override
                public void onRetry() {
                    requestPermissions(host, requestCode, permissions);
                }
            });
            // inner handle
            if (!result) {
                // When the listener returns false, a built-in dialog titled with MessageConfig's
                // title does the same job: OK asks the system again, while Cancel or any other
                // cancellation ends in showResult with the states read before the request.
                new android.app.AlertDialog.Builder(getContext(host))
                        .setTitle(MessageConfig.getTitle(getConfig()))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(host, requestCode, permissions);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showResult(host, permissions, grantResults);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                showResult(host, permissions, grantResults);
                            }
                        })
                        .create()
                        .show();
            }
        } else {
            // No rationale is needed, so the system dialog is shown right away.
            requestPermissions(host, requestCode, permissions);
        }
    }

    //是否有悬浮窗权限
    @TargetApi(23)
    private boolean canDrawOverlays(Context ctx) {
        return Settings.canDrawOverlays(ctx);
    }

    private boolean shouldShowRationale(Object inst, String permission) {
        if (inst instanceof Activity) {
            // Delegates to the host's shouldShowRequestPermissionRationale, which on the platform
            // is false both before the first request and after the user chose not to be asked
            // again.
            return ((Activity) inst).shouldShowRequestPermissionRationale(permission);
        } else if (inst instanceof Fragment) {
            Fragment fragment = (Fragment) inst;
            return fragment.shouldShowRequestPermissionRationale(permission);
        } else if (inst instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) inst;
            return fragment.shouldShowRequestPermissionRationale(permission);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    private boolean shouldShowRationale(Object context, String[] permissions) {
        // Returns true as soon as any one permission needs a rationale; a null or empty list needs
        // none.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (shouldShowRationale(context, permissions[i])) {
                return true;
            }
        }
        return false;
    }

    private boolean isInstallPermission(String permission) {
        return Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission);
    }

    public static int[] getGrantResults(PermissionRequester target) {
        // Static accessor for the states last stored in the field by startRequest or
        // onActivityResult.
        return target.grantResults;
    }

    private void showResult(Object context, String[] permissions, int[] grantResults) {
        // The outcome is decided by the listener's own isAllGranted rather than by this class:
        // when it returns false the listener gets onResult with the full list, otherwise the
        // configured toast is shown.
        if (!listener.isAllGranted(permissions, grantResults)) {
            listener.onResult(permissions);
        } else {
            String toastMessage = MessageConfig.getToastMessage(getConfig());
            // toastMessage stays null unless setToastMessage got non-blank text, and
            // TextUtils.isEmpty covers null, so without a message nothing visible happens on this
            // branch.
            if (!TextUtils.isEmpty(toastMessage)) {
                Context ctx = getContext(context);
                Toast.makeText(ctx, toastMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //是否可以修改系统设置
    @TargetApi(23)
    private boolean canWriteSettings(Context ctx) {
        return Settings.System.canWrite(ctx);
    }

    //是否需要修改系统设置
    private boolean isWriteSettings(String permission) {
        return (Manifest.permission.WRITE_SETTINGS.equals(permission));
    }

    //是否为悬浮窗权限
    private boolean isOverlayPermission(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission);
    }

    //标记被拒绝且不再显示说明的权限
    @TargetApi(23)
    private boolean[] needRequest(Object context, String[] permission, int[] grant) {
        // Returns null for an empty list, which evaluate reads as nothing flagged.
        if (permission == null || permission.length == 0) {
            return null;
        }

        boolean[] grants = new boolean[permission.length];
        // An entry is flagged true when the permission is denied and the host reports no rationale
        // for it; a null results array counts every permission as denied. Example: CAMERA denied
        // without rationale and RECORD_AUDIO denied with rationale give [true, false].
        for (int i = 0; i < permission.length; i++) {
            // not rationale and deny
            if (!shouldShowRationale(context, permission[i])
                    && (grant == null || grant[i] == PackageManager.PERMISSION_DENIED)) {
                String log = "" + permission[i];
                grants[i] = true;
            } else {
                grants[i] = false;
            }
        }
        return grants;
    }

    /**
     * 获取权限提示配置
     *
     * @return 提示配置
     */
    public MessageConfig getConfig() {
        return this.config;
    }

    /**
     * Texts for the two built-in dialogs and the toast; setters return this so calls can be
     * chained, and the static getters take the instance to read.
     */
    public static class MessageConfig {
        //标题
        private String title = "";

        //权限被拒绝后对话框的标题
        private String deniedTitle = "";

        //提示文字消息
        private String toastMessage;


        public static String getTitle(MessageConfig config) {
            return config.title;
        }

        public static String getToastMessage(MessageConfig config) {
            return config.toastMessage;
        }

        public static String getDeniedTitle(MessageConfig config) {
            return config.deniedTitle;
        }

        /**
         * 建议文本
         *
         * @param title 提示文本
         * @return MessageConfig
         */
        public MessageConfig setTitle(String title) {
            // Null or blank input is ignored and the previous value kept, so the default empty
            // title stays until real text is set.
            if (title != null && !title.trim().equals("")) {
                this.title = title;
            }

            return this;
        }


        /**
         * 授权之后根据实际情况，调用 Toast 提供文本
         *
         * @param message 消息
         * @return MessageConfig
         */
        public MessageConfig setToastMessage(String message) {
            // Same rule as setTitle; since toastMessage starts as null, showResult shows no toast
            // until a non-blank message is set here.
            if (message != null && !message.trim().equals("")) {
                this.toastMessage = message;
            }

            return this;
        }


        /**
         * 建议标题
         *
         * @param deniedTitle 标题
         * @return MessageConfig
         */
        public MessageConfig setDeniedTitle(String deniedTitle) {
            // Same rule; deniedTitle heads the dialog shown in onRequestPermissionsResult after a
            // denial that reports no rationale.
            if (deniedTitle != null && !deniedTitle.trim().equals("")) {
                this.deniedTitle = deniedTitle;
            }
            return this;
        }
    }

    /**
     * 打开应用详情页
     *
     * @param ctx    上下文对线
     * @param reqCode 请求码
     */
    public void openAppDetails(Object ctx, int reqCode) {
        try {
            // The package URI points the application details screen at this app.
            Uri packageURI = Uri.fromParts("package", getContext(ctx).getApplicationContext().getPackageName(), null);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            //没有可以打开应用详情页的Activity时跳转到系统设置
            if (getContext(ctx).getPackageManager().resolveActivity(intent, 0) == null) {
                openSystemSettings(ctx, reqCode);
            } else {
                // The branch order differs from the other helpers, but the three host types are
                // unrelated classes, so the same branch is taken either way.
                if (ctx instanceof Activity) {
                    ((Activity) ctx).startActivityForResult(intent, reqCode);
                } else if (ctx instanceof android.app.Fragment) {
                    android.app.Fragment fragment = (android.app.Fragment) ctx;
                    fragment.startActivityForResult(intent, reqCode);
                } else if (ctx instanceof Fragment) {
                    Fragment fragment = (Fragment) ctx;
                    fragment.startActivityForResult(intent, reqCode);
                } else {
                    throw new IllegalArgumentException("ctx must be Activity or Fragment.");
                }
            }
        } catch (Exception ex) {
            // Any exception in the block, including the IllegalArgumentException from getContext
            // or from the dispatch for an unsupported host, is printed and falls back to system
            // settings, which catches its own failures, so no Exception escapes this method.
            ex.printStackTrace();
            openSystemSettings(ctx, reqCode);
        }
    }

    /**
     * 跳转到系统设置
     *
     * @param ctx 上下文对象
     */
    public void openSystemSettings(Object ctx, int reqCode) {
        // The result comes back to onActivityResult with reqCode, where a list that is not a
        // single special permission is checked again.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        try {
            if (ctx instanceof Activity) {
                ((Activity) ctx).startActivityForResult(intent, reqCode);
            } else if (ctx instanceof android.app.Fragment) {
                android.app.Fragment fragment = (android.app.Fragment) ctx;
                fragment.startActivityForResult(intent, reqCode);

            } else if (ctx instanceof Fragment) {
                Fragment fragment = (Fragment) ctx;
                fragment.startActivityForResult(intent, reqCode);
            } else {
                throw new IllegalArgumentException("ctx must be Activity or Fragment.");
            }
        } catch (Exception ex) {
            // Failures such as an unsupported host or no activity for the intent are only printed.
            ex.printStackTrace();
        }
    }

    public void onActivityResult(Object host, int requestCode, int resultCode, Intent data) {

        // Results for other request codes belong to other callers and are ignored.
        if (this.requestCode != requestCode) {

            return;
        }

        // getContext throws for an unsupported host before anything else runs; permissions is read
        // below, so request must have been called first.
        Context context = getContext(host);
        //非单个特殊权限时重新检测权限状态
        if (!isSingleSpecial(permissions)) {
            grantResults = getPermissionStates(host, permissions);
            if (allGranted(permissions, grantResults)) {
                listener.onResult(permissions);
            } else {
                showResult(host, permissions, grantResults);
            }

            return;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
        }

        //申请单个权限
        if (permissions.length == 0) {
            return;
        }
        String permission = permissions[0];
        if (isWriteSettings(permission)) {

            // The field is refreshed so getGrantResults reflects the state after the settings
            // screen, while the decision itself uses canWriteSettings.
            grantResults = getPermissionStates(host, permissions);
            //检测权限
            if (canWriteSettings(context)) {
                listener.onResult(permissions);
            } else {

                showResult(host, permissions, grantResults);
            }

        } else if (isOverlayPermission(permission)) {

            grantResults = getPermissionStates(host, permissions);
            //检测权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // canDrawOverlays needs API 23, which the earlier version return already ensures
                // on this path.
                if (canDrawOverlays(context)) {
                    listener.onResult(permissions);
                } else {
                    showResult(host, permissions, grantResults);
                }
            }
            return;
        } else if (isInstallPermission(permission)) {

            // canInstallPackages treats anything below API 26 as held, so this reports onResult
            // there.
            grantResults = getPermissionStates(host, permissions);
            if (canInstallPackages(context)) {
                listener.onResult(permissions);
            } else {
                showResult(host, permissions, grantResults);
            }

        } else {
            String log = "unknown permission request:" + permission;

        }
    }

    /**
     * 申请权限请求
     *
     * @param context     上下对象，Activity/Fragment
     * @param requestCode 请求码
     * @param listener    监听器
     * @param permissions 权限列表
     */
    @SuppressLint("NewApi")
    public void request(Object context, final int requestCode, final Listener listener, final String... permissions) {
        String log = "" + TextUtils.join(",", permissions);
        //校验规则
        validate(context, listener, permissions);
        // Stored before startRequest because requestWithRationale, both result handlers and
        // handleSpecialPermission read these fields rather than parameters.
        this.requestCode = requestCode;
        this.listener = listener;
        this.permissions = permissions;
        startRequest(context, listener);
    }

    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(final Object context, final int requestCode, final String[] permissions, final int[] grantResults) {
        String log = "" + TextUtils.join(",", permissions) + ",result=" + TextUtils.join(",", Arrays.asList(grantResults));

        // A foreign request code or an empty list ends handling; the platform delivers empty
        // arrays when the permission interaction is interrupted.
        if (requestCode != this.requestCode || permissions == null || permissions.length == 0) {

            return;
        }

        // isAllGranted needs at least one result and every result equal to 0 (PERMISSION_GRANTED).
        if (isAllGranted(grantResults)) {
            log = "all permission granted:" + TextUtils.join(",", permissions);

            listener.onResult(permissions);
        } else {

            // Flags permissions that stayed denied with no rationale; evaluate below 0 means at
            // least one such entry exists, either all of them (-1) or some (-2).
            final boolean[] request = needRequest(context, permissions, grantResults);
            if (evaluate(request) < 0) {
                // The listener may handle the denial itself and return true; its Callback offers
                // onRetry, which opens the app details screen whose return reaches
                // onActivityResult under the same requestCode, or onDenied, which reports through
                // showResult.
                boolean result = listener.handleDenied(permissions, grantResults, new Callback() {
                    @Override
                    public void onDenied() {
                        showResult(context, permissions, grantResults);
                    }

                    @Override
                    public void onRetry() {
                        openAppDetails(context, requestCode);
                    }
                });
                if (!result) {
                    // Fallback dialog titled with MessageConfig's denied title: OK opens the app
                    // details screen, while Cancel or any other cancellation goes to showResult
                    // with the results just received.
                    new android.app.AlertDialog.Builder(getContext(context))
                            .setTitle(MessageConfig.getDeniedTitle(getConfig()))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppDetails(context, requestCode);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showResult(context, permissions, grantResults);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    showResult(context, permissions, grantResults);
                                }
                            })
                            .create()
                            .show();
                }
            } else {
                // Every permission still denied can show a rationale, so no settings detour is
                // offered and showResult decides the outcome.
                showResult(context, permissions, grantResults);
            }
        }
    }

    @TargetApi(23)
    public boolean handleSpecialPermission(Object ctx, String permission) {
        // Returns true when the permission is already held and nothing is launched, and false
        // after opening the settings screen, whose result arrives in onActivityResult under the
        // stored requestCode. A permission that is not one of the three special ones throws.
        Context context = getContext(ctx);
        if (isWriteSettings(permission)) {
            // 已经授予权限无需处理
            if (canWriteSettings(context)) {
                return true;
            }
            //需要设置权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package URI narrows the write-settings screen to this app.
            intent.setData(Uri.parse("package:" + context.getApplicationContext().getPackageName()));
            startActivityForResult(ctx, intent, requestCode);
        } else if (isOverlayPermission(permission)) {

            if (canDrawOverlays(context)) {
                return true;
            }

            // Unlike the other two special permissions, this intent carries no package URI.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivityForResult(ctx, intent, requestCode);
        } else if (isInstallPermission(permission)) {

            // Below Android 8.0 there is no per-app install screen, so the permission counts as
            // held and nothing is launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (canInstallPackages(context)) {
                    return true;
                }

                Uri packageUri = Uri.parse("package:" + context.getApplicationContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(ctx, intent, requestCode);
            } else {
                return true;
            }
        } else {
            throw new IllegalArgumentException("unsupported special permission.");
        }

        return false;
    }

    public boolean isAllGranted(int... grantResult) {

        // A null or empty array is not a grant, so this returns false where allGranted would
        // return true.
        if (grantResult == null || grantResult.length == 0) {
            return false;
        }

        for (int result : grantResult) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other value, including the -1 used for
            // special permissions, counts as denied.
            if (result != 0) {
                return false;
            }
        }

        return true;
    }

    public int[] getPermissionStates(Object context, String[] permissions) {
        // An empty list throws IllegalArgumentException instead of yielding an empty array.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("请至少申请一个权限");
        }

        int[] grantResults = new int[permissions.length];
        int i = 0;
        //6.0以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 every entry is reported as 0, so install-time permissions count as
            // granted.
            for (i = 0; i < grantResults.length; ++i) {
                grantResults[i] = 0;
            }

            return grantResults;
        }

        Context ctx = getContext(context);
        // Special permissions are mapped onto the same 0/-1 scale that checkPermission returns.
        // Example: [CAMERA, SYSTEM_ALERT_WINDOW] with the camera allowed and overlays not allowed
        // gives [0, -1].
        for (String permission : permissions) {
            if (isWriteSettings(permission)) {
                grantResults[i] = canWriteSettings(ctx) ? 0 : -1;
            } else if (isOverlayPermission(permission)) {
                grantResults[i] = canDrawOverlays(ctx) ? 0 : -1;
            } else if (isInstallPermission(permission)) {
                grantResults[i] = canInstallPackages(ctx) ? 0 : -1;
            } else {
                grantResults[i] = checkPermission(ctx, permission);
            }

            // The index advances in step with the for-each, so each state lands at the position of
            // its permission.
            i++;
        }

        return grantResults;
    }

    /**
     * Handed to the listener's handleRationale and handleDenied so its own UI can continue the
     * flow: onRetry asks again (the system dialog after a rationale, the app details screen after
     * a denial) and onDenied ends in showResult.
     */
    public interface Callback {
        void onDenied();

        void onRetry();
    }

    /**
     * handleRationale and handleDenied return true when the listener shows its own UI, false to
     * let this class show its AlertDialog; isAllGranted is consulted by showResult to choose
     * between onResult and the toast. onResult is called both on a full grant and from showResult,
     * so on its own it does not mean every permission was granted.
     */
    public interface Listener {
        void onResult(String[] permissions);

        boolean isAllGranted(String[] permissions, int[] grantResults);

        boolean handleRationale(String[] permissions, int[] grantResults, Callback resultCallback);

        boolean handleDenied(String[] permissions, int[] grantResults, Callback resultCallback);
    }
}
