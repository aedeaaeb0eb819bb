/*
 * Opens the phone dialer with the number from the adapter's detail record when its view is
 * clicked.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;
import com.welmenix.utils.StringUtils;

public class PositionMainDialPhoneListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainDialPhoneListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getTp() goes through StringUtils.getRealPhoneText first, and the dialer is opened only
        // when that result is non-empty.
        String phone = StringUtils.getRealPhoneText(PositionMainAdapter.getDetail(adapter).getTp());
        if (!phone.equals("")) {
            Uri uri = Uri.parse("tel:" + phone);
            // ACTION_DIAL fills in the number without placing the call; for a result of 12345 the
            // URI is tel:12345.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            adapter.context.startActivity(intent);
        }
    }
}
