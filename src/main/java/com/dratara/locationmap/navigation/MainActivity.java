/*
 * Home screen of a navigation app with four image buttons, a banner ad and one shared interstitial
 * ad that gates the navigation, nearby-place and route actions. A gated action shows the
 * interstitial if one has loaded, or else opens its target at once. Each gated tap also replaces
 * the ad's close listener, so closing the ad reloads it and opens the target of the action tapped
 * last. The route button opens a dialog with two autocomplete fields whose keystrokes start
 * ParseData tasks that fetch Places autocomplete predictions on a background thread and then, on
 * the UI thread, install them as the shared adapter of both fields. The location button opens a
 * maps URL for the last known position, and onCreate offers the settings screen when GPS is off.
 */
package com.dratara.locationmap.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Covers inflating the dialog layout with a null parent in showInputDialog.
 */
@SuppressLint("InflateParams")
public class MainActivity extends Activity {

	// ---Google places api key---
	private String api = "YOUR_GOOGLE_PLACES_API_KEY";
	private ArrayAdapter<String> _Array_Adapter;
	/**
	 * The list that the next ParseData captures and fills; it is replaced with a fresh list before
	 * each request so no two tasks write to one list.
	 */
	private ArrayList<String> _Names;
	private AutoCompleteTextView Ac_tv1;
	private AutoCompleteTextView Ac_tv2;
	private JSONArray _Json_Array = null;
	private String[] _Search_Text;
	private JSONObject json;
	/**
	 * Last built autocomplete URL; it is rebuilt on every keystroke but only read when a ParseData
	 * is constructed.
	 */
	private String url;
	private InputMethodManager _Input_Method_Manager;
	private static final String _TAG = "predictions";
	private ImageButton _Ib_near, _Ib_route, _Ib_destination, _Ib_location;
	private ConnectivityManager _Net_Connection_Manager;
	/**
	 * Both are fetched once in onCreate, so the location button tests the network state as it was
	 * when the activity was created.
	 */
	private NetworkInfo mWifi, networkInfo;
	private WifiManager wifiManager;
	private AdView AdView1;
	/**
	 * One interstitial shared by every gated action; whichever action set its close listener last
	 * decides what opens when an ad is closed.
	 */
	private InterstitialAd Interstitial_Ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdView1 = findViewById(R.id.adView1);
		_Ib_destination = findViewById(R.id.btn1);
		_Ib_route = findViewById(R.id.btn2);
		_Ib_near = findViewById(R.id.btn3);
		_Ib_location = findViewById(R.id.btn4);
		AdRequest adRequest = new AdRequest.Builder().build();
		AdView1.loadAd(adRequest);
		_Net_Connection_Manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mWifi = _Net_Connection_Manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		networkInfo = _Net_Connection_Manager.getActiveNetworkInfo();
		Interstitial_Ad = new InterstitialAd(this);
		Interstitial_Ad.setAdUnitId(getString(R.string.interstitial_id));
		// A request is started here and again after every close, so an ad can be ready for the
		// next gated tap.
		RqstInterstitial();
		// Until a gated button is tapped, closing an ad only reloads it; each gated action
		// replaces this listener with its own.
		Interstitial_Ad.setAdListener(new AdListener(){
			   @Override
			   public void onAdClosed(){
				   RqstInterstitial();
			   }
			});
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// When GPS is off the user is offered the location settings; show() does not block, so the
		// rest of setup continues either way.
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {	
			alertbox("Gps Status!!", "Your GPS is: OFF");
		}
		// Start Point
		_Ib_destination.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// If an ad is ready it is shown and Maps waits for the close callback set below;
				// otherwise Maps opens now.
				if(Interstitial_Ad.isLoaded()){
					//--Displaying Intersitial Ads--
					Interstitial_Ad.show();
				}else{
					// --Intent to open Google map Navigation(Direction) page--
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="));
					// Limits the intent to the Google Maps app so no other handler is chosen.
					myIntent.setPackage("com.google.android.apps.maps");
					startActivity(myIntent);
				}
				// Set after show() on the same thread, so it is in place before the close callback
				// runs; it replaces any listener another button set.
				Interstitial_Ad.setAdListener(new AdListener(){
				   @Override
				   public void onAdClosed(){
					   //--Loading Interstitial Ad--
					   RqstInterstitial();
					   //--Intent to open Google map Navigation(Direction) page--
					   Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="));
					   myIntent.setPackage("com.google.android.apps.maps");
					   startActivity(myIntent);
				   }
				});
			}
		});

		// End Point
		_Ib_route.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showInputDialog();
			}
		});
		// Nearest place
		_Ib_near.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(Interstitial_Ad.isLoaded()){
					Interstitial_Ad.show();
				}else{
					Intent myintent = new Intent(MainActivity.this,Near_Activity.class);
					startActivity(myintent);
				}
				Interstitial_Ad.setAdListener(new AdListener(){
				   @Override
				   public void onAdClosed(){
					   //--Loading Interstitial Ad--
					   RqstInterstitial();
					   Intent myintent = new Intent(MainActivity.this,Near_Activity.class);
						startActivity(myintent);   
				   }
				});
			}
		});

		// --Location Button Section--
		_Ib_location.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				// Either an active connected network or a connected Wi-Fi, both as captured in
				// onCreate, lets the tap through.
				if ( (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) || mWifi.isConnected() ) {
					Location location = GlobalPositioningSystem.getLastLocation(getApplicationContext());
					// Until the device has had a fix there is no location to open.
					if (location == null) return;
					// For latitude 12.5 and longitude -3.25 the query becomes q=12.5,-3.25(your
					// Current Location)&iwloc=A&hl=es.
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q="
							+ location.getLatitude() + "," + location.getLongitude()
							+ "(your Current Location)" + "&iwloc=A&hl=es"));
					startActivity(myIntent);     
				}else {
						Toast.makeText(getApplicationContext(),"Please connect to internet",Toast.LENGTH_LONG).show();
					  }
			}
		});
	}

	// ----Getting starting and ending city----
	public void showInputDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
		// The view is handed to the dialog builder, which supplies its own container, so no parent
		// is given.
		View promptView = layoutInflater.inflate(R.layout.sta_desti, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( MainActivity.this);
		alertDialogBuilder.setView(promptView);
		Ac_tv1 = promptView.findViewById(R.id.local_tv1);
		Ac_tv2 = promptView.findViewById(R.id.local_tv2);

		// --Fetching google api data for starting city--
		Ac_tv1.setThreshold(0);
		_Names = new ArrayList<String>();
		Ac_tv1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// The URL is built from the first piece of the split text before the length check,
				// so url changes even on ignored keystrokes; a request runs only when the split
				// yields at most one piece. An empty field splits into one empty piece and so
				// requests with an empty input.
				_Search_Text = Ac_tv1.getText().toString().trim().split("");
				// Location and radius are fixed, so every request is biased toward the same point
				// whatever the device position.
				url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + _Search_Text[0] + "&location=37.76999,-122.44696&radius=500&sensor=true&key=" + api;
				if (_Search_Text.length > 1) {
					return;
				} else {
					_Names = new ArrayList<String>();
					// Logs the URL only up to the key parameter.
					Log.d("URL", url.substring(0, url.indexOf("&key=")));
					// The task copies url and _Names when it is constructed, so the values set
					// just above are the ones it uses.
					new ParseData().execute();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The green icon marks the start field only while it is empty.
				if (s.toString().length() > 0) {
					Ac_tv1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				} else {
					Ac_tv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.grn_img, 0, 0, 0);
				}
			}
		});
		// ----Fetching google api data for destination----
		Ac_tv2.setThreshold(1);
		_Names = new ArrayList<String>();
		Ac_tv2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Same rule as the start field: only a split of at most one piece starts a
				// request.
				_Search_Text = Ac_tv2.getText().toString().trim().split("");
				url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + _Search_Text[0] + "&location=37.76999,-122.44696&radius=500&sensor=true&key=" + api;
				if (_Search_Text.length > 1) {
					return;
				} else {

					_Names = new ArrayList<String>();
					Log.d("URL", url.substring(0, url.indexOf("&key=")));
					new ParseData().execute();
				}

			}
			@Override
			public void afterTextChanged(Editable s) {
				// The pink icon likewise marks the destination field only while it is empty.
				if (s.toString().length() > 0) {
					Ac_tv2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				} else {
					Ac_tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pnk_img, 0, 0, 0);
				}
			}
		});

		// Not cancelable, so the dialog closes only through its OK or Cancel button.
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								_Input_Method_Manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								// Both fields sit in the same dialog window, so the destination
								// field's token hides the keyboard opened by either.
								_Input_Method_Manager.hideSoftInputFromWindow( Ac_tv2.getWindowToken(), 0);
								final String from = Ac_tv1.getText().toString();
								final String to = Ac_tv2.getText().toString();
								// matches("") is true only for an empty string, so a field holding
								// only spaces passes these checks.
								if (from.matches("") && to.matches("")) {
									Toast.makeText(getApplicationContext(),"Enter both city name",Toast.LENGTH_SHORT).show();
								} else if (from.matches("")) {
									Toast.makeText(getApplicationContext(),"Enter 1st city name",Toast.LENGTH_SHORT).show();
								} else if (to.matches("")) {
									Toast.makeText(getApplicationContext(),"Enter 2nd city name",Toast.LENGTH_SHORT).show();
								} else {
									// Both names reach Map_Activity as the extras from and to,
									// either now or after the ad closes.
									if (Interstitial_Ad.isLoaded()) {
										//--Displaying Interstitial Ads--
										  Interstitial_Ad.show();
										} else {
											Intent intent = new Intent(MainActivity.this,Map_Activity.class);
											intent.putExtra("from", from);
											intent.putExtra("to", to);
											startActivity(intent);
										}
										// The final locals from and to are captured here, so the
										// ad path sends the names read at this tap.
										Interstitial_Ad.setAdListener(new AdListener(){
										 @Override
										 public void onAdClosed(){
											 //--Loading interstitial Ads--
											 RqstInterstitial();
											 Intent intent = new Intent(MainActivity.this,Map_Activity.class);
											 intent.putExtra("from", from);
											 intent.putExtra("to", to);
											 startActivity(intent);
										 }
								     });
								   }
						     }
					      })
				.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	//----Sending request to interstitial Ad----
	private void RqstInterstitial() {
		 // Builds a fresh default request on each call.
		 AdRequest adRequest = new AdRequest.Builder().build();
		 Interstitial_Ad.loadAd(adRequest);
	}
	// ----Parsing the city name----
	public class ParseData extends AsyncTask<Void, Integer, Void> {
		// The url and list of the keystroke that made this task. A later keystroke's task
		// fills and shows its own list, never this one.
		private final String task_Url = url;
		private final ArrayList<String> task_Names = _Names;

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread; a null result leaves this task's list empty, and an
			// empty adapter is still installed afterwards.
			json = new JsonParser().getJSONFromUrl(task_Url);
			if (json != null) {
				try {
					// Each prediction contributes its description text; a JSONException stops the
					// loop but keeps the entries already added.
					_Json_Array = json.getJSONArray("predictions");
					for (int i = 0; i < _Json_Array.length(); i++) {
						String description = _Json_Array
								.getJSONObject(i)
								.getString("description");
						Log.d("description", description);
						task_Names.add(description);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the UI thread; the adapter wraps this task's own list.
			_Array_Adapter = new ArrayAdapter<String>(
					getApplicationContext(),
					android.R.layout.simple_list_item_1, task_Names) {

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {

					View view = super.getView(position, convertView,
							parent);
					TextView textView = view.findViewById(android.R.id.text1);

					// Every suggestion row's text is forced to black.
					textView.setTextColor(Color.BLACK);

					return view;
				}
			};
			// One adapter serves both fields, so the suggestions from the latest finished task
			// appear in whichever field is used.
			Ac_tv1.setAdapter(_Array_Adapter);
			Ac_tv2.setAdapter(_Array_Adapter);

		}
	}
	
	
	
	protected void alertbox(String title, String mymessage) 
	{
		// Not cancelable, so back cannot dismiss it; only its two buttons close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage("Your Device's GPS is Disable")
		       .setCancelable(false)
		       .setTitle("Gps Status")
		       .setPositiveButton("Gps On",
		          new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int id) {
		                   //--Launch settings activity--
		                 Intent myIntent = new Intent(  Settings.ACTION_LOCATION_SOURCE_SETTINGS );
		                 startActivity(myIntent);         
		                  dialog.cancel();
		              }
		          }
		          )
		           .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		             //--Just close the dialog box and do nothing--
		            dialog.cancel();
		            }
		      });
		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	public void onBackPressed(){
		// Ends this activity directly when back is pressed.
		finish();
	}
}
