/*
 * Declares the calls between native code and an Ajx context: invoking a named method with a JS
 * callback, sending an event, requesting data by key, and passing a JSON string to native.
 */
package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

/**
 * 处理Native和Ajx之间的回调数据.
 */

public interface JsBridgeHandler extends AjxBase {


    void invokeWithCallback(IAjxContext ajxContext, String methodName, String inputData, JsFunctionCallback inputCallback);

    void sendEvent(IAjxContext ajxContext, String eventName, String eventData);

    void requestData(IAjxContext ajxContext, String key);

    void invokeNative(IAjxContext ajxContext, String jsonString);

}
