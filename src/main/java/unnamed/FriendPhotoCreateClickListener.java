/*
 * Handles the buttons of the empty state offered on the user's own photo page. Type 0 opens the
 * departure creation screen, and any other type opens the note creation screen, each with
 * "create_label" and "location" extras set to null.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.views.LoadingView;

class FriendPhotoCreateClickListener implements LoadingView.OnLoadingViewClickListener {
	
	/**
	 * Only the callback's package-visible activity field is used, to build intents and start
	 * screens.
	 */
	final FriendPhotoMessageCallback photoHandler;
	
	FriendPhotoCreateClickListener(FriendPhotoMessageCallback photoHandler){
		super();
		this.photoHandler = photoHandler;
	}

	@Override
	public void onClickType(int type) {
		if(type == 0){
			Intent intentCreate = new Intent(photoHandler.activity, CreateDepartureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("create_label", null);
			bundle.putSerializable("location", null);
			intentCreate.putExtras(bundle);
			photoHandler.activity.startActivity(intentCreate);
		}else{
			Intent intentCreate = new Intent(photoHandler.activity, CreateNoteActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("create_label", null);
			bundle.putSerializable("location", null);
			intentCreate.putExtras(bundle);
			photoHandler.activity.startActivity(intentCreate);
		}
	}
	
	

}
