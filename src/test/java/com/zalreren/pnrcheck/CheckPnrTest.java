package com.zalreren.pnrcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckPnrTest {

	private static Process server;
	private static String serverUrl;
	private CheckPnr activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/PnrServer.java", "0").start();
		// Blocks until the server prints its first line, which it does only after start(), so the
		// port is bound before any test runs.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		serverUrl = line.substring(line.lastIndexOf(' ') + 1);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void start() {
		// Set again before every test, because checkToastsEachMistake points the property at a
		// dead port and would otherwise leave it there for the tests that follow.
		System.setProperty("pnrcheck.server", serverUrl);
		activity = Robolectric.buildActivity(CheckPnr.class).setup().get();
	}

	/** Types the PNR, presses the button and waits for the answer. */
	private void check(String pnr) throws InterruptedException {
		EditText field = (EditText) activity.findViewById(R.id.pnr_number);
		field.setText(pnr);
		// Marks the field as the focused view, as it would be after a user typed in it, before the
		// button is clicked.
		shadowOf(activity).setCurrentFocus(field);
		activity.findViewById(R.id.btnCheck).performClick();
		// Captures the dialog the click opened; when none opens, as with a 9-digit PNR, this may
		// be an older dialog or null, and the loop below stops at once if it is null or not
		// showing.
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waits at most 200 × 50 ms = 10 s; each pass idles the main looper so that results posted
		// from a background thread are delivered and can dismiss the dialog.
		for (int i = 0; i < 200 && progress != null && progress.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsPnrFieldButtonAndShareMenu() {
		assertTrue(activity.findViewById(R.id.pnr_number) instanceof EditText);
		assertTrue(activity.findViewById(R.id.btnCheck) instanceof Button);
		Toolbar actionBar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
		assertEquals("Share", actionBar.getMenu().findItem(R.id.action_share).getTitle());
	}

	@Test
	public void checkShowsTrainJourneyAndEachPassenger() throws Exception {
		check("4215678901");
		// ShadowDialog still returns the dialog after it is dismissed, so its message can be
		// checked once the check has finished.
		assertEquals("Getting Status..", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pnrView).getVisibility());
		assertEquals("12951", text(R.id.txtTrainNumber));
		assertEquals("MUMBAI RAJDHANI", text(R.id.txtTrainName));
		assertEquals("24-12-2026", text(R.id.txtDoj));
		assertEquals("BVI", text(R.id.txtFrom));
		assertEquals("NDLS", text(R.id.txtTo));
		assertEquals("3A", text(R.id.txtClass));
		assertEquals("CHART NOT PREPARED", text(R.id.txtChart));
		ListView passengers = (ListView) activity.findViewById(R.id.lstPassengers);
		assertEquals(2, passengers.getAdapter().getCount());
		// Position 1 is the second passenger; a null convertView makes the adapter build a fresh
		// row.
		View row = passengers.getAdapter().getView(1, null, passengers);
		assertEquals("Passenger 2", ((TextView) row.findViewById(R.id.txtPassengerName)).getText().toString());
		assertEquals("WL 12,GNWL", ((TextView) row.findViewById(R.id.txtBookingStatus)).getText().toString());
		assertEquals("RAC 3", ((TextView) row.findViewById(R.id.txtCurrentStatus)).getText().toString());
	}

	@Test
	public void checkToastsEachMistake() throws Exception {
		// Nine digits, one short of the required ten.
		check("421567890");
		assertEquals("Please Enter 10 digit PNR", ShadowToast.getTextOfLatestToast());
		check("1111111111");
		assertEquals("Invalid PNR Number.", ShadowToast.getTextOfLatestToast());
		// Binding port 0 and then closing it gives a port that is very likely unused, so the
		// request is refused and the app reports that the server did not respond.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("pnrcheck.server", "http://localhost:" + closed.getLocalPort());
		check("4215678901");
		assertEquals("Server not responding, Please try again after some time.", ShadowToast.getTextOfLatestToast());
		// With no active network reported, this check is expected to fail before any request is
		// made.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		check("4215678901");
		assertEquals("No internet connectivity", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsCheckedStatusAsText() throws Exception {
		shadowOf(activity).clickMenuItem(R.id.action_share);
		assertEquals("Please check for PNR status before sharing.", ShadowToast.getTextOfLatestToast());
		check("1111111111");
		// Clears the toast left by check, so the next assertion reads the toast raised by sharing
		// and not the same text from checking.
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.action_share);
		assertEquals("Invalid PNR Number.", ShadowToast.getTextOfLatestToast());
		check("4215678901");
		shadowOf(activity).clickMenuItem(R.id.action_share);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// A header line is followed by one line per passenger, numbered from 1, each giving the
		// booking status, a comma and a space, then the current status.
		assertEquals("PNR:4215678901, TRAIN:12951, MUMBAI RAJDHANI, DOJ:24-12-2026\n1)B2,34,GN, CNF\n2)WL 12,GNWL, RAC 3",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backFinishes() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hmacIsLowerCaseHexOfHmacSha1UnderAppKey() {
		// openssl dgst -sha1 -hmac YOUR_PRIVATE_KEY of "PNR:4215678901"
		assertEquals("ad9cebdac243dcf7bde0257d597826928c9aafe7", GetApiUrl.getHmac("PNR:4215678901"));
	}
}
