// Stands in for Alibaba AIM's AIMAuthService: signs a device in with a token the app fetches.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class AIMAuthService {
    final AIMManager manager;
    final CopyOnWriteArraySet<AIMAuthListener> listeners = new CopyOnWriteArraySet<>();
    volatile boolean authed;

    AIMAuthService(AIMManager manager) {
        this.manager = manager;
    }

    public void AddListener(AIMAuthListener listener) {
        listeners.add(listener);
    }

    public void RemoveListener(AIMAuthListener listener) {
        listeners.remove(listener);
    }

    public void Login() {
        status(AIMConnectionStatus.CS_CONNECTING);
        AIMAuthTokenCallback tokens = manager.engine.settings.authTokenCallback;
        if (tokens == null) {
            failed(AIMServer.BAD_TOKEN, "no auth token callback set");
            return;
        }
        status(AIMConnectionStatus.CS_AUTHING);
        tokens.OnCallback(manager.user, new AIMAuthTokenGotCallback() {
            @Override
            public void OnSuccess(AIMAuthToken token) {
                if (token == null || token.accessToken == null || !token.accessToken.startsWith(manager.uid() + ".")) {
                    failed(AIMServer.BAD_TOKEN, "the token is not for " + manager.uid());
                    return;
                }
                AIMServer.cloud.signIn(manager);
                authed = true;
                manager.ut.success("login", ext());
                AIMEngine.log(1, "signed in: " + manager.uid());
                status(AIMConnectionStatus.CS_AUTHED);
                ArrayList<AIMConversation> convs = AIMServer.cloud.conversationsOf(manager.uid());
                for (AIMConvListListener listener : manager.conv.listListeners) {
                    listener.OnRefreshedConversations(convs);
                }
            }

            @Override
            public void OnFailure(int code, String reason) {
                failed(code, reason);
            }
        });
    }

    public void Logout(AIMLogoutListener listener) {
        AIMServer.cloud.signOut(manager);
        authed = false;
        status(AIMConnectionStatus.CS_UNCONNECTED);
        listener.OnSuccess();
    }

    void kickout(String reason) {
        authed = false;
        status(AIMConnectionStatus.CS_UNCONNECTED);
        for (AIMAuthListener listener : listeners) {
            listener.OnKickout(reason);
        }
    }

    private void failed(int code, String reason) {
        status(AIMConnectionStatus.CS_UNCONNECTED);
        manager.ut.fail("login", code, reason, ext());
        for (AIMAuthListener listener : listeners) {
            listener.OnGetAuthCodeFailed(code, reason);
        }
    }

    private void status(AIMConnectionStatus status) {
        for (AIMAuthListener listener : listeners) {
            listener.OnConnectionStatusChanged(status);
        }
    }

    private HashMap<String, String> ext() {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("uid", manager.uid());
        return ext;
    }
}
