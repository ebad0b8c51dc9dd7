/*
 * Reads the device's cached position through a Context, asking the GPS provider first and the
 * network provider only when GPS has nothing. It never requests a fresh fix.
 */
package com.dratara.locationmap.navigation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GlobalPositioningSystem {

	/**
	 * The device's last known location: the GPS provider's, else the network provider's.
	 */
	public static Location getLastLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// Null when neither provider has a cached fix, so callers must check for null.
		return location;
	}
}
