package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.bridarel.passenger.R;
import com.bridarel.passenger.ddshare.DDShareActivity;
import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The share handler checks the package manager for this package and its versionCode, so the
     * tests fake an install with the chosen version.
     */
    static void installDingTalk(Activity activity, int versionCode) {
        PackageInfo dingTalk = new PackageInfo();
        dingTalk.packageName = DDShareApiFactory.DINGTALK_PACKAGE;
        dingTalk.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(dingTalk);
    }

    static String lastToast() {
        // The toast is posted, so the looper must idle before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast)).getText().toString();
    }

    static DingTalkShareHandler share(List<Object> results) {
        ShareEntity.ShareParams params = new ShareEntity.ShareParams();
        params.url = "https://m.bridarel.com/trip/A100";
        params.title = "我的行程";
        params.content = "行程 A100 的实时位置";
        params.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        DingTalkShareHandler handler = new DingTalkShareHandler(params);
        // Only the first value of each callback is kept: -2 when the share stops before sending,
        // DingTalk's error code otherwise.
        handler.callback = values -> results.add(values[0]);
        return handler;
    }

    @Test
    public void aLinkGoesToDingTalkAndItsAnswerReachesThePage() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        List<Object> results = new ArrayList<>();
        share(results).shareLink();
        // Without DingTalk installed, the user is told to install it and the page gets -2.
        assertEquals(activity.getString(R.string.share_pls_install_dingding), lastToast());
        assertEquals(-2, results.get(0));

        installDingTalk(activity, DDShareApiFactory.SUPPORTED_VERSION);
        share(results).shareLink();
        // The newest request is the one this share just sent.
        SendMessageToDD.Req sent = (SendMessageToDD.Req) DDShareApiFactory.sent.get(DDShareApiFactory.sent.size() - 1);
        assertEquals("https://m.bridarel.com/trip/A100", ((DDWebpageMessage) sent.mMediaMessage.mMediaObject).mUrl);
        assertEquals("我的行程", sent.mMediaMessage.mTitle);
        assertEquals("行程 A100 的实时位置", sent.mMediaMessage.mContent);
        // The thumbnail is built from the params' bitmap and must not be empty.
        assertTrue(sent.mMediaMessage.mThumbData.length > 0);
        // Still one result: sending does not call back. Only DingTalk's answer does.
        assertEquals(1, results.size());

        Intent answer = new Intent().putExtra(BaseResp.KEY_ERR_CODE, 0); // DingTalk's answer: shared
        // Starting the callback activity with the answer forwards its error code to the page and
        // finishes the activity.
        DDShareActivity callback = Robolectric.buildActivity(DDShareActivity.class, answer).setup().get();
        assertEquals(0, results.get(1));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void dingTalkTooOldForSharingIsTold() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // One below SUPPORTED_VERSION is too old.
        installDingTalk(activity, DDShareApiFactory.SUPPORTED_VERSION - 1);
        int sent = DDShareApiFactory.sent.size();
        List<Object> results = new ArrayList<>();
        share(results).shareLink();
        assertEquals(activity.getString(R.string.share_check_dingding_version), lastToast());
        assertArrayEquals(new Object[] {-2}, results.toArray());
        // A too-old DingTalk gets nothing sent.
        assertEquals(sent, DDShareApiFactory.sent.size());
    }

    @Test
    public void aTextSharedThroughTheSystemSheetComesBackToItsCallback() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        List<Object> results = new ArrayList<>();
        AppShareManager.getInstance().share(results::add, activity, "行程 A100");
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("行程 A100", send.getStringExtra(Intent.EXTRA_TEXT));
        // A cancelled chooser reports false.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(false, results.get(0));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null); // request 1000 again, no share under way
        assertEquals(1, results.size());
    }
}
