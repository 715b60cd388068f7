/*
 * Passes a product id straight through to the SCTX SDK configuration.
 */
package unnamed;

import com.amap.sctx.SCTXConfig;

public class SctxConfigHelper {
    public SctxConfigHelper() {
    }

    public static void setProductId(String productId) {
        SCTXConfig.setProductId(productId);
    }
}
