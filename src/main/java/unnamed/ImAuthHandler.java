package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.ark.AIMAuthListener;
import com.alibaba.android.ark.AIMAuthService;
import com.alibaba.android.ark.AIMConnectionStatus;
import com.alibaba.android.ark.AIMConnectionType;
import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMEngineStartListener;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMLogHandler;
import com.alibaba.android.ark.AIMLogoutListener;
import com.alibaba.android.ark.AIMManager;
import com.alibaba.android.ark.AIMManagerCreateListener;
import com.alibaba.android.ark.AIMMediaHost;
import com.alibaba.android.ark.AIMSettingService;
import com.alibaba.android.ark.AIMUserId;
import com.alibaba.android.ark.AIMUtListener;
import com.alibaba.android.ark.AIMUtService;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.autonavi.common.json.JsonUtil;
import com.autonavi.server.aos.serverkey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives login through NOT_INIT, INIT_ING, INIT_ED, MANAGER_CREATING, MANAGER_CREATED, LOGIN_ING
 * and LOGIN_ED. SDK callbacks re-check state under lock and drop results that arrive in an
 * unexpected state.
 */
public class ImAuthHandler {

  public volatile ImConfig config;
  public volatile ImClient session;

  /**
   * The empty array is used only as the monitor for state and pending callbacks.
   */
  public final byte[] lock = new byte[0];
  public volatile ImTokenCallback authTokenCallback;

  /**
   * Written only through applyState, under lock.
   */
  public ImState state = ImState.NOT_INIT;

  /**
   * 等待登录结果的回调
   */
  public CopyOnWriteArrayList<LoginCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

  public ImAuthHandler(ImClient session, ImConfig config) {
    this.session = session;
    this.config = config;
  }

  public enum ImState {
    NOT_INIT,
    INIT_ING,
    INIT_ED,
    MANAGER_CREATING,
    MANAGER_CREATED,
    LOGIN_ING,
    LOGIN_ED
  }

  static {
    // Runs once when the class is initialised, before any engine call made by this class.
    System.loadLibrary("sqlite3");
    System.loadLibrary("GaeaLwp");
    System.loadLibrary("GaeaLwpOverBifrost");
    System.loadLibrary("aim");
  }

  /**
   * A null user fails every queued login. An existing manager is bound at once, which moves state
   * straight on to LOGIN_ING. Otherwise creation finishes in managerCreateListener.
   */
  public final void createIMManager(AIMUserId userId) {
    if (userId == null) {
      failPendingCallbacks(-3, "createIMManager fail, user id is null.");
      return;
    }
    applyState(ImState.MANAGER_CREATING);
    AIMManager aimManager = session.engine.GetIMManager(userId);
    if (aimManager != null) {
      bindManager(aimManager);
    } else {
      session.engine.CreateIMManager(userId, null, managerCreateListener);
    }
  }

