/*
 * Asks the adapter's delegate to remove the image at a fixed position when its remove control is
 * tapped.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.CreateDepartureAdapter;

public class CreateDepartureImageRemoveClickListener implements View.OnClickListener {

    final CreateDepartureAdapter adapter;
    final int position;

    public CreateDepartureImageRemoveClickListener(CreateDepartureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The delegate is null-checked before use, so a click that comes before a delegate is set
        // does nothing instead of throwing.
        if (CreateDepartureAdapter.getDelegate(adapter) != null) {
            CreateDepartureAdapter.getDelegate(adapter).onClickImageRemove(position);
        }
    }
}
