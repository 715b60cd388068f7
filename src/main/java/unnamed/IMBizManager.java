/*
 * Tracks an IM login state and a set of subscription tags, and drives login and logout through an
 * ImAuthHandler. Adding a tag while the state is FETCHED_UID starts a login, and removing the last
 * tag logs out internally. login sets LOGIN_ING at once; a TaskRunner job then checks that state
 * again under the shared lock before calling the handler, so a logout in between makes it fail
 * instead. Every state change goes through updateLoginState, which passes it on to AuthManager.
 * The callback wrapper moves the state to LOGIN_ED on success or back to a resting state on
 * failure. Changes to tags, uid and loginState are made while holding lock.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * IM业务层管理
 */
public class IMBizManager {

    /** 登录状态 */
    public enum LoginState {
        /**
         * NOT_LOGIN and FETCHED_UID are the resting states in which addPendingTag either only
         * records a tag or starts a login.
         */
        NOT_LOGIN,
        FETCHING_UID,
        FETCHED_UID,
        LOGIN_ING,
        LOGIN_ED
    }

    /** 用户订阅 */
    public Set<String> tags = new HashSet<String>();
    /** 登录用户标志*/
    public String uid;
    /** 登录状态 */
    public LoginState loginState = LoginState.NOT_LOGIN;
    /** 登录同步锁 */
    public final byte[] lock = new byte[0];


    /** 登录回调包装 */
    public class LoginCallbackWrapper implements LoginCallback {

        /** 源回调对象 */
        public LoginCallback callback;
        /**
         * 构造函数
         *
         * @param callback 源回调对象
         */
        public LoginCallbackWrapper(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ImError error) {
            if (callback != null) {
                callback.onError(error);
            }
            // After forwarding, the state falls back to FETCHED_UID while a uid is still held, so
            // a later addPendingTag can retry the login. It falls back to NOT_LOGIN once
            // innerLogout has cleared the uid.
            updateLoginState(TextUtils.isEmpty(uid)?LoginState.NOT_LOGIN:LoginState.FETCHED_UID);
            ImLogUtil.logError("IMBizManager", "login fail, uid: " + uid);
        }

