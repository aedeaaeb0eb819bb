/*
 * Reports a click on a face-type item to the adapter's click listener with the stored position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FaceTypeAdapter;

public class FaceTypeItemClick implements View.OnClickListener {
	final FaceTypeAdapter adapter;
	final int position;
	public FaceTypeItemClick(final FaceTypeAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Passes the constant 3 and the clicked view itself.
		FaceTypeAdapter.getClickListener(adapter).onClickItem(position, 3, view);
	}
	
}
