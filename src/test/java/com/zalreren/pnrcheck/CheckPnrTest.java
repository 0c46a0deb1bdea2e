package com.zalreren.pnrcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckPnrTest {

	private CheckPnr activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(CheckPnr.class).setup().get();
	}

	@Test
	public void startShowsPnrFieldButtonAndShareMenu() {
		assertTrue(activity.findViewById(R.id.pnr_number) instanceof EditText);
		assertTrue(activity.findViewById(R.id.btnCheck) instanceof Button);
		Toolbar actionBar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
		assertEquals("Share", actionBar.getMenu().findItem(R.id.action_share).getTitle());
	}

	@Test
	public void backFinishes() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