  public AIMAuthListener authListener =
      new AIMAuthListener() {

        @Override
        public void OnConnectionStatusChanged(AIMConnectionStatus status) {
          synchronized (lock) {
            ImLogUtil.logVerbose("IMAuthHandler",
                "OnConnectionStatusChanged: " + status.getValue());
            // Only LOGIN_ING completes a login. A repeated CS_AUTHED in LOGIN_ED is ignored, and
            // any other state fails the queued logins.
            if (status == AIMConnectionStatus.CS_AUTHED) {
              if (state == ImState.LOGIN_ING) {
                applyState(ImState.LOGIN_ED);
                succeedPendingCallbacks();
              } else if (state != ImState.LOGIN_ED) {
                failPendingCallbacks(-3,
                    "OnConnectionStatusChanged：auth-ed, but in error status: " + state);
              }
            }

            // Every status is forwarded, whatever the state checks above decided.
            AuthManager.getInstance().onConnectionStatus(ConnectionStatus.
                fromValue(status.getValue()));
          }
        }

        @Override
        public void OnDeviceStatus(int status, int errCode, int logoff, long sessionId) {
          ImLogUtil.logVerbose("IMAuthHandler",
              "OnDeviceStatus: " + status + "/" + errCode + "/" + logoff + "/" + sessionId);
        }

        @Override
        public void OnKickout(String msg) {

          ImLogUtil.logVerbose("IMAuthHandler", "OnKickout: " + msg);

          synchronized (lock) {
            // Falls back to INIT_ED so the started engine is kept and the next login only
            // recreates the manager.
            if (state != ImState.NOT_INIT && state != ImState.INIT_ING) {
              applyState(ImState.INIT_ED);
            }
          }
          AuthManager.getInstance().onKickout(msg == null ? "" : msg);
        }

        @Override
        public void OnGetAuthCodeFailed(int errCode, String msg) {

          synchronized (lock) {
            failPendingCallbacks(errCode, "OnGetAuthCodeFailed:" + msg);
            // failPendingCallbacks runs first and also clears the saved user.
            applyState(ImState.INIT_ED);
          }
          AuthManager.getInstance().onError(
              new ImError(-52,
                  "OnGetAuthCodeFailed : " + errCode + "/" + msg));
          ImLogUtil.logWarn("IMAuthHandler", "OnGetAuthCodeFailed: " + errCode + "/" + msg);
        }

        @Override
        public void OnMainServerCookieRefresh(String cookie) {
          ImLogUtil.logDebug("IMAuthHandler", "OnMainServerCookieRefresh: " + cookie);
        }
      };
  public AIMManagerCreateListener managerCreateListener =
      new AIMManagerCreateListener() {
        @Override
        public void onSuccess(AIMManager aimManager) {
          synchronized (lock) {
            // A manager that arrives after logout or kickout has moved state away from
            // MANAGER_CREATING is not bound. Queued logins fail instead.
            if (state == ImState.MANAGER_CREATING) {
              bindManager(aimManager);
            } else {
              failPendingCallbacks(-3, "login fail, manager create "
                  + "success, illegal status: " + state);
              applyState(ImState.INIT_ED);
            }
          }
        }

        @Override
        public void onFailure(AIMError error) {

          synchronized (lock) {
            failPendingCallbacks(error.code,
                "create im manager error: " + error.toString());
            applyState(ImState.INIT_ED);
          }
          ImLogUtil.logWarn("IMAuthHandler",
              "create im manager error: " + error.toString());
        }
      };
  public AIMEngineStartListener engineStartListener =
      new AIMEngineStartListener() {
        @Override
        public void onSuccess() {

          synchronized (lock) {
            // The engine is running either way, so both branches end in INIT_ED. Only INIT_ING
            // goes on to create the manager, using the uid saved by login.
            if (state == ImState.INIT_ING) {
              applyState(ImState.INIT_ED);
              createIMManager(IdUtil.getUserId());
            } else {
              failPendingCallbacks(-3, "login fail, engine success,"
                  + " illegal current Status: " + state);
              applyState(ImState.INIT_ED);
            }
          }
        }

        @Override
        public void onFailure(AIMError error) {
          synchronized (lock) {
            // Returning to NOT_INIT makes the next login call initEngine again.
            applyState(ImState.NOT_INIT);
            failPendingCallbacks(error.code,
                "login fail, init engine error: " + error.toString());
          }
          ImLogUtil.logWarn("IMAuthHandler", "init engine error: " + error.toString());
        }
      };
  public AIMUtListener utListener =
      new AIMUtListener() {
        @Override
        public void OnCountReport(
            String moduleName,
            String metricName,
            double value,
            HashMap<String, String> extMap) {
          // extMap goes to the counter as a JSON string.
          AppMonitor.Counter.commit(moduleName, metricName, JsonUtil.toJson(extMap), value);
        }

        @Override
        public void OnStatReport(
            String moduleName,
            String metricName,
            HashMap<String, String> dimensionMap,
            HashMap<String, Double> measureMap) {
          MeasureValueSet measureSet = MeasureValueSet.create();
          // Null or empty maps give an empty measure set and an empty dimension set.
          if (measureMap != null && !measureMap.isEmpty()) {
            for (Map.Entry<String, Double> entry : measureMap.entrySet()) {
              measureSet.setValue(entry.getKey(), entry.getValue());
            }
          }

          DimensionValueSet dimensionValueSet = DimensionValueSet.create();
          if (dimensionMap != null) {
            dimensionValueSet.setMap(dimensionMap);
          }
          AppMonitor.Stat.commit(moduleName, metricName, dimensionValueSet, measureSet);
        }

        @Override
        public void OnSuccessReport(
            String moduleName, String metricName, HashMap<String, String> extMap) {
          AppMonitor.Alarm.commitSuccess(moduleName, metricName, JsonUtil.toJson(extMap));
        }

        @Override
        public void OnFailReport(
            String moduleName,
            String metricName,
            int code,
            String msg,
            HashMap<String, String> extMap) {
          AppMonitor.Alarm.commitFail(moduleName, metricName, JsonUtil.toJson(extMap),
              String.valueOf(code), msg);
        }

        @Override
        public void OnStatRegister(
            String moduleName,
            String metricName,
            ArrayList<String> dimensions,
            ArrayList<String> measures) {
          // Null or empty lists register an empty measure set or dimension set.
          MeasureSet measureSet = MeasureSet.create();
          if (measures != null && !measures.isEmpty()) {
            for (String m : measures) {
              measureSet.addMeasure(m);
            }
          }

          DimensionSet dimensionSet = DimensionSet.create();
          if (dimensions != null && !dimensions.isEmpty()) {
            for (String d : dimensions) {
              dimensionSet.addDimension(d);
            }
          }
          AppMonitor.register(moduleName, metricName, measureSet, dimensionSet);
        }
      };

