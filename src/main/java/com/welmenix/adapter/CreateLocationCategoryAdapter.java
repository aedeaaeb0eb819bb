/*
 * Binds a list of CreateLocationCategoryModel entries to rows of view_create_location_category,
 * showing each entry's getPcn() text and, when getPcnb() is non-empty, a second text with an arrow
 * icon. Rows are recycled through a view holder whose fields xUtils fills from their @ViewInject
 * ids. Every bind sets the visibility of every view in the row, so a recycled row never keeps the
 * previous entry's state.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.CreateLocationCategoryModel;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CreateLocationCategoryAdapter extends BaseImageListAdapter{
	private Context context;
	private List<CreateLocationCategoryModel> categories = new ArrayList<CreateLocationCategoryModel>();
	/**
	 * Controls the divider view in every row; only the three-argument constructor can set it to
	 * false.
	 */
	private boolean showLine = true;
	//构造函数
	public CreateLocationCategoryAdapter(Context context,List<CreateLocationCategoryModel> categories)
	{
		super();
		this.context = context;
		// The caller's list is stored by reference, not copied; getCount and getView read it on
		// each call.
		this.categories = categories;
	}
	public CreateLocationCategoryAdapter(Context context,List<CreateLocationCategoryModel> categories,boolean showLine)
	{
		super();
		this.context = context;
		this.categories = categories;
		this.showLine = showLine;
	}
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreateLocationCategoryViewHolder holder;
		if(convertView == null)
		{
			// A new row is inflated and injected only when no recycled view is passed in; the
			// holder is stored as the tag so later binds skip the id lookups.
			convertView = View.inflate(context, R.layout.view_create_location_category, null);
			holder = new CreateLocationCategoryViewHolder();
			x.view().inject(holder,convertView);
			convertView.setTag(holder);
		}else{
			holder = (CreateLocationCategoryViewHolder)convertView.getTag();
		}
		holder.createLocationCategoryLine.setVisibility(showLine?View.VISIBLE:View.GONE);
		CreateLocationCategoryModel model = categories.get(position);
		holder.createLocationCategoryText.setText(model.getPcn());
		// Both branches must set all three views, because a recycled row may come from an entry of
		// the other kind. A null or empty getPcnb() hides the padding and the branch text
		// entirely, while the icon goes INVISIBLE and so still keeps its space.
		if(model.getPcnb() != null&&model.getPcnb().length() != 0)
		{
			holder.createPadding.setVisibility(View.VISIBLE);
			holder.createLocationCategoryBranchText.setVisibility(View.VISIBLE);
			holder.createLocationCategoryIntoIcon.setVisibility(View.VISIBLE);
			holder.createLocationCategoryBranchText.setText(model.getPcnb());
		}else{
			holder.createPadding.setVisibility(View.GONE);
			holder.createLocationCategoryBranchText.setVisibility(View.GONE);
			holder.createLocationCategoryIntoIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	//ViewHolder
	public static class CreateLocationCategoryViewHolder{
		
		@ViewInject(R.id.create_location_category_line)
		public View createLocationCategoryLine;
				
		@ViewInject(R.id.create_location_category_text)
		public TextView createLocationCategoryText;
				
		@ViewInject(R.id.create_location_category_branch_text)
		public TextView createLocationCategoryBranchText;
		
		@ViewInject(R.id.create_location_category_into_icon)
		public ImageView createLocationCategoryIntoIcon;
		
		@ViewInject(R.id.center_padding)
		public View createPadding;
		
	}
}
