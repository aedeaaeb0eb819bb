package com.welmenix.adapter;

public class FindingsAdapter {
	
	/**
	 * Callback for banner taps; the class itself holds no state or logic.
	 */
	public interface FindingsAdapterDelegate {

		void onClickFindingsBanner(int position);
		
	}

}
