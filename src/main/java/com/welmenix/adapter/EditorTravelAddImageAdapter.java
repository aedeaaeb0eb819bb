/*
 * Backs an editor grid of image paths: it keeps an ordered list of path strings, and getView
 * inflates item_editor_travel_image once per recycled view, injects the holder's ImageView through
 * ViewUtils, and shows the path at that position with ImageLoaderHelper using the small bitmap
 * config. The list mutators change pathList in place and do not call notifyDataSetChanged, so the
 * caller refreshes the view after using them.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
* ******************************************************
* @文件名称 : EditorTravelAddImageAdapter.java
* @文件描述 : 编辑器添加图片的adapter
* ******************************************************
*/
public class EditorTravelAddImageAdapter extends BaseAdapter{

	public Context mContext;
    public int length = 0;
    public List<String> pathList = null;
	public EditorTravelAddImageAdapter(Context c) {
		mContext = c;
		pathList = new ArrayList<String>();
	}
	public void setList(List<String> list){
		// Stores the caller's list object itself, so later addItem, addList and clearItem calls
		// change that same list.
		pathList = list;
	}
	public void addList(List<String> list){
		pathList.addAll(list);
	}
	public void addItem(String str){
		pathList.add(str);
	}
	public void addFirstItem(String str){
		// Inserting at index 0 shifts every existing path one position later.
		pathList.add(0, str);
	}
	public void clearItem(){
		pathList.clear();
	}
	@Override
	public int getCount() {
		return pathList.size();
	}

	@Override
	public Object getItem(int position) {
		return pathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EditorTravelImageItemHolder etiih = null;
        if(convertView == null){
        	convertView=View.inflate(mContext, R.layout.item_editor_travel_image, null);
            
            etiih = new EditorTravelImageItemHolder();
            ViewUtils.inject(etiih, convertView);
            
            // The holder is kept as the view's tag so a recycled convertView skips inflation and
            // injection.
            convertView.setTag(etiih);   
        }else{
        	etiih=(EditorTravelImageItemHolder)convertView.getTag();
        }
        String path = pathList.get(position);
		ImageLoaderHelper.GetInstance().display(etiih.itemEditorTravelImageIcon,path, BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
		return convertView;
	}
	
	public class EditorTravelImageItemHolder{
		@ViewInject(R.id.item_editor_travel_image_icon)
		private ImageView itemEditorTravelImageIcon;
	}
}
