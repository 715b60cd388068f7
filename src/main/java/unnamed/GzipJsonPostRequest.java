/*
 * Builds a POST request whose body is a JSON object of the request parameters, with any common
 * parameters nested under a "commonParams" key, encoded as UTF-8 and then gzip-compressed. Callers
 * add parameters and common parameters first; buildRequest then copies retry, timeout, priority
 * and channel settings, replaces the body and returns the same instance.
 */
package unnamed;

import android.text.TextUtils;

import com.autonavi.core.network.inter.request.HttpRequest;
import com.autonavi.core.network.inter.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class GzipJsonPostRequest extends PostRequest {

    /**
     * Created lazily by addCommonParam; while it is null buildRequest adds no commonParams key.
     */
    public Map<String, String> commonParams;

    public GzipJsonPostRequest() {
        this.setMethod(1);
        this.setContentType("text/html;charset=UTF-8");
    }

    public void addCommonParam(String k, String v) {
        // The map is created even when v is null, so a single null value still leads to an empty
        // commonParams object in the body.
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }
        // Null values are dropped, and a repeated key overwrites the earlier value.
        if (v != null) {
            commonParams.put(k, v);
        }
    }

    public HttpRequest buildRequest() {
        setRetryTimes(mRetryTimes);
        setTimeout(mTimeout);
        setPriority(mPriority);
        setChannel(mChannel);

        JSONObject jsonObject = new JSONObject();
        // A failing put stops filling the object but is only logged, so the request still goes out
        // with the entries added before it.
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                Set<Map.Entry<String, String>> entries = params.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            // 设置公共参数
            if (commonParams != null) {
                JSONObject customObj = new JSONObject();
                Set<Map.Entry<String, String>> entries = commonParams.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    customObj.put(entry.getKey(), entry.getValue());
                }
                jsonObject.put("commonParams", customObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String bodyJson = jsonObject.toString();
        byte[] bytes = null;
        try {
            bytes = bodyJson.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        setBody(bytes);

        if (TextUtils.isEmpty(mContentType)) {
            setContentType("application/x-www-form-urlencoded");
        }
        // Gzip压缩
        byte[] gzipBody = gzipBody(getBody());
        setBody(gzipBody);
        return this;
    }

    public final byte[] gzipBody(byte[] data) {
        // Empty or null input yields null; an empty JSON object still serialises to the two bytes
        // "{}", so buildRequest normally gets a compressed body.
        if (data == null || data.length <= 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // close must come before toByteArray because it finishes the deflater and writes the
            // gzip trailer.
            gzip.close();
            return out.toByteArray();
        } catch (Exception ignored) {
        }
        return null;
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

}
