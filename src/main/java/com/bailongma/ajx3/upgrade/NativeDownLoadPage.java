package com.bailongma.ajx3.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Ajx3UpgradeManager;
import unnamed.BundleResultInfo;
import unnamed.TaskRunner;

/**
 * Runs a bundle update and reports "success" or "fail" once to the JS callback in
 * "call_back_info", then closes the page.
 */
public class NativeDownLoadPage extends AbstractBasePage implements Ajx3UpgradeManager.UpdateResultCallback,
        Ajx3UpgradeManager.LoadListener, Ajx3UpgradeManager.StartCallback {
    public TextView statusView;
    public BundleResultInfo result = new BundleResultInfo();
    public boolean started;
    public boolean answered;

    @Override
    protected View onCreateView(Context context) {
        statusView = new TextView(context);
        statusView.setText("…");
        Ajx3UpgradeManager.getInstance().setUpdateCallback(this);
        return statusView;
    }

    @Override
    public void onShow() {
        // only_load_no_down 2: start on the bundles already on disk, download nothing
        if (!started && Integer.valueOf(2).equals(arguments.getObject("only_load_no_down"))) {
            startEngine();
        }
    }

    @Override
    public void onUpdateResult(BundleResultInfo info, int status) {
        result = info;
        // Status 4 shows count and size and starts the diff load. Status 2 starts the engine at
        // once. Any other status fails.
        if (status == 4) {
            statusView.setText(info.totalNumber + " / " + info.spaceSize / 1024 + " KB");
            Ajx3UpgradeManager.getInstance().loadingListener = this;
            Ajx3UpgradeManager.getInstance().diffLoader.startLoad();
        } else if (status == 2) {
            startEngine();
        } else {
            answer("fail");
        }
    }

    @Override
    public void onSuccess() {
        result.successNum = result.totalNumber;
        result.successByteSize = Ajx3UpgradeManager.getInstance().diffLoader.getSizes()[1];
        statusView.setText(result.successNum + " / " + result.successByteSize / 1024 + " KB");
        // The engine start is handed to TaskRunner instead of running inside this load callback.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                startEngine();
            }
        });
    }

    @Override
    public void onFailed() {
        answer("fail");
    }

    @Override
    public void onReady() {
        answer("success");
    }

    @Override
    public void onError() {
        answer("fail");
    }

    public final void startEngine() {
        started = true;
        Ajx3UpgradeManager.getInstance().start(false, true, this);
    }

    public final void answer(String status) {
        // Several callbacks can end the flow. Only the first answer reaches JS and finishes the
        // page.
        if (answered) {
            return;
        }
        answered = true;
        // Precondition: "call_back_info" holds a JsFunctionCallback.
        JsFunctionCallback callback = (JsFunctionCallback) arguments.getObject("call_back_info");
        try {
            callback.callback(new JSONObject().put("status", status).put("total", result.totalNumber)
                    .put("size", result.successByteSize).toString());
        } catch (JSONException e) {
            // Fallback message that carries only the status.
            callback.callback("{\"status\":\"" + status + "\"}");
        }
        finish();
    }
}
