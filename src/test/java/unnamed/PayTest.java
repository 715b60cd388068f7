package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void anOrderPaidWithAlipayComesBackUnpaidAndTheDeviceGetsAToken() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        PayProxy pay = new PayProxy();
        List<PayResult> results = new ArrayList<>();
        List<Boolean> onMainThread = new ArrayList<>();
        // The result arrives asynchronously, so it is awaited. The callback must run on the main
        // looper.
        pay.pay("app_id=2021000000000001&biz_content={\"out_trade_no\":\"A100\",\"total_amount\":\"23.50\"}", activity, result -> {
            results.add(result);
            onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
        });
        ImageLoadingTest.await(() -> !results.isEmpty());
        assertEquals("6001", results.get(0).resultStatus);
        assertTrue(onMainThread.get(0));

        List<Object> token = new ArrayList<>();
        pay.initDeviceToken((resultString, code) -> {
            token.add(resultString);
            token.add(code);
        });
        ImageLoadingTest.await(() -> !token.isEmpty());
        // The token must be 32 lowercase hex characters, and the code must be 0.
        assertTrue(((String) token.get(0)).matches("[0-9a-f]{32}"));
        assertEquals(0, token.get(1));
    }
}
