/*
 * Supplies the IM service with fresh auth tokens. When the service asks for a user's token,
 * OnCallback posts a request through fetchToken and turns the reply into an OnSuccess or OnFailure
 * call on the service's callback. A reply counts as success only when the HTTP status is 200 and
 * the JSON body's code field is 1, and its data object must then hold accessToken and
 * refreshToken. Each outcome is also logged as an IM event. config supplies the device id and app
 * key sent with each request.
 */
package unnamed;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.android.ark.AIMAuthTokenCallback;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;
import com.alibaba.android.ark.AIMUserId;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.server.aos.serverkey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * IM Token 签发回调
 * 1.向服务端请求IMToken
 * 2.收到服务端返回值后回调OnSuccess or OnFailure
 */
public class ImTokenCallback extends AIMAuthTokenCallback {

    /**
     * Source of deviceId and appKey for every token request; it is read on each fetch, so a change
     * applies to the next one.
     */
    public ImConfig config;

    public ImTokenCallback(ImConfig config) {
        this.config = config;
    }

    @Override
    public void OnCallback(AIMUserId aimUserId, final AIMAuthTokenGotCallback aimAuthTokenGotCallback) {
        // IM 服务检测Token过期时，应用需要在这个方法中立即请求自己的服务器签发新Token，
        // 然后回调调用aimAuthTokenGotCallback.OnSuccess()告诉IM服务，切记，不要延时回调。
        fetchToken(aimUserId.uid, new HttpRequestHelper.ResponseCallback() {

            @Override
            public void onResponse(int code,int subCode,String data,String message) {


                if(code==200)
                {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing code field defaults to 0, which falls into the failure branch.
                        int rcode =  jsonObject.optInt("code",0);
                        if(rcode == 1)
                        {
                            // tokens are left out of the log
                            JSONObject logObject = new JSONObject(jsonObject.toString());
                            // Removing data from the copy only keeps jsonObject intact for the
                            // token read below.
                            logObject.remove("data");
                            Map<String, String> map = new HashMap<>();
                            map.put("action","IMTokenCallback.success");
                            map.put("msg",logObject.toString());
                            SdkLogger.logEvent("native", "IM", map);

                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            // getString throws if either token is missing, and so does a null
                            // dataObj; both cases land in the catch and report failure -5.
                            String accessToken = dataObj.getString("accessToken");
                            String refreshToken = dataObj.getString("refreshToken");
                            aimAuthTokenGotCallback.OnSuccess(new AIMAuthToken(accessToken,refreshToken));
                        }else{
                            Map<String, String> map = new HashMap<>();
                            map.put("action","IMTokenCallback.failed");
                            map.put("msg",jsonObject.toString());
                            SdkLogger.logEvent("native", "IM", map);
                            onFailure(-5,jsonObject.optString("message","server error!"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        Map<String, String> map = new HashMap<>();
                        map.put("action","IMTokenCallback.failed");
                        map.put("msg",e.getMessage());
                        SdkLogger.logEvent("native", "IM", map);
                        onFailure(-5,e.getLocalizedMessage());
                    }
                }else{
                    Map map = new HashMap();
                    map.put("action","IMTokenCallback.failed");
                    map.put("msg","httpStatusCode:"+code);
                    SdkLogger.logEvent("native", "IM", map);
                    // Non-200 replies pass the raw response body as the failure reason.
                    onFailure(-5,data);
                }


            }

            // All three failure paths report code -5 and prefix the reason, so the service sees
            // one error code whatever the cause.
            public final void onFailure(int errorCode,String reason) {
                aimAuthTokenGotCallback.OnFailure(errorCode, "fetch token http error:" + reason);

            }

        });
    }




    public final void fetchToken(String appUid,HttpRequestHelper.ResponseCallback listener) {

        final String url = serverkey.getHostAosLog()+"/api/v1/driver/im/login/dingtalk";



        HashMap<String, Object> param = new HashMap<>();
        param.put("deviceId",config.deviceId);
        param.put("appKey",config.appKey);
        param.put("appUid",appUid);
        String dataStr = "appUid:"+appUid+" deviceId:"+config.deviceId;


        ArrayList<String> keys = new ArrayList<>();
        keys.add("_yy_eid");
        keys.add("_yy_ts");

        keys.add("channel");
        keys.add("appUid");
        keys.add("appKey");


        HttpRequestHelper aosRequest = new HttpRequestHelper(AMapAppGlobal.getApplication());
        aosRequest.send(url,param,keys,true,listener);
    }

}
