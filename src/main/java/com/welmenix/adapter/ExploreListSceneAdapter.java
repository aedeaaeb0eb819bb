package com.welmenix.adapter;

import android.content.Context;

import com.welmenix.model.ScenicToCityDetailInfor;

import java.util.List;

/**
 * The scenic-spot list of the explore details screen. It is the "more scenic spots" list under
 * the name that screen uses; the context must implement ExploreSceneAdapterDelegate and
 * OnListItemMultipleClickListener.
 */
public class ExploreListSceneAdapter extends ListMoreScenicAdapter {

	public ExploreListSceneAdapter(Context context, List<ScenicToCityDetailInfor> listScenicModle) {
		super(context, listScenicModle);
	}

	public interface ExploreSceneAdapterDelegate extends MoreScenicAdapterDelegate {
	}
}
