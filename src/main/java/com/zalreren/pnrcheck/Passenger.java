/*
 * Holds one passenger's booking status and current status as fixed strings, set once in the
 * constructor and read back through the two getters.
 */
package com.zalreren.pnrcheck;

public class Passenger {

	private final String bookingStatus;
	private final String currentStatus;

	public Passenger(String bookingStatus, String currentStatus){
		this.bookingStatus=bookingStatus;
		this.currentStatus=currentStatus;
	}

	public String getBookingStatus() {
		return bookingStatus;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

}
