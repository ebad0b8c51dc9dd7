/*
 * Drives MainActivity, and the Near_Activity it launches, under Robolectric, and checks which
 * intents each button and grid cell would start without running them. Each test first shapes the
 * shadowed LocationManager or ConnectivityManager, because MainActivity reads that state when it
 * is created or clicked. It then builds a fresh activity through start() and reads the outcome
 * from the shadow's queue of started activities, the latest alert dialog or the latest toast.
 */
package com.dratara.locationmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String MAPS = "com.google.android.apps.maps";

	private final Context app = RuntimeEnvironment.getApplication();
	private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	/**
	 * setup() takes the activity through create, start and resume, so any dialog it shows on
	 * launch already exists when this returns.
	 */
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * GPS is switched off before start() so the alert appears on launch. The positive button's
	 * handling is posted to the main looper, so the test idles the looper before reading the
	 * started intent.
	 */
	@Test
	public void gpsOffShowsAlertWhoseGpsOnOpensLocationSettings() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		MainActivity activity = start();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Gps Status", shadowOf(alert).getTitle().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void navigationButtonOpensGoogleMapsNavigation() {
		MainActivity activity = start();
		// The default shadow state must not trigger the GPS alert.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		activity.findViewById(R.id.btn1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The navigation URI carries an empty query, so Maps opens navigation with no destination.
		assertEquals("google.navigation:q=", started.getDataString());
		assertEquals(MAPS, started.getPackage());
	}

	@Test
	public void nearbyButtonOpensGridWhoseCellsSearchTheirCategory() {
		MainActivity main = start();
		main.findViewById(R.id.btn3).performClick();
		Intent toNear = shadowOf(main).getNextStartedActivity();
		assertEquals(Near_Activity.class.getName(), toNear.getComponent().getClassName());

		Near_Activity near = Robolectric.buildActivity(Near_Activity.class, toNear).setup().get();
		GridView grid = near.findViewById(R.id.grid11);
		// The grid has 33 cells. Each cell's label must equal the R.array.place entry at the same
		// index and must carry an image.
		assertEquals(33, grid.getAdapter().getCount());
		for (int i = 0; i < 33; i++) {
			android.view.View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(near.getResources().getStringArray(R.array.place)[i], ((TextView) cell.findViewById(R.id.textView1)).getText().toString());
			assertNotNull(((ImageView) cell.findViewById(R.id.imageView1)).getDrawable());
		}

		// The first and last positions, 0 and 32, map to "airports" and "zoo". Both become a
		// geo:0,0?q= search pinned to the Maps app.
		grid.performItemClick(null, 0, 0);
		Intent airports = shadowOf(near).getNextStartedActivity();
		assertEquals("geo:0,0?q=airports", airports.getDataString());
		assertEquals(MAPS, airports.getPackage());
		grid.performItemClick(null, 32, 32);
		assertEquals("geo:0,0?q=zoo", shadowOf(near).getNextStartedActivity().getDataString());

		// Back from the grid finishes it.
		near.onBackPressed();
		assertTrue(near.isFinishing());
	}

	@Test
	public void backFinishesMainScreen() {
		MainActivity activity = start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * The GPS fix wins even though a network fix exists, giving q=40.5,-3.7. Clearing GPS falls
	 * back to the network fix at 51.5,-0.1. Clearing both means a click starts nothing.
	 */
	@Test
	public void locationButtonOpensLastKnownGpsElseNetworkLocation() {
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 40.5, -3.7));
		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 51.5, -0.1));
		MainActivity activity = start();

		activity.findViewById(R.id.btn4).performClick();
		assertEquals("http://maps.google.com/maps?q=40.5,-3.7(your Current Location)&iwloc=A&hl=es",
				shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		activity.findViewById(R.id.btn4).performClick();
		assertEquals("http://maps.google.com/maps?q=51.5,-0.1(your Current Location)&iwloc=A&hl=es",
				shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		activity.findViewById(R.id.btn4).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Both the active network and the Wi-Fi entry are made offline, so the click fails whichever
	 * of them MainActivity checks. It must show the toast and start no activity.
	 */
	@Test
	public void locationButtonOfflineAsksForInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		MainActivity activity = start();

		activity.findViewById(R.id.btn4).performClick();
		assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Builds a Location with only its provider and coordinates set; every other field keeps its
	 * default.
	 */
	private static Location location(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}
}
