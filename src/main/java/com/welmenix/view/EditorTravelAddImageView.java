/*
 * Provides a tappable tile that calls onAddImageClick on its context when tapped anywhere on it.
 * The constructor casts the context to OnAddImageListViewListener, inflates
 * item_editor_travel_image into itself, and lets xUtils' ViewUtils.inject fill the @ViewInject
 * image field. The click listener is attached last.
 */
package com.welmenix.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.listener.OnAddImageListViewListener;
import com.welmenix.triphare.R;

/**
 * 编辑界面用于添加图片的view
 */
@ContentView(R.layout.item_editor_travel_image)
public class EditorTravelAddImageView extends LinearLayout {
	
	@ViewInject(R.id.item_editor_travel_image_icon)
	private ImageView itemEditorTravelImageIcon;
	
	/*监听器*/
	private OnAddImageListViewListener oetcl = null;
	
	
/************************************************************************
 *                                                                      *
 *                                                                      *
 *                        初始化                                        *
 *                                                                      *
 *                                                                      *
 *******************************************************************************/
	public EditorTravelAddImageView(Context context) {
		super(context);
		// A context that does not implement OnAddImageListViewListener makes this cast throw
		// ClassCastException.
		this.oetcl = (OnAddImageListViewListener) context;
		inflate(context, R.layout.item_editor_travel_image, this);
		// Injection must come after inflate, because the annotated ImageView is looked up among
		// the children that inflate just added.
		ViewUtils.inject(this);
		initView();
	}

	/**
	 * 初始化点击监听
	 */
	private void initView() {
		// ocl is already set here: field initializers run right after super returns and before the
		// rest of the constructor body.
		setOnClickListener(ocl);
	}

	public OnClickListener ocl = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			oetcl.onAddImageClick();
		}
	};
	
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
}
