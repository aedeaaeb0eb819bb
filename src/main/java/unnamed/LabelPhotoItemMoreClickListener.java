/*
 * Click handler set up by a photo item adapter. It reaches the outer LabelFilmMainAdapter through
 * photoItemAdapter.adapter and reports a more-second-grade click with that adapter's info model.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.adapter.LabelFilmMainAdapter.LabelFilmPhotoItemAdater;

public class LabelPhotoItemMoreClickListener implements OnClickListener {

    final LabelFilmPhotoItemAdater photoItemAdapter;

    public LabelPhotoItemMoreClickListener(final LabelFilmPhotoItemAdater photoItemAdapter) {
        this.photoItemAdapter = photoItemAdapter;
    }

    @Override
    public void onClick(View v) {
        // Both the delegate and the info model come from the outer adapter, not from the photo
        // item adapter.
        LabelFilmMainAdapter.getDelegate(this.photoItemAdapter.adapter).onLabelMoreSecondGradeClick(LabelFilmMainAdapter.getInfoModel(this.photoItemAdapter.adapter));
    }
}
