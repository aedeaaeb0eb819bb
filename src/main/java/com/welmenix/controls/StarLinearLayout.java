/*
 * Builds a horizontal row of star images from two XML attributes: the first count of stars get the
 * huang_xing background and the rest get hui_xing, up to the total.
 */
package com.welmenix.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.triphare.R;

public class StarLinearLayout extends LinearLayout {

	public StarLinearLayout(Context context) {
		this(context, null);
	}

	public StarLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		// 获取XML中的黄星数量和星星总数
		TypedArray tArray = context.obtainStyledAttributes(attrs,
				R.styleable.StarLinearLayout);

		// Defaults are 3 filled stars out of 5.
		int yellowStarCount = tArray.getInt(0, 3);
		int maxStarCount = tArray.getInt(1, 5);

		// 回收批量属性对象
		tArray.recycle();
		
		// A filled count above the total makes every star huang_xing, and a total of 0 or less
		// adds no images.
		for(int i=0;i<maxStarCount;i++){
			ImageView image = new ImageView(context);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			image.setLayoutParams(params);
			
			if(i<yellowStarCount){
				image.setBackgroundResource(R.drawable.huang_xing);
			}else{
				image.setBackgroundResource(R.drawable.hui_xing);
			}
			this.addView(image);
		}
	}
}
