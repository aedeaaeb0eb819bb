/*
 * Click handler that only logs an analytics event through MobclickAgent, using the builder's
 * context and a fixed event id; it changes no dialog state.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.SearchDynamicDialog;
import com.umeng.analytics.MobclickAgent;

public class SearchDynamicEventClick implements View.OnClickListener {
	final SearchDynamicDialog.Builder builder;
	public SearchDynamicEventClick(final SearchDynamicDialog.Builder abuilder){
		this.builder = abuilder;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(SearchDynamicDialog.Builder.getContext(builder), "AF_8");
	}
}
