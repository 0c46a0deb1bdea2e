/*
 * Carries one PNR lookup result as plain mutable fields: the PNR and train identifiers, journey
 * stations and date, class, chart state and a passenger list. A caller fills it through the
 * setters and reads it back through the getters. The valid flag is kept apart from the data, so a
 * freshly built object counts as valid until SetIsValid(false) is called.
 */
package com.zalreren.pnrcheck;

import java.util.List;

public class Pnr {

	private String pnrNum;
	private String trainNum;
	private String trainName;
	private String fromStation;
	private String toStation;
	private String boardingPoint;
	private String reservationUpto;
	private String doj;
	private String travelClass;
	private String chartPrepared;
	private List<Passenger> passengers;
	private boolean valid=true;

	public boolean isValid() {
		return valid;
	}

	/**
	 * Named with a capital S, unlike every other setter here, so callers must use this exact
	 * spelling.
	 */
	public void SetIsValid(boolean valid) {
		this.valid=valid;
	}

	public String getPnrNum() {
		return pnrNum;
	}

	public void setPnrNum(String pnrNum) {
		this.pnrNum=pnrNum;
	}

	public String getTrainNum() {
		return trainNum;
	}

	public void setTrainNum(String trainNum) {
		this.trainNum=trainNum;
	}

	public String getTrainName() {
		return trainName;
	}

	public void setTrainName(String trainName) {
		this.trainName=trainName;
	}

	public void setFromStation(String fromStation) {
		this.fromStation=fromStation;
	}

	public void setToStation(String toStation) {
		this.toStation=toStation;
	}

	public String getBoardingPoint() {
		return boardingPoint;
	}

	public void setBoardingPoint(String boardingPoint) {
		this.boardingPoint=boardingPoint;
	}

	public String getReservationUpto() {
		return reservationUpto;
	}

	public void setReservationUpto(String reservationUpto) {
		this.reservationUpto=reservationUpto;
	}

	public String getDoj() {
		return doj;
	}

	public void setDoj(String doj) {
		this.doj=doj;
	}

	public String getTravelClass() {
		return travelClass;
	}

	public void setTravelClass(String travelClass) {
		this.travelClass=travelClass;
	}

	public String getChartPrepared() {
		return chartPrepared;
	}

	public void setChartPrepared(String chartPrepared) {
		this.chartPrepared=chartPrepared;
	}

	public List<Passenger> getPassengers() {
		return passengers;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getPassengers; null is stored as given.
	 */
	public void setPassengers(List<Passenger> passengers) {
		this.passengers=passengers;
	}

}
