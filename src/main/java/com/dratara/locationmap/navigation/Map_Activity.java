/*
 * Reads the "from" and "to" extras of its launching intent, opens the Maps app on a directions URL
 * built from them, and then closes itself at once.
 */
package com.dratara.locationmap.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Route between the two places of the route dialog, handed to the Google Maps app.
 */
public class Map_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String from = getIntent().getStringExtra("from");
		String to = getIntent().getStringExtra("to");
		// --Intent to open Google map route page--
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
				+ Uri.encode(from) + "&daddr=" + Uri.encode(to)));
		// Pinning the intent to the Maps app means no other viewer is offered. If that app is not
		// installed, startActivity throws ActivityNotFoundException.
		myIntent.setPackage("com.google.android.apps.maps");
		startActivity(myIntent);
		// Back returns to the main screen.
		finish();
	}
}
