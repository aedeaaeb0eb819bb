/*
 * Replaces a view's layout params with new RelativeLayout or LinearLayout params of the given
 * size, truncating floats to whole pixels. The overloads with margins set only margins of zero or
 * more; a negative value leaves that margin at its default of 0.
 */
package com.welmenix.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutAdaptation {
	
	static public void setRelativeLayoutParams(View view, float width, float height) 
	{
		// Any rules, gravity or weight held by the old params are lost; -1 and -2 keep their
		// MATCH_PARENT and WRAP_CONTENT meanings after the cast.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width, (int)height);
		view.setLayoutParams(lp);
	}
	
	// 对子类中的View的部分Margin进行设置
	static public void setRelativeLayoutParams(View view, float width, float height, 
							   				   float marginLeft, float marginTop, 
							   				   float marginRight, float marginBottom) 
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width, (int)height);
		
		// Example: marginTop -1 leaves topMargin at 0, while 12.8 sets it to 12.
		if(marginLeft >= 0)
		{
			lp.leftMargin = (int)marginLeft;
		}
		
		if(marginTop >= 0)
		{
			lp.topMargin = (int)marginTop;
		}
		
		if(marginRight >= 0)
		{
			lp.rightMargin = (int)marginRight;
		}
		
		if(marginBottom >= 0)
		{
			lp.bottomMargin = (int)marginBottom;
		}
		
		view.setLayoutParams(lp);
	}
	
	// 对子类中的View进行设置
	static public void setLinearLayoutParams(View view, float width, float height) 
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)width, (int)height);
		view.setLayoutParams(lp);
	}
	
	// 对子类中的View的部分Margin进行设置
	static public void setLinearLayoutParams(View view, float width, float height, 
							   				 float marginLeft, float marginTop, 
							   				 float marginRight, float marginBottom) 
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)width, (int)height);
		
		if(marginLeft >= 0)
		{
			lp.leftMargin = (int)marginLeft;
		}
		
		if(marginTop >= 0)
		{
			lp.topMargin = (int)marginTop;
		}
		
		if(marginRight >= 0)
		{
			lp.rightMargin = (int)marginRight;
		}
		
		if(marginBottom >= 0)
		{
			lp.bottomMargin = (int)marginBottom;
		}
		
		view.setLayoutParams(lp);
	}

}