  /**
   * Double-checked locking on this; authTokenCallback is volatile, so the second check sees a
   * callback built by another thread. One instance is reused on every initEngine call.
   */
  public final void ensureAuthTokenCallback() {
    if (authTokenCallback == null) {
      synchronized (this) {
        if (authTokenCallback == null) {
          authTokenCallback = new ImTokenCallback(config);
        }
      }
    }
  }

  /**
   * Falls back to "Asia/Shanghai" when the default zone is missing or has an empty id.
   */
  public final String getTimeZoneId() {
    String tz = "";
    TimeZone tzInfo = TimeZone.getDefault();
    if (tzInfo != null) {
      tz = tzInfo.getID();
    }

    return TextUtils.isEmpty(tz) ? "Asia/Shanghai" : tz;
  }

  /**
   * Needs session.manager to be set. The listener is removed before it is added, so repeated calls
   * register it only once.
   */
  public final void authenticate() {
    applyState(ImState.LOGIN_ING);
    AIMAuthService authService = session.manager.GetAuthService();
    authService.RemoveListener(authListener);
    authService.AddListener(authListener);
    authService.Login();
  }

  /**
   * The services are copied into session before the state changes. The method ends by starting
   * login, so state leaves here as LOGIN_ING, not MANAGER_CREATED.
   */
  public final void bindManager(AIMManager aimManager) {
    session.manager = aimManager;
    session.convService = session.manager.GetConvService();
    session.groupService = session.manager.GetGroupService();
    session.msgService = session.manager.GetMsgService();
    session.mediaService = session.manager.GetMediaService();
    applyState(ImState.MANAGER_CREATED);
    AuthManager.getInstance().onManagerReady();
    registerUtListener(aimManager);
    authenticate();
    ImLogUtil.logVerbose("IMAuthHandler", "imManagerCreated() aimManager:"
        + aimManager + ",aimManager.GetConvService():" + aimManager.GetConvService()
        + ",aimManager.GetGroupService():" + aimManager.GetGroupService()
        + ",aimManager.GetMsgService():" + aimManager.GetMsgService() +
        ",aimManager.GetMediaService():" + aimManager.GetMediaService());
  }

