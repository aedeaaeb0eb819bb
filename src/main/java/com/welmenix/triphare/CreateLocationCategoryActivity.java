/*
 * Lets the user pick a location category from a tree, one level per screen, with each screen an
 * instance of this activity. A nested screen gets its parent category, the full tree, title, back
 * text and depth through intent extras. It lists that parent's getPcc children plus an extra "其他"
 * entry. The top screen has no parent and loads its list from the network. A search dialog matches
 * names across the whole tree: picking a result with a non-empty pcnb opens a deeper screen,
 * otherwise a LocationCategoryEvent is posted on the bus.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.CreateLocationCategoryAdapter;
import com.welmenix.dialog.SearchDialog;
import com.welmenix.engine.GetLocationCategory1134Engine;
import com.welmenix.model.CreateLocationCategoryModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LocationCategoryEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.LocationCategoryItemClickListener;
import unnamed.LocationCategoryCallback;
import unnamed.LocationCategoryRetryListener;

@ContentView(R.layout.activity_create_location_category)
public class CreateLocationCategoryActivity extends BaseActivity implements
		View.OnClickListener, SearchDialog.Builder.SearchDialogDelegate {

	public static final int TYPE_DEPARTURE = 0;
	public static final int TYPE_NOTE = 1;
	public static final int TYPE_CHECK_IN = 2;
	
	@ViewInject(R.id.create_location_category_actionbar_cancel)
	private TextView cancelText;
	@ViewInject(R.id.create_location_category_actionbar_title)
	private TextView titleText;
	@ViewInject(R.id.create_location_category_searchbar)
	private LinearLayout searchBar;
	@ViewInject(R.id.create_location_category_tips)
	private LinearLayout tipsLayout;
	@ViewInject(R.id.create_location_category_listview)
	private ListView listView;
	@ViewInject(R.id.create_location_category_empty_layout)
	private LoadingView emptyLayout;

	private SearchDialog.Builder searchBuilder;
	private SearchDialog.Builder searchDialogBuilder;

	/**
	 * Whole tree searched by onTextChange: the "all" extra on nested screens, or after a network
	 * load the same list object as categories.
	 */
	private List<CreateLocationCategoryModel> allCategories = new ArrayList<CreateLocationCategoryModel>();
	/**
	 * Rows behind categoryAdapter; filled in place, never reassigned.
	 */
	private List<CreateLocationCategoryModel> categories = new ArrayList<CreateLocationCategoryModel>();
	/**
	 * Rows behind searchAdapter; cleared before each search so results never pile up across
	 * queries.
	 */
	private List<CreateLocationCategoryModel> searchResults = new ArrayList<CreateLocationCategoryModel>();

	private CreateLocationCategoryAdapter categoryAdapter = null;
	private CreateLocationCategoryAdapter searchAdapter = null;

	/**
	 * Parent whose children this screen lists; null marks the top screen, which loads from the
	 * network instead.
	 */
	private CreateLocationCategoryModel category = null;
	/**
	 * Depth of this screen: the launcher's index plus one, so the chain runs 1, 2, 3 when the
	 * first launch passes 0.
	 */
	private int index = 0;
	private String title = "类别";
	private String backTips = "创建位置";

	// Accessors used by the listener and callback classes
	public static List getCategories(CreateLocationCategoryActivity activity) {
		// Returns the field itself, so changes made through it reach the list the adapter was
		// built on.
		return activity.categories;
	}

	public static List getAllCategories(CreateLocationCategoryActivity activity) {
		return activity.allCategories;
	}

	public static int getIndex(CreateLocationCategoryActivity activity) {
		return activity.index;
	}

	public static CreateLocationCategoryModel getCategory(
			CreateLocationCategoryActivity activity) {
		return activity.category;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((TriphareApplication) getApplicationContext()).addActivity(this);

		// With no extras the first read throws and is caught, so every field keeps its default and
		// the screen acts as the top level.
		Bundle extra = this.getIntent().getExtras();
		try {
			allCategories = (List<CreateLocationCategoryModel>) extra
					.getSerializable("all");
			category = (CreateLocationCategoryModel) extra
					.getSerializable("category");
			// The launcher passes its own index (see onListViewClick), and getInt yields 0 for a
			// missing key.
			index = extra.getInt("index") + 1;
			title = extra.getString("title");
			backTips = extra.getString("back_tips");
		} catch (Exception e) {

		}
		
		// Built once over the list fields, which are then only cleared or filled, never replaced.
		categoryAdapter = new CreateLocationCategoryAdapter(this, categories);
		searchAdapter = new CreateLocationCategoryAdapter(this, searchResults,
				false);

		// The adapter and click listener are attached before initData fills the list and calls
		// notifyDataSetChanged.
		initView();
		initData();
	}

	public void initView() {
		titleText.setText(title);

		cancelText.setOnClickListener(this);
		cancelText.setText(backTips);
		searchBar.setOnClickListener(this);

		listView.setAdapter(categoryAdapter);
		listView.setOnItemClickListener(new LocationCategoryItemClickListener(
				this));
	}

	public void initData() {
		// Nested screen: the "其他" row takes the parent's psi and an empty pcnb, the value
		// onListViewClick treats as having no deeper level.
		if (category != null) {
			tipsLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.updateLoadingType(0);
			categories.addAll(category.getPcc());
			CreateLocationCategoryModel other = new CreateLocationCategoryModel();
			other.setPsi(category.getPsi());
			other.setPcn("其他");
			other.setPcnb("");
			categories.add(other);
			categoryAdapter.notifyDataSetChanged();
		} else {
			tipsLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyLayout.updateLoadingType(1);
			// Offline goes straight to the null case of updateEmptyLayout, which offers a retry.
			if (NetWorkUtils.isNetwork(this)) {
				GetLocationCategory1134Engine.getResult(
						new LocationCategoryCallback(this), null, this);
			} else {
				updateEmptyLayout(null);
			}
		}
	}

	/**
	 * Null means no data could be fetched and a retry button is shown; an empty list shows a
	 * message and the list stays hidden; otherwise rows are appended and shown.
	 */
	public void updateEmptyLayout(List<CreateLocationCategoryModel> categories) {
		if (categories == null) {
			emptyLayout.updateLoadingType(2)
					.setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("无网络连接，请重试")
					.setButtonText1("重新搜索")
					.setLoadingViewClickListener(
							new LocationCategoryRetryListener(this));
		} else if (categories.size() == 0) {
			emptyLayout.updateLoadingType(2)
					.setViewIcon(R.drawable.null_antenna_icon)
					.setTipsText("分类为空");
		} else {
			emptyLayout.updateLoadingType(0);
			this.listView.setVisibility(View.VISIBLE);
			this.categories.addAll(categories);
			// Points the search source at the loaded rows, since the top screen has no "all"
			// extra.
			allCategories = this.categories;
			categoryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_location_category_actionbar_cancel:
			finish();
			break;
		case R.id.create_location_category_searchbar:
			// The search bar stays hidden while the dialog is open; onDialogCancel shows it again.
			searchResults.clear();
			searchBar.setVisibility(View.GONE);
			searchDialogBuilder = new SearchDialog.Builder(this, searchAdapter);
			searchDialogBuilder.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChange(String text) {
		searchResults.clear();
		searchLocationCategory(allCategories, text);
		searchAdapter.notifyDataSetChanged();

	}

	/**
	 * Depth-first: each node's getPcn is tested with a case-sensitive contains, then its getPcc
	 * children are searched. Example: parent "Park" with child "Water park" and query "park" gives
	 * only the child, while "ark" gives parent then child. An empty query or a null child list
	 * stops the search.
	 */
	public void searchLocationCategory(
			List<CreateLocationCategoryModel> categories, String category) {
		if (categories == null || category.length() <= 0) {
			return;
		}
		for (CreateLocationCategoryModel cate : categories) {
			if (cate.getPcn().contains(category)) {
				searchResults.add(cate);
			}
			searchLocationCategory(cate.getPcc(), category);
		}
	}

	@Override
	public void onDialogCancel() {
		searchBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextClear() {
		searchResults.clear();
		searchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onListViewClick(int position) {
		CreateLocationCategoryModel cate = searchResults.get(position);
		// A non-empty pcnb opens a deeper screen for this result, passing this screen's title as
		// its back text and the current index for the child to increment.
		if (cate.getPcnb() != null && cate.getPcnb().length() > 0) {
			Intent intent = new Intent(this,
					CreateLocationCategoryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("all", (Serializable) allCategories);
			bundle.putSerializable("category", searchResults.get(position));
			bundle.putString("title", searchResults.get(position).getPcn());
			bundle.putString("back_tips", title);
			bundle.putInt("index", index);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// No deeper level: the choice goes out on the bus, and index is passed to the
			// application's removeActivity.
			BusProvider.getInstance().post(new LocationCategoryEvent(cate));
			((TriphareApplication) getApplicationContext())
					.removeActivity(index);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking, paired with the onPageEnd and onPause calls in onPause.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
