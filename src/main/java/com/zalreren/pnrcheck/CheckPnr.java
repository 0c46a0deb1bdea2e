/*
 * Lets the user enter a PNR number, fetch its status over HTTP as JSON and see the train and
 * passenger details, or share them as plain text. fetchStatus checks the input and network, then
 * starts a PnrStatus task. The task's background step downloads and parses the response into a
 * Pnr. Its UI-thread step stores that result in mPnr and fills the views, and the share menu item
 * later reads mPnr. Ad views are wired up in onCreate, and closing the smart wall ad is what
 * finishes the activity.
 */
package com.zalreren.pnrcheck;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.todx.oycf174231.AdListener;
import com.todx.oycf174231.AdView;
import com.todx.oycf174231.Prm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class CheckPnr extends ActionBarActivity {
	/**
	 * Looked up again on every fetchStatus call rather than once in onCreate.
	 */
	private EditText pnrText;
	private ProgressDialog pd;
	/**
	 * Holds the last result delivered to onPostExecute; it is null before any lookup and again
	 * after a failed one, and the share action depends on it.
	 */
	private Pnr mPnr;
	/**
	 * Tag used when logging ad errors in adCallbackListener.
	 */
	public static final String APP_TAG = "PnrCheck";
	public static final boolean debug=false;
	private Prm prm;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_check_pnr);
			AdView adView = (AdView) this.findViewById(R.id.myAdView);
			adView.setAdListener(adlistener);

			// The Prm is built with this activity and adCallbackListener, so that listener's
			// callbacks act on this activity.
			if (prm == null)
				prm = new Prm(this, adCallbackListener, true);
			prm.runSmartWalllAd();
	    }


		@Override
		public void onBackPressed() {
			// Back does not finish directly; the activity ends only if this call throws, or later
			// through onSmartWallAdClosed.
			try {
				prm.runCachedAd(this, AdListener.AdType.smartwall);
			} catch (Exception e) {
				finish();
			}
		}
	    

	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.check_pnr, menu);
	        return true;
	    }
	    
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {			
			// Share has three outcomes: no lookup yet or a failed one (mPnr null), an invalid PNR,
			// or a text share of the result.
			case R.id.action_share:
				// check if mPnr is not null
				if(mPnr!=null){
					
					if(mPnr.isValid()){
						// For example, it gives "PNR:<num>, TRAIN:<no>, <name>, DOJ:<date>"
						// followed by one line per passenger.
						String pnr = "PNR:"+mPnr.getPnrNum() + ", TRAIN:" + mPnr.getTrainNum() + ", " + 
								mPnr.getTrainName() + ", DOJ:" + mPnr.getDoj() +  getPassengerDataAsString();
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_TEXT, pnr);
						sendIntent.setType("text/plain");
						startActivity(sendIntent);
					}else{
						Toast toast = Toast.makeText(getApplicationContext(), "Invalid PNR Number.", Toast.LENGTH_LONG);
						toast.show();
					}

				}else{
					Toast toast = Toast.makeText(getApplicationContext(), "Please check for PNR status before sharing.", Toast.LENGTH_LONG);
					toast.show();
				}
				
				// Returning true marks the item as handled, so the superclass never sees
				// action_share.
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
	    
	    /**
	     * Numbers passengers from 1, each on its own line as booking status then current status;
	     * for two passengers it gives "\n1)B1, C1\n2)B2, C2", and an empty list gives "".
	     */
	    private String getPassengerDataAsString(){
	    	String result="";
	    	List<Passenger> passengers = mPnr.getPassengers();
	    	int pIndex=1;
	    	for(Passenger p: passengers){
	    		result+="\n"+pIndex+")"+p.getBookingStatus()+", "+p.getCurrentStatus();
	    		pIndex++;
	    	}
	    	return result;
	    }
		
	    
	    /**
	     * Takes a View so it can serve as a click handler.
	     */
	    public void fetchStatus(View view){
	    	 
	    	//get pnr number
	    	pnrText = (EditText) findViewById(R.id.pnr_number);
	    	String pnrNum = pnrText.getText().toString();
	    	
	    	//check if pnrNum is of 10 digit
	    	if(pnrNum.length()<10){
	    		Toast toast = Toast.makeText(getApplicationContext(), "Please Enter 10 digit PNR", Toast.LENGTH_LONG);
				toast.show();
	    	}else{	    		
	    		//check network status
	    		ConnectivityManager cm =
		                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		        
		        //close the soft keypad
		        InputMethodManager inputManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		        // The keyboard is hidden before the network check, so it closes even when the
		        // offline toast follows.
		        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        
		        //if network status not available alert user
		        if(activeNetwork==null || !activeNetwork.isConnected()){
		        	Toast toast = Toast.makeText(getApplicationContext(), "No internet connectivity", Toast.LENGTH_LONG);
		        	toast.show();
		        }else{
		        	//maker request to the server
		        	new PnrStatus().execute(pnrNum);
		        }
	    	}
	    }
	    
	    /**
	     *  Request for server thread using AsyncTask
	     */
	    private class PnrStatus extends AsyncTask<String,Void,Pnr>{

	    	
	    	/**
	    	 * Runs on the UI thread before doInBackground, so the dialog is up before the request
	    	 * starts.
	    	 */
	    	@Override
	    	protected void onPreExecute() {
	    		super.onPreExecute();
	    		//Initialize and show Progress Dialog
	    		pd = new ProgressDialog(CheckPnr.this);
	    		pd.setMessage("Getting Status..");
		        pd.setCancelable(false);
	    		pd.show();   		
	    	}


			/**
			 * Every checked failure, including a JSON key missing from the response, becomes a
			 * null result, which onPostExecute reports as "Server not responding".
			 */
			@Override
	    	protected Pnr doInBackground(String... params) {
	    		try {
					return getStatus(params[0]);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    		return null;	    		
	    	}

	    	// Builds the request URL for the PNR number, connects and parses the response.
			private Pnr getStatus(String num) throws IOException, XmlPullParserException, JSONException {
				InputStream is= null;
				try {
					// The URL comes from GetApiUrl.getPnrCheckUrl, with the PNR appended as typed.
					URL url = new URL(GetApiUrl.getPnrCheckUrl(num));
					HttpURLConnection con = (HttpURLConnection) url.openConnection();

					con.setRequestMethod("GET");
					con.setDoInput(true);
					// For a 4xx or 5xx status, getInputStream throws an IOException, which also
					// ends as a null result.
					con.connect();

					is = con.getInputStream();
					
					//parse json and extract status
					Pnr pnr= getResult(is);						
					// The PNR number comes from the user's input, not from the response.
					pnr.setPnrNum(num);
					
					return pnr;

				} finally {					
					// The stream is closed even when parsing throws.
					if (is != null) {
						is.close();
					}					
				}				
			}


			private Pnr getResult(InputStream is) 
					throws XmlPullParserException, IOException, JSONException {
				Pnr pnr = new Pnr();
				String json = getStringFromInputStream(is);
				JSONObject response = new JSONObject(json);
				// The "passengers" array is required; if it is absent, getJSONArray throws and the
				// lookup fails as a server error.
				JSONArray data = response.getJSONArray("passengers");
				
				//set data to Pnr object
				if(data.length()>0){
					pnr.setTrainName(response.getString("trainName"));
	    			pnr.setTrainNum(response.getString("trainNo"));
	    			pnr.setFromStation(response.getString("trainOrigin"));
	    			pnr.setToStation(response.getString("trainDest"));
	    			pnr.setBoardingPoint(response.getString("trainBoard"));
	    			pnr.setReservationUpto(response.getString("trainEmbark"));
	    			pnr.setDoj(response.getString("trainJourney"));
	    			pnr.setTravelClass(response.getString("trainFareClass"));
	    			pnr.setChartPrepared(response.getString("chartStat"));
	    			
	    			pnr.setPassengers(getPassengerListFromJson(data));
				}else{
					// An empty array marks the PNR invalid and leaves the train fields unset.
					pnr.SetIsValid(false);
				}
				return pnr;
			}


			private List<Passenger> getPassengerListFromJson(JSONArray passengers) 
		    		throws JSONException {
		    	List<Passenger> list = new ArrayList<Passenger>();
		    	for (int i=0; i<passengers.length(); i++ ){
		    		JSONObject jObj = passengers.getJSONObject(i);
		    		// Booking status comes first and current status second, the order Passenger's
		    		// constructor takes them here.
		    		Passenger p = new Passenger(jObj.getString("trainBookingBerth"), 
		    				jObj.getString("trainCurrentStatus"));
		    		list.add(p);
		    	}
				return list;
			}
			
			// Converting InputStream to String		
			private String getStringFromInputStream(InputStream is) {

				BufferedReader br = null;
				StringBuilder sb = new StringBuilder();

				String line;
				// Lines are joined without separators, which is harmless for JSON; a read error is
				// only printed, so partial text is returned and usually fails in the JSONObject
				// constructor.
				try {
					br = new BufferedReader(new InputStreamReader(is));
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return sb.toString();

			}		

			@Override
	    	protected void onPostExecute(Pnr result) {
	    		super.onPostExecute(result);
	    		// close the dialog
	    		if(pd.isShowing()){
	    			pd.dismiss();
	    		}
	    		// mPnr is assigned before the checks, so a failed or invalid lookup replaces any
	    		// earlier result that sharing would have used.
	    		mPnr=result;
	    		if(result!=null){
	    			if(result.isValid()){
	    				displayResults(result);
	    			}else{
	    				Toast toast = Toast.makeText(getApplicationContext(),
	    						"Invalid PNR Number.", Toast.LENGTH_LONG);
	    				toast.show();
	    			}
	    		}else{
	    			//Show toast
	    			Toast toast = Toast.makeText(getApplicationContext(),
	    					"Server not responding, Please try again after some time.", Toast.LENGTH_LONG);
	    			toast.show();
	    		}
	    	}


	    	/**
	    	 * The "From" and "To" views show the boarding point and the reservation-upto station,
	    	 * not the train's origin and destination.
	    	 */
	    	private void displayResults(Pnr result) {
	    		TextView trainNum = (TextView) findViewById(R.id.txtTrainNumber);
	    		trainNum.setText(result.getTrainNum());
	    		
	    		TextView trainName = (TextView) findViewById(R.id.txtTrainName);
	    		trainName.setText(result.getTrainName());
	    		
	    		TextView doj = (TextView) findViewById(R.id.txtDoj);
	    		doj.setText(result.getDoj());
	    		
	    		TextView from = (TextView) findViewById(R.id.txtFrom);
	    		from.setText(result.getBoardingPoint());
	    		
	    		TextView to = (TextView) findViewById(R.id.txtTo);
	    		to.setText(result.getReservationUpto());
	    		
	    		TextView pnrClass = (TextView) findViewById(R.id.txtClass);
	    		pnrClass.setText(result.getTravelClass());
	    		
	    		TextView chart = (TextView) findViewById(R.id.txtChart);
	    		chart.setText(result.getChartPrepared());
	    		
	    		ListView passengerList = (ListView) findViewById(R.id.lstPassengers);
	    		// The adapter gets the application context, which it uses only to inflate rows.
	    		PassengerListAdapter pAdapter = 
	    				new PassengerListAdapter(getApplicationContext(), result.getPassengers());
	    		passengerList.setAdapter(pAdapter);
	    		LinearLayout pnrView = (LinearLayout) findViewById(R.id.pnrView);
	    		// The result panel becomes visible only after the first valid result and stays
	    		// visible for later ones.
	    		pnrView.setVisibility(View.VISIBLE);
			} 
	    }
	    
		/**
		 * Every banner callback is empty, so banner events have no effect.
		 */
		AdListener.BannerAdListener adlistener = new AdListener.BannerAdListener() {

			@Override
			public void onErrorListener(String message) {

			}

			@Override
			public void onCloseListener() {

			}

			@Override
			public void onAdLoadedListener() {

			}

			@Override
			public void onAdExpandedListner() {

			}

			@Override
			public void onAdClickListener() {

			}

			@Override
			public void noAdAvailableListener() {

			}

			@Override
			public void onAdLoadingListener() {
				
			}
		};

		AdListener adCallbackListener = new AdListener(){

			@Override
			public void onSmartWallAdClosed() {
				// Closing the smart wall ends the activity, which completes the back-press path
				// started in onBackPressed.
				finish();
			}

			@Override
			public void onSDKIntegrationError(String message) {

			}

			@Override
			public void noAdAvailableListener() {
				
			}

			@Override
			public void onSmartWallAdShowing() {
				
			}

			@Override
			public void onAdCached(AdType type) {
				
			}

			@Override
			public void onAdError(String message) {
				// Ad errors are only logged under APP_TAG, and the activity keeps running.
				Log.e(APP_TAG, message);
			}
			
		};
	    
	    
}
