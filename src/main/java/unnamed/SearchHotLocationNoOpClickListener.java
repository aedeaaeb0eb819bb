/*
 * Click listener that does nothing when clicked. The SearchHotLocationAdapter it stores is never
 * read.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchHotLocationAdapter;

public class SearchHotLocationNoOpClickListener implements View.OnClickListener {
    final SearchHotLocationAdapter adapter;

    public SearchHotLocationNoOpClickListener(SearchHotLocationAdapter searchHotLocationAdapter) {
        this.adapter = searchHotLocationAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
