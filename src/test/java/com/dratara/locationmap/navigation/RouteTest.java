/*
 * Opens MainActivity's route dialog and drives its two AutoCompleteTextView fields and its OK
 * button. It checks the hand-off to Map_Activity, the toasts shown for missing input, and the
 * place suggestions filled in from background queries. openRouteDialog runs before each test and
 * rebuilds the activity, so every test starts from an empty dialog. Later steps reach the dialog
 * only through the fields it stores. The suggestion tests depend on real or paused background
 * work, and they idle the main looper so the posted results reach the adapters.
 */
package com.dratara.locationmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

	private MainActivity activity;
	private AlertDialog dialog;
	private AutoCompleteTextView from;
	private AutoCompleteTextView to;

	/**
	 * btn2 shows the route dialog, and the fields are looked up on that dialog rather than on the
	 * activity.
	 */
	@Before
	public void openRouteDialog() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btn2).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		from = dialog.findViewById(R.id.local_tv1);
		to = dialog.findViewById(R.id.local_tv2);
	}

	/**
	 * The click's effects are posted to the main looper, so idling it makes any toast or started
	 * intent visible to the assertions.
	 */
	private void ok() {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks both hops. MainActivity passes the raw names as extras, and Map_Activity URL-encodes
	 * them, so "New York" becomes New%20York.
	 */
	@Test
	public void okWithBothPlacesOpensGoogleMapsRoute() {
		from.setText("New York");
		to.setText("Boston");
		ok();
		Intent toMap = shadowOf(activity).getNextStartedActivity();
		assertEquals(Map_Activity.class.getName(), toMap.getComponent().getClassName());
		assertEquals("New York", toMap.getStringExtra("from"));
		assertEquals("Boston", toMap.getStringExtra("to"));

		Map_Activity map = Robolectric.buildActivity(Map_Activity.class, toMap).setup().get();
		Intent route = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertEquals("http://maps.google.com/maps?saddr=New%20York&daddr=Boston", route.getDataString());
		assertEquals("com.google.android.apps.maps", route.getPackage());
		assertTrue(map.isFinishing());
	}

	@Test
	public void okWithAMissingPlaceAsksForItAndStartsNothing() {
		String[][] cases = { { "", "", "Enter both city name" }, { "", "Boston", "Enter 1st city name" },
				{ "New York", "", "Enter 2nd city name" } };
		for (String[] c : cases) {
			// Reopens a fresh activity and dialog for each case so that one case's started intent
			// cannot leak into the next case's assertions.
			openRouteDialog();
			from.setText(c[0]);
			to.setText(c[1]);
			ok();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	/** Needs the local autocomplete service of stubs/places, which the test command starts. */
	@Test
	public void firstLetterSuggestsMatchingPlacesInBothFields() throws InterruptedException {
		// With the field empty, a left drawable shows. After typing, the from field loses it while
		// the to field keeps its own, and both fields share the same suggestions adapter.
		assertNotNull(from.getCompoundDrawables()[0]);
		from.setText("P");
		ListAdapter suggestions = awaitNewAdapter(null);
		assertEquals(Arrays.asList("Paris, France", "Prague, Czechia", "Porto, Portugal"), items(suggestions));
		assertSame(suggestions, to.getAdapter());
		assertNull(from.getCompoundDrawables()[0]);
		assertNotNull(to.getCompoundDrawables()[0]);

		// Clearing the text brings a new, empty adapter and restores the from field's drawable.
		from.setText("");
		assertEquals(0, awaitNewAdapter(suggestions).getCount());
		assertNotNull(from.getCompoundDrawables()[0]);
	}

	/** Retyping before the answers come: each query fills its own list, and the last one is shown. */
	@Test
	public void retypingQuicklyShowsOnlyTheLastLettersPlaces() {
		// The paused executor holds the background work of the "P", "" and "L" queries until
		// runAll. After idling, only the last query's two places may be shown, whatever order the
		// results arrive in.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		from.setText("P");
		from.setText("");
		from.setText("L");
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("London, United Kingdom", "Lisbon, Portugal"), items(from.getAdapter()));
	}

	@Test
	public void failedRequestGivesNoJson() {
		assertNull(new JsonParser().getJSONFromUrl("https://maps.googleapis.com/maps/api/place/none/json"));
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 seconds in all, idling the main looper each time so
	 * posted results land. It fails if the adapter never changes.
	 */
	private ListAdapter awaitNewAdapter(ListAdapter old) throws InterruptedException {
		for (int i = 0; i < 200 && from.getAdapter() == old; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(from.getAdapter() != old);
		return from.getAdapter();
	}

	/**
	 * Expects every adapter item to be a String; any other item type throws ClassCastException.
	 */
	private static List<String> items(ListAdapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add((String) adapter.getItem(i));
		}
		return items;
	}
}
