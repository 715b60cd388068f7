package com.bridarel.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.bailongma.app.BaseMapApplication;
import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import blmpkg.com.blm.business.wing.WingApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndShowsTheMapActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseMapApplication);
        // The application Robolectric created must be the same one WingApplication hands out.
        assertEquals(RuntimeEnvironment.getApplication(), WingApplication.getApplication());
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.container));
        assertEquals(activity.getContainer(), activity.findViewById(R.id.container));
    }

    /**
     * Each activity named com.bridarel.passenger.<pkg>.<Name>Activity must show a root view whose
     * id is <pkg>_activity_<name in lower case>. For example, trip.PayActivity needs
     * trip_activity_pay.
     */
    @Test
    public void everyPassengerActivityOpensItsLayout() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        int opened = 0;
        for (ActivityInfo info : pm.getPackageInfo("com.bridarel.passenger", PackageManager.GET_ACTIVITIES).activities) {
            String name = info.name;
            // \w matches no dot, so only classes exactly two segments below the package are
            // checked. ddshare activities are left out.
            if (!name.matches("com\\.bridarel\\.passenger\\.\\w+\\.\\w+Activity") || name.contains("ddshare")) {
                continue;
            }
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            String[] parts = name.split("\\.");
            String layout = parts[3] + "_activity_" + parts[4].replace("Activity", "").toLowerCase();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // getIdentifier gives 0 for a missing id, so a missing layout id fails the assertion
            // below with the activity's name.
            int id = activity.getResources().getIdentifier(layout, "id", "com.bridarel.passenger");
            assertEquals(name, id, content.getChildAt(0).getId());
            opened++;
        }
        // Pins the number of matching activities. Adding or removing one means updating this
        // count.
        assertEquals(27, opened);
    }
}
