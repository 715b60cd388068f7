/*
 * Runs Alipay payments and device-token setup, and delivers both results on the thread that owns
 * handler. pay hands a PayTaskRunnable to TaskRunner, while the token client calls back into
 * TokenInitListener. Each helper packs its callback and result into a holder object and posts it
 * as message 1 (payment) or 2 (token); handleMessage unpacks the holder and calls the callback
 * there. Both helpers hold the proxy only weakly, so if the proxy is collected before a result
 * arrives, the result is dropped and the callback never runs.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.deviceid.DeviceTokenClient;
import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayProxy {

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs PayProxy, so that
	 * thread needs a Looper, and all result callbacks run on it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResultMessage result = (PayResultMessage) msg.obj;
				if (result != null) {
					// The raw result map is wrapped in a PayResult before the listener sees it.
					PayResult payResult = new PayResult(result.result);
					ResultListener<PayResult> callback = result.callback;
					if (callback != null) {
						callback.onResult(payResult);
					}
				}
				break;
			case 2:
				TokenResultMessage tokenResult = (TokenResultMessage) msg.obj;
				if (tokenResult != null) {
					ResultCallback callback = tokenResult.callback;
					if (callback != null) {
						callback.onResult(tokenResult.resultString, tokenResult.code);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public void initDeviceToken(ResultCallback callback) {
		DeviceTokenClient deviceTokenClient = DeviceTokenClient.getInstance(AppContext.getContext());
		deviceTokenClient.initToken("YOUR_APP_NAME", "YOUR_APP_KEY", new TokenInitListener(this, callback));
	}

	public void pay(final String orderInfo, final Activity activity, final ResultListener<PayResult> callback) {
		logInfo("AlipayProxy. pay. info: %s", orderInfo);
		// Empty order info or a missing activity returns silently, and the callback is never
		// invoked.
		if (TextUtils.isEmpty(orderInfo) || activity == null) {
			return;
		}
		TaskRunner.execute(new PayTaskRunnable(this, orderInfo, activity, callback));
	}

	private static final class TokenInitListener implements DeviceTokenClient.InitResultListener {

		private WeakReference<PayProxy> ownerRef;
		private ResultCallback callback;

		public TokenInitListener(PayProxy proxy, ResultCallback callback) {
			ownerRef = new WeakReference<PayProxy>(proxy);
			this.callback = callback;
		}

		@Override
		public void onResult(String token, int code) {
			if (ownerRef == null || ownerRef.get() == null) {
				return;
			}

			// A local strong reference keeps the proxy reachable while the message is built and
			// posted.
			PayProxy proxy = ownerRef.get();
			if (proxy == null) {
				return;
			}

			TokenResultMessage result = new TokenResultMessage();
			result.callback = callback;
			result.resultString = token;
			result.code = code;

			Message message = new Message();
			message.what = 2;
			message.obj = result;
			proxy.handler.sendMessage(message);

		}

	}

	private static final class PayTaskRunnable implements Runnable {

		private WeakReference<PayProxy> ownerRef;
		private String orderInfo;
		private Activity activity;
		private ResultListener<PayResult> callback;

		public PayTaskRunnable(PayProxy proxy, String orderInfo, Activity activity,
				ResultListener<PayResult> callback) {
			ownerRef = new WeakReference<PayProxy>(proxy);
			this.orderInfo = orderInfo;
			this.activity = activity;
			this.callback = callback;
		}

		@Override
		public void run() {
			if (ownerRef == null || ownerRef.get() == null) {
				return;
			}

			PayProxy proxy = ownerRef.get();
			if (proxy == null) {
				return;
			}

			if (TextUtils.isEmpty(orderInfo) || activity == null) {
				return;
			}

			PayTask alipay = new PayTask(activity);
			alipay.getVersion();
			// payV2 blocks until the payment flow ends; true asks the SDK to show its loading
			// indicator.
			Map<String, String> result = alipay.payV2(orderInfo, true);
			logInfo("AlipayProxy. pay. result: %s", result.toString());

			PayResultMessage message = new PayResultMessage();
			message.callback = callback;
			message.result = result;

			Message msg = new Message();
			msg.what = 1;
			msg.obj = message;
			proxy.handler.sendMessage(msg);

		}
	}

	/**
	 * Message payloads that pair a result with the callback that must receive it, so one handler
	 * can serve many requests in flight.
	 */
	private static final class PayResultMessage {

		private ResultListener<PayResult> callback;
		private Map<String, String> result;

		public PayResultMessage() {
		}
	}

	private static final class TokenResultMessage {

		private ResultCallback callback;
		private String resultString;
		private int code;

		public TokenResultMessage() {

		}
	}

	public interface ResultCallback {
		void onResult(String resultString, int code);
	}

	public static void logInfo(String format, Object... args) {
		
	}

	public static void logError(String message, Throwable throwable, Object... args) {
		
	}

}
