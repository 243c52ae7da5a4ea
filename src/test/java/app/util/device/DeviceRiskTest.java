/*
 * Checks DeviceInfo's risk and charging signals under Robolectric. The developer-options and ADB
 * checks read Settings.Secure. Both are false while the settings are unset and true once they are
 * set to 1. The battery check registers a receiver through monitorBattery and then sends
 * ACTION_BATTERY_CHANGED broadcasts. Across the three cases, isCharging is true only for status
 * CHARGING plugged into USB. AC charging and USB while discharging both read false.
 */
package app.util.device;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceRiskTest {

    @Test
    public void riskSignalsFollowTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(DeviceInfo.isDevelopmentEnabled(app));
        assertFalse(DeviceInfo.isAdbEnabled(app));
        // These are the Settings.Secure keys the two checks are expected to read.
        Settings.Secure.putInt(app.getContentResolver(), "development_settings_enabled", 1);
        Settings.Secure.putInt(app.getContentResolver(), "adb_enabled", 1);
        assertTrue(DeviceInfo.isDevelopmentEnabled(app));
        assertTrue(DeviceInfo.isAdbEnabled(app));
    }

    @Test
    public void batteryMonitorTellsUsbCharging() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver must be registered before any broadcast is sent, or the state is never
        // updated.
        DeviceInfo.getInstance().monitorBattery(app);
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        // Broadcasts are delivered on the main looper, so it must be idled before isCharging is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(DeviceInfo.isCharging());

        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(DeviceInfo.isCharging());

        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(DeviceInfo.isCharging());
    }

    /**
     * Builds a battery broadcast with only the status and plug-type extras set.
     */
    private static Intent battery(int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }
}
