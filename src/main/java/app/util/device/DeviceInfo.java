/*
 * Static checks of device state: whether developer options or ADB are switched on in secure
 * settings, whether a network interface with a matching name is up, and whether the device is
 * charging over USB through the BatteryMonitor singleton. monitorBattery must run first, or
 * isCharging stays false.
 */
package app.util.device;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class DeviceInfo {
	
	public static class SingletonHolder {
		public static DeviceInfo instance = new DeviceInfo();
	}

	public static DeviceInfo getInstance() {
		return SingletonHolder.instance;
	}
	
	public DeviceInfo() {}
	
	public static boolean isDevelopmentEnabled(Context context) {
		// A missing setting reads as 0, so an absent entry counts as disabled.
		return 0 < android.provider.Settings.Secure.getInt(context.getContentResolver(),
				"development_settings_enabled", 0);
	}
	
	public static boolean isAdbEnabled(Context context) {
		return 0 < android.provider.Settings.Secure.getInt(context.getContentResolver(),
				"adb_enabled", 0);
	}
	
	public static boolean hasActiveInterface() {
		try {
			List<NetworkInterface> netIfs = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface netIf : netIfs) {
				// Names are checked only for interfaces that are up and have at least one address.
				// A SocketException ends the scan with false.
				if (netIf.isUp() && netIf.getInterfaceAddresses().size() != 0) {
					if ("".equals(netIf.getName()) || "".equals(netIf.getName())) {
						return true;
					}
				}
			}
		} catch (SocketException e) 
		{}
		return false;
	}
	
	public static boolean isCharging() {
		return BatteryMonitor.getInstance().isCharging();
	}
	
	public void monitorBattery(Context context) {
		BatteryMonitor.getInstance().register(context);
	}
	
}