        @Override
        public void onSuccess() {
            // The state becomes LOGIN_ED before the caller is told, so getImStatus already reports
            // IM_STATUS_LOGIN_ED inside the caller's onSuccess.
            updateLoginState(LoginState.LOGIN_ED);
            ImLogUtil.logVerbose("IMBizManager", "login success, uid: " + uid);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
    /** 登录回调*/
    public LoginCallback loginCallback = new LoginCallback() {
        // Default callback for the login that addPendingTag starts. It only logs, and login wraps
        // it in LoginCallbackWrapper, so state updates still happen.
        @Override
        public void onError(ImError error) {
            ImLogUtil.logDebug("IMBizManager", "login fail, uid: " + uid);
        }

        @Override
        public void onSuccess() {
            ImLogUtil.logDebug("IMBizManager", "login success, uid: " + uid);
        }
    };

    /** IM连接管理器*/
    public volatile ImAuthHandler imConnection;
    /**
     * 构造函数
     *
     */
    public IMBizManager(ImClient holder, ImConfig config) {
        imConnection = new ImAuthHandler(holder, config);
    }

    /**
     * 内部注销
     *
     */
    public final void innerLogout() {
        ImLogUtil.logVerbose("IMBizManager", "innerLogout, uid: " + uid);
        // uid is cleared before the handler logout, so the saved copy is the only way the
        // callbacks can report which user was logged out.
        synchronized (lock) {
            final String loggedUid = uid;  // 保存用于回调
            uid = null;
            // Only a login in flight or completed is torn down through logout. logout already sets
            // NOT_LOGIN, so the update after this block then returns early; for the other states
            // that update does the reset.
            if (loginState == LoginState.LOGIN_ING || loginState == LoginState.LOGIN_ED) {
                logout(new LoginCallback() {
                    @Override
                    public void onError(ImError error) {
                        ImLogUtil.logVerbose("IMBizManager", "logout fail, error: " + error.toString() + ", uid: " + loggedUid);
                    }

                    @Override
                    public void onSuccess() {
                        ImLogUtil.logVerbose("IMBizManager", "logout success: " + loggedUid);
                    }
                });
            }
            updateLoginState(LoginState.NOT_LOGIN);
        }
    }

    /**
     * The uid parameter, not the field, is passed to the handler, and the field is left unchanged
     * here.
     */
    public void login(@NonNull String uid, final LoginCallback callback) {
        ImLogUtil.logVerbose("IMBizManager", "IMBizManager login, uid: " + uid);
        synchronized (lock) {
            // LOGIN_ING is set before the job is queued. If the state changes before the job runs,
            // for example innerLogout resetting it to NOT_LOGIN, the job reports error -3 instead
            // of logging in.
            updateLoginState(LoginState.LOGIN_ING);
        }
        // 登录流程在线程池中执行
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    //1.校验状态
                    if (loginState == LoginState.LOGIN_ING) {
                        //2.执行登录
                        imConnection.login(uid, new LoginCallbackWrapper(callback));
                    } else {
                        ImError error = new ImError(-3
                                , "IMBizManager login fail, illegal state: "
                                + loginState + ", uid: " + uid);
                        callback.onError(error);
                        ImLogUtil.logError("IMBizManager", error.toString());
                    }
                }
            }
        });
    }

    /**
     * 更新登陆状态
     *
     * @param state 目标状态
     */
    public final void updateLoginState(LoginState state) {
        synchronized (lock) {
            // Repeating the current state does nothing, so AuthManager is notified only on real
            // transitions.
            if (loginState == state) {
                return;
            }
            loginState = state;
            switch (loginState) {
                case NOT_LOGIN:
                    AuthManager.getInstance().updateImStatus(ImStatus.IM_STATUS_NON_LOGIN);
                    break;
                case FETCHING_UID:
                    AuthManager.getInstance().updateImStatus(ImStatus.IM_STATUS_LOGIN_ING);
                    break;
                // FETCHED_UID leaves the AuthManager status as it was.
                case FETCHED_UID:
                    break;
                case LOGIN_ING:
                    AuthManager.getInstance().updateImStatus(ImStatus.IM_STATUS_LOGIN_ING);
                    break;
                case LOGIN_ED:
                    AuthManager.getInstance().updateImStatus(ImStatus.IM_STATUS_LOGIN_ED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取IM登录状态
     *
     * @return ImStatus
     */
    public ImStatus getImStatus() {
        synchronized (lock) {
            switch (loginState) {
                case NOT_LOGIN:
                    return ImStatus.IM_STATUS_NON_LOGIN;
                case FETCHING_UID:
                    return ImStatus.IM_STATUS_LOGIN_ING;
                case FETCHED_UID:

                    // FETCHED_UID leaves the switch and is reported as IM_STATUS_NON_LOGIN.
                    break;
                case LOGIN_ING:
                    return ImStatus.IM_STATUS_LOGIN_ING;
                case LOGIN_ED:
                    return ImStatus.IM_STATUS_LOGIN_ED;
            }
            return ImStatus.IM_STATUS_NON_LOGIN;
        }
    }

    /**
     * 注销
     *
     * @param callback 注销回调
     */
    public void logout(final LoginCallback callback) {
        // Logs IdUtil.getUid() rather than the field. The state is reset before the handler call,
        // without waiting for its result.
        ImLogUtil.logVerbose("IMBizManager", "IMBizManager logout, uid: " + IdUtil.getUid());
        updateLoginState(LoginState.NOT_LOGIN);
        imConnection.logout(callback);
    }

    /**
     * 增加订阅,由外部调用
     * @param tag 订阅标记
     * @return 是否添加成功
     */
    public boolean addPendingTag(String tag) {
        // A null or empty tag is rejected with false. The result says whether the set changed; a
        // duplicate returns false but can still start a login.
        boolean res = false;
        if (TextUtils.isEmpty(tag)) {
            return res;
        }

        synchronized (lock) {
            res = this.tags.add(tag);
            // In FETCHED_UID the stored uid is used to log in with the logging-only callback. In
            // FETCHING_UID, LOGIN_ING or LOGIN_ED the tag is only recorded. login takes the lock
            // again, and its job waits for this block to release it.
            if (loginState == LoginState.NOT_LOGIN) {
                return res;
            } else if (loginState == LoginState.FETCHED_UID) {
                login(uid, loginCallback);
            }
        }
        return res;
    }

    /**
     * 移除订阅
     * @param tag 订阅标记
     * @return 是否移除成功
     */
    public boolean removePendingTag(String tag) {
        boolean res = false;
        if (TextUtils.isEmpty(tag)) {
            return res;
        }
        synchronized (lock) {
            res = this.tags.remove(tag);
            // Runs whenever the set is empty afterwards, even if the tag was absent: removing "a"
            // from an empty set still triggers innerLogout.
            if (tags.isEmpty()) {
                // 没有订阅了，内部注销
                innerLogout();
            }
            return res;
        }
    }

}