  /**
   * Creates the engine only once but applies all settings on every call. With no config or no
   * setting service the queued logins fail and state stays unchanged.
   */
  public final void initEngine() {

    if (config == null) {
      failPendingCallbacks(-3, "you are not initialize.");
      return;
    }
    if (session.engine == null) {
      session.engine = AIMEngine.CreateAIMEngine();
    }

    AIMSettingService aimSettingService = session.engine.GetSettingService();
    if (aimSettingService != null) {
      aimSettingService.SetDataPath(PathUtil.getDataPath());
      aimSettingService.SetAppKey(config.appKey);
      aimSettingService.SetAppName(serverkey.getSdRoot());
      aimSettingService.SetAppVersion(AppVersion.getAppVersion());
      aimSettingService.SetDeviceId(config.deviceId);
      aimSettingService.SetDeviceName(Build.MODEL);
      aimSettingService.SetDeviceType(Build.MANUFACTURER);
      aimSettingService.SetOSName("Android");
      aimSettingService.SetOSVersion(String.valueOf(Build.VERSION.SDK_INT));
      aimSettingService.SetDeviceLocale(Locale.getDefault().getLanguage());
      aimSettingService.SetTimeZone(getTimeZoneId());
      ensureAuthTokenCallback();
      aimSettingService.SetAuthTokenCallback(authTokenCallback);

      aimSettingService.SetLonglinkServerAddress(config.longLinkServerAddress);

      ArrayList<AIMMediaHost> mediaHosts = new ArrayList<>();
      // One media host built from config.mediaHost, with null as the first argument.
      mediaHosts.add(new AIMMediaHost(null, config.mediaHost));
      aimSettingService.SetMediaHost(mediaHosts);
      aimSettingService.SetFileUploadServerAddress(config.fileUploadServerAddress);

      aimSettingService.SetLongLinkConnectionType(
          AIMConnectionType.CONNECTION_TYPE_BIFROST);
      AIMEngine.SetLogHandler(0, new AIMLogHandler() {
        @Override
        public void OnLog(int level, String text) {
          // Maps SDK levels 1 to verbose, 2 to warn, 3 to error and 4 to info. Any other level
          // goes to debug.
          switch (level) {
            case 1:
              ImLogUtil.logVerbose("AIM_SDK", text);
              break;
            case 2:
              ImLogUtil.logWarn("AIM_SDK", text);
              break;
            case 3:
              ImLogUtil.logError("AIM_SDK", text);
              break;
            case 4:
              ImLogUtil.logInfo("AIM_SDK", text);
              break;
            default:
              ImLogUtil.logDebug("AIM_SDK", text);
              break;
          }
        }
      });

      // Set before Start so that engineStartListener finds INIT_ING when it reports.
      applyState(ImState.INIT_ING);
      session.engine.Start(engineStartListener);
    } else {
      failPendingCallbacks(-1, "initEngine fail, SettingService is null.");
    }
  }

  public final void registerUtListener(AIMManager aimManager) {

    if (aimManager == null) {
      return;
    }
    AIMUtService aimUtService = aimManager.GetUtService();
    if (aimUtService != null) {
      aimUtService.RemoveListener(utListener);
      aimUtService.AddListener(utListener);
    }
  }

  /**
   * Takes this and then lock, both reentrant, so nested applyState calls do not block. In LOGIN_ED
   * the callback succeeds at once and uid is not saved. Otherwise uid replaces any saved user and
   * the callback is queued. The ifs below move on from the current state. In INIT_ING,
   * MANAGER_CREATING or LOGIN_ING nothing starts here, and the callback waits for the step already
   * running.
   */
  public synchronized void login(String uid, LoginCallback callback) {
    synchronized (lock) {
      if (state == ImState.LOGIN_ED) {
        if (callback != null) {
          callback.onSuccess();
        }
        return;
      }

      IdUtil.saveUid(uid);
      if (callback != null) {
        pendingCallbacks.add(callback);
      }
      // After initEngine the state is INIT_ING or unchanged, so the next two checks do not fire in
      // the same call.
      if (state == ImState.NOT_INIT) {
        initEngine();
      }
      if (state == ImState.INIT_ED) {
        createIMManager(IdUtil.getUserId());
      }
      if (state == ImState.MANAGER_CREATED) {
        authenticate();
      }
    }
  }

