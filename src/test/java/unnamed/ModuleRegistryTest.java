package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleRegistryTest {

    @Test
    public void theStartRegistersTheModulesThatCallersRead() {
        // No activity is built here, so the global application is set by the app start alone.
        assertEquals(RuntimeEnvironment.getApplication(), AMapAppGlobal.getApplication());
        ModuleRegistry registry = ModuleRegistry.getInstance();
        assertEquals("bridarel_passenger", AppConfig.appKey);
        // NetworkStateTest reads text_toast from toasts built on this layout.
        View toast = LayoutInflater.from(AMapAppGlobal.getApplication()).inflate(registry.getNetModule().getToastLayoutId(), null);
        assertNotNull(toast.findViewById(R.id.text_toast));
        assertNotNull(registry.getImageModule());
    }
}
