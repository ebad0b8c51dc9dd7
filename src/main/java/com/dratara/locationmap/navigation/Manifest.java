package com.dratara.locationmap.navigation;

public final class Manifest{
	
	/**
	 * Holds the full permission name, prefixed with the app package.
	 */
	public static final class permission {
		/**
		 * Permission to receive Maps data.
		 */
		public static final String MAPS_RECEIVE="com.dratara.locationmap.navigation.MAPS_RECEIVE";
	}
}
