/*
 * Keeps one shared flag saying whether the device is charging over USB, updated by a receiver for
 * battery-changed broadcasts. register must be called with a context before the flag can change.
 * Until a broadcast arrives, isCharging returns false.
 */
package app.util.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMonitor {

	public static class SingletonHolder {
		public static final BatteryMonitor instance = new BatteryMonitor();
	}

	public static BatteryMonitor getInstance() {
		return SingletonHolder.instance;
	}
	
	public BatteryMonitor() {}
	
	public boolean usbCharging = false;
	
	public void register(Context context) {
		IntentFilter filt = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Any registration failure is swallowed, which leaves the flag at false.
		try {
			context.registerReceiver(batteryReceiver, filt);
		} catch(Throwable t) {
		}
	}

	public boolean isCharging() {
		return usbCharging;
	}
	
	public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing status reads as -1 and counts as not charging.
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			if (isCharging) {
				int chargingType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
				// True only for USB. AC or wireless charging, or a missing plugged extra (-1),
				// gives false.
				usbCharging = chargingType == BatteryManager.BATTERY_PLUGGED_USB;
			} else {
				usbCharging = false;
			}
		}
		
	};
	
}
