/*
 * Implements JsBridgeHandler with four empty methods, so every call from an Ajx context is
 * accepted and ignored. The callback given to invokeWithCallback is never invoked.
 */
package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

public class NoOpAjxCallback implements JsBridgeHandler {
    @Override
    public void invokeNative(IAjxContext context, String name) {

    }

    @Override
    public void invokeWithCallback(IAjxContext context, String name, String data, JsFunctionCallback callback) {

    }

    @Override
    public void sendEvent(IAjxContext context, String name, String param) {

    }

    @Override
    public void requestData(IAjxContext context, String name) {

    }
}