  /**
   * Every state that may have a manager returns to INIT_ED and fails queued logins. The callback
   * is answered by LogoutListener, or at once when there is no manager. session.manager is null
   * afterwards in both cases.
   */
  public synchronized void logout(LoginCallback callback) {
    synchronized (lock) {
      switch (state) {
        case MANAGER_CREATING:
        case MANAGER_CREATED:
        case LOGIN_ING:
        case LOGIN_ED:
          failPendingCallbacks(-3, "you are signing out.");

          applyState(ImState.INIT_ED);
          IdUtil.clearUser();
          LogoutListener logoutListener = new LogoutListener(callback);

          if (session.manager != null) {
            AIMAuthService authService = session.manager.GetAuthService();
            authService.Logout(logoutListener);
          } else {
            logoutListener.OnSuccess();
          }
          session.manager = null;
          break;
        default:
          // NOT_INIT, INIT_ING or INIT_ED with no saved uid counts as not logged in.
          if (TextUtils.isEmpty(IdUtil.getUid())) { // 是否已登录
            if (callback != null) {
              callback.onError(new ImError(-3, "you are not login."));
            }
            ImLogUtil.logWarn("IMAuthHandler",
                String.format("%s, you are not login.", "logout fail"));
          } else {
            failPendingCallbacks(-3, "you are signing out.");

            // Resets to NOT_INIT, so the next login runs initEngine again, which reuses the
            // existing engine. If an engine start is still running, its result finds a state other
            // than INIT_ING and ends in INIT_ED.
            applyState(ImState.NOT_INIT);
            IdUtil.clearUser();
            if (callback != null) {
              callback.onSuccess();
            }
          }
      }
    }
  }

  /**
   * Answers one logout callback once the SDK logout finishes.
   */
  public class LogoutListener extends AIMLogoutListener {

    public LoginCallback callback;

    public LogoutListener(LoginCallback callback) {
      this.callback = callback;
    }

    @Override
    public void OnFailure(AIMError error) {
      synchronized (lock) {
        if (callback != null) {
          callback.onError(new ImError(error));
        }
      }
      ImLogUtil.logWarn("IMAuthHandler", "login fail, uid is " + IdUtil.getUid());
    }

    @Override
    public void OnSuccess() {
      synchronized (lock) {
        // Sets INIT_ED again, because a login may have changed state while the logout was running.
        applyState(ImState.INIT_ED);
        if (callback != null) {
          callback.onSuccess();
        }
      }
      ImLogUtil.logVerbose("IMAuthHandler", "login success, uid is " + IdUtil.getUid());
    }
  }

  /**
   * Also clears the saved user. Each queued callback gets one error and the queue is emptied.
   */
  public final void failPendingCallbacks(int errorCode, String msg) {
    ImLogUtil.logVerbose("IMAuthHandler", "login fail: " + errorCode + "/" + msg);
    IdUtil.clearUser();
    if (!pendingCallbacks.isEmpty()) {
      for (LoginCallback callback : pendingCallbacks) {
        if (callback != null) {
          callback.onError(new ImError(errorCode, msg));
        }
      }
    }
    pendingCallbacks.clear();
  }

  /**
   * Leaves the saved user in place. Each queued callback gets one success and the queue is
   * emptied.
   */
  public final void succeedPendingCallbacks() {
    ImLogUtil.logVerbose("IMAuthHandler", "login success.");
    if (!pendingCallbacks.isEmpty()) {
      for (LoginCallback callback : pendingCallbacks) {
        if (callback != null) {
          callback.onSuccess();
        }
      }
    }
    pendingCallbacks.clear();
  }

  /**
   * Callers may already hold lock; the nested synchronized is reentrant.
   */
  public final void applyState(ImState state) {
    synchronized (lock) {
      this.state = state;
    }
  }
}
