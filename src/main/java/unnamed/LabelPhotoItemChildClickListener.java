package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.adapter.LabelFilmMainAdapter.LabelFilmPhotoItemAdater;

public class LabelPhotoItemChildClickListener implements OnClickListener {

    final LabelFilmPhotoItemAdater photoItemAdapter;

    final int position;

    public LabelPhotoItemChildClickListener(final LabelFilmPhotoItemAdater photoItemAdapter, final int position) {
        this.photoItemAdapter = photoItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The child is looked up at click time; if the list has shrunk below position, get throws.
        LabelFilmMainAdapter.getDelegate(this.photoItemAdapter.adapter).onLabelChildClick(LabelFilmPhotoItemAdater.getChildModels(this.photoItemAdapter).get(this.position));

    }
}
