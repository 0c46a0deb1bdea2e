/*
 * Supplies one row per Passenger to a ListView, showing each one's current and booking status
 * under a 1-based "Passenger n" label. The list passed in is kept by reference and must be
 * non-null, since getCount calls size on it.
 */
package com.zalreren.pnrcheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PassengerListAdapter extends BaseAdapter{

	/**
	 * Kept as given, so changes made by the caller show up on the next adapter query.
	 */
	private final List<Passenger> passengerList;
	private final Context context;
	
	public PassengerListAdapter(Context context, List<Passenger> list){
		this.passengerList=list;
		this.context=context;
	}
	
	@Override
	public int getCount() {
		return this.passengerList.size();
	}

	@Override
	public Passenger getItem(int pos) {
		return this.passengerList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Ids are 1-based, matching the "Passenger n" label: position 0 has id 1.
		return position+1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Passenger passenger = passengerList.get(position);
		LayoutInflater layoutInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored. Passing false attaches
		// the row to the list only after it is returned.
		convertView = layoutInflator.inflate(R.layout.passenger_list_item,
				parent, false);
		//populate views of the item
		TextView status = (TextView) convertView.findViewById(R.id.txtCurrentStatus);
		TextView booking = (TextView) convertView.findViewById(R.id.txtBookingStatus);
		TextView pName = (TextView) convertView.findViewById(R.id.txtPassengerName);
		
		status.setText(passenger.getCurrentStatus());
		booking.setText(passenger.getBookingStatus());
		// The label is built from the position, not from any passenger data: position 2 shows
		// "Passenger 3".
		pName.setText("Passenger "+(position+1));
		
		return convertView;
	}

}
