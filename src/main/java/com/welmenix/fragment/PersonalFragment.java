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

	private FrameLayout container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		container = new FrameLayout(getActivity());
		container.setId(View.generateViewId());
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
}
