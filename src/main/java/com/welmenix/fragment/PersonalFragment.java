package com.welmenix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Left menu of the sliding demo screen: shows the user's trip friends (PersonalFriendFragment) in a
 * container built in code. The hosting activity must implement View.OnClickListener, as
 * PersonalFriendFragment requires.
 */
public class PersonalFragment extends Fragment {

	private static final String STATE_CONTAINER_ID = "containerId";

	private FrameLayout container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		container = new FrameLayout(getActivity());
		int containerId = savedInstanceState != null
				? savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID) : View.NO_ID;
		container.setId(containerId != View.NO_ID ? containerId : View.generateViewId());
		return container;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction()
					.replace(container.getId(), new PersonalFriendFragment(getActivity())).commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (container != null) {
			outState.putInt(STATE_CONTAINER_ID, container.getId());
		}
	}
}
