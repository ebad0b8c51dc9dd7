/*
 * Shows a grid of place categories and, when one is tapped, hands a search for that category to a
 * maps app through a geo intent, while keeping one interstitial ad loaded in the background.
 * onCreate builds the ad and requests the first one, reads the category labels from resources, and
 * binds them with the icon table to the grid through CustomAdapter. The grid position is the only
 * key shared by the labels, the icons and the switch in the click listener, so all three must stay
 * in the same order. Pressing back shows the ad if one has loaded and finishes when it closes, or
 * finishes at once otherwise.
 */
package com.dratara.locationmap.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Near_Activity extends FragmentActivity {

	/**
	 * Cell labels, filled in onCreate from R.array.place. Their count drives the grid size, so
	 * this array must not be longer than Place_TypeIcon.
	 */
	public static String[] Place_Type = null;

	/**
	 * Holds the geo URI built for the most recent tap. It is overwritten on every click and read
	 * only inside that same click branch.
	 */
	private Uri Uri_cls;

	/**
	 * Holds the intent for the most recent tap. Like Uri_cls, it carries no state between clicks.
	 */
	private Intent Intent_Class;

	/**
	 * Icon per grid cell, indexed by the same position as Place_Type and the click switch. For
	 * example, index 3 is the bank icon, and case 3 searches "banks".
	 */
	public static int[] Place_TypeIcon = new int[] { R.drawable.arpot_img,
			R.drawable.atm_img, R.drawable.bkry_img, R.drawable.bnk_img,
			R.drawable.bs_stat_img, R.drawable.saln_img,
			R.drawable.bk_stre_img, R.drawable.nght_clb_img,
			R.drawable.cfe_img, R.drawable.collg_img, R.drawable.curt_img,
			R.drawable.cr_rpar_img, R.drawable.carentl_img,
			R.drawable.doc_img, R.drawable.furni_str_img, R.drawable.fd_img,
			R.drawable.gm_img, R.drawable.hosptal_img, R.drawable.hlth_img,
			R.drawable.lundry_img, R.drawable.lawyer_img,
			R.drawable.mosque_img, R.drawable.sperstre_img,
			R.drawable.museum_img, R.drawable.pharmacy_img,
			R.drawable.prking_img, R.drawable.pst_offce_img,
			R.drawable.resta_img, R.drawable.schl_img,
			R.drawable.trvl_agcy_img, R.drawable.trnstat_img,
			R.drawable.unversty_img, R.drawable.zo_img };

	/**
	 * Created once in onCreate. onBackPressed later replaces the listener set here.
	 */
	private InterstitialAd Interstitial_Ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near);


		// The ad object must exist before RqstInterstitial runs, because that method calls loadAd
		// on this field.
		Interstitial_Ad = new InterstitialAd(this);
		// The ad unit id comes from string resources, so it can be changed without touching this
		// code.
		Interstitial_Ad.setAdUnitId(getString(R.string.interstitial_id));
		// Starts loading the first ad at once, so it has a chance to be ready by the time the user
		// presses back.
		RqstInterstitial();
		// load a new ad once the shown one is closed
		Interstitial_Ad.setAdListener(new AdListener() {

			public void onAdClosed() {
				RqstInterstitial();
			}
		});

		// The labels are assigned to the static field before the adapter is built, since the
		// adapter takes this array and sizes the grid from its length.
		Place_Type = getResources().getStringArray(R.array.place);

		GridView gridview = findViewById(R.id.grid11);
		// The adapter receives the labels and icons as parallel arrays; getView reads both at the
		// same position.
		gridview.setAdapter(new CustomAdapter(Near_Activity.this, Place_Type,
				Place_TypeIcon));

		// Each tap maps the cell position to a fixed search term. A position with no matching case
		// does nothing.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				switch (position) {

				case 0:
					// A geo URI with coordinates 0,0 and a q search term. For example, tapping
					// cell 0 produces "geo:0,0?q=airports".
					Uri_cls = Uri.parse("geo:0,0?q=airports");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					// Restricting the intent to one package means only that app is asked to handle
					// it. If that package has no activity for ACTION_VIEW on this URI,
					// startActivity throws ActivityNotFoundException.
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 1:
					Uri_cls = Uri.parse("geo:0,0?q=atms");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 2:
					Uri_cls = Uri.parse("geo:0,0?q=bakerys");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 3:
					Uri_cls = Uri.parse("geo:0,0?q=banks");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 4:
					// Each case from here on follows the same four steps as case 0; only the q
					// term differs.
					Uri_cls = Uri.parse("geo:0,0?q=busstations");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 5:
					Uri_cls = Uri.parse("geo:0,0?q=salons");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 6:
					Uri_cls = Uri.parse("geo:0,0?q=bookstores");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 7:
					Uri_cls = Uri.parse("geo:0,0?q=clubs");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 8:
					Uri_cls = Uri.parse("geo:0,0?q=cafes");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 9:
					Uri_cls = Uri.parse("geo:0,0?q=colleges");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 10:
					Uri_cls = Uri.parse("geo:0,0?q=courthouses");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 11:
					Uri_cls = Uri.parse("geo:0,0?q=carrepair");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 12:
					Uri_cls = Uri.parse("geo:0,0?q=carrental");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 13:
					Uri_cls = Uri.parse("geo:0,0?q=doctors");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 14:
					Uri_cls = Uri.parse("geo:0,0?q=furniturestore");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 15:
					Uri_cls = Uri.parse("geo:0,0?q=food");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 16:
					Uri_cls = Uri.parse("geo:0,0?q=gyms");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 17:
					Uri_cls = Uri.parse("geo:0,0?q=hospitals");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 18:
					Uri_cls = Uri.parse("geo:0,0?q=health");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 19:
					Uri_cls = Uri.parse("geo:0,0?q=laundry");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 20:
					Uri_cls = Uri.parse("geo:0,0?q=lawyers");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 21:
					Uri_cls = Uri.parse("geo:0,0?q=mosque");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 22:
					// Cell 22 uses the supermarket icon, but its search term is "markets", so the
					// label and icon do not spell out the query.
					Uri_cls = Uri.parse("geo:0,0?q=markets");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 23:
					Uri_cls = Uri.parse("geo:0,0?q=museums");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 24:
					Uri_cls = Uri.parse("geo:0,0?q=pharmacy");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 25:
					Uri_cls = Uri.parse("geo:0,0?q=parking");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 26:
					Uri_cls = Uri.parse("geo:0,0?q=postoffices");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 27:
					Uri_cls = Uri.parse("geo:0,0?q=restaurants");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 28:
					Uri_cls = Uri.parse("geo:0,0?q=schools");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 29:
					Uri_cls = Uri.parse("geo:0,0?q=travelagency");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				case 30:
					Uri_cls = Uri.parse("geo:0,0?q=trainstation");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 31:
					Uri_cls = Uri.parse("geo:0,0?q=university");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;
				case 32:
					// Case 32 is the last cell, which matches index 32 of Place_TypeIcon, the
					// final entry. A longer label array would produce cells with no matching case.
					Uri_cls = Uri.parse("geo:0,0?q=zoo");
					Intent_Class = new Intent(android.content.Intent.ACTION_VIEW,
							Uri_cls);
					Intent_Class.setPackage("com.google.android.apps.maps");
					startActivity(Intent_Class);
					break;

				}
			}
		});
	}

	// request a new interstitial ad
	private void RqstInterstitial() {
		// A new request is built on every call. The ad object is reused, so each load replaces
		// whatever it held before.
		AdRequest adRequest = new AdRequest.Builder().build();
		Interstitial_Ad.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// show ads on backpress
		if (Interstitial_Ad.isLoaded()) {
			// Showing the ad does not finish the activity here. The listener set below finishes it
			// once the ad is closed.
			Interstitial_Ad.show();
		} else {
			// With no ad loaded, back closes the screen immediately. The listener set below is
			// still attached afterwards.
			finish();
		}
		// Replaces the onCreate listener. From now on, closing an ad both requests a new one and
		// finishes the activity.
		Interstitial_Ad.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				RqstInterstitial();
				// finish comes after the reload request, so loading starts before the activity
				// goes away.
				finish();
			}
		});
	}

	/**
	 * Feeds the grid one cell per label. Cells are built from two parallel arrays, so icons must
	 * have at least as many entries as labels.
	 */
	public class CustomAdapter extends BaseAdapter {
		String[] labels;
		Context context;
		int[] imageId;
		private LayoutInflater inflater = null;

		public CustomAdapter(Near_Activity activity, String[] placeLabels,
				int[] placeIcons) {
			labels = placeLabels;
			context = activity;
			imageId = placeIcons;
			// The inflater comes from the activity passed in, which is also kept as the adapter's
			// context.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The label count alone sets the number of cells. For example, 33 labels give 33 cells,
		 * indexed 0 to 32.
		 */
		public int getCount() {
			return labels.length;
		}

		/**
		 * Returns the position itself, boxed as an Integer, rather than a label or an icon.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Groups the two child views of one cell. It is created fresh in each getView call and is
		 * not stored on the view.
		 */
		public class Holder {
			TextView tv;
			ImageView img;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			View rowView;
			// A new cstm_lst view is inflated on every call, and convertView is never read, so
			// each cell gets its own view.
			rowView = inflater.inflate(R.layout.cstm_lst, null);
			holder.tv = rowView.findViewById(R.id.textView1);
			holder.img = rowView.findViewById(R.id.imageView1);

			// Both lookups use the same position. The text is always drawn in white, whatever the
			// layout sets.
			holder.tv.setText(labels[position]);
			holder.tv.setTextColor(Color.WHITE);
			// An index past the end of imageId throws ArrayIndexOutOfBoundsException, which is why
			// Place_Type may be no longer than Place_TypeIcon.
			holder.img.setImageResource(imageId[position]);
			return rowView;
		}

	}

}
