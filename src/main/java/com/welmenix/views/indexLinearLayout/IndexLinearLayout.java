/*
 * Shows a row of small dots, one per page, with the dot at index given circle_deepg_ray and the
 * rest circle_light_gray. setIndex appends dots without removing the old ones, so callers call
 * clearViews first. For example, setIndex(2, 4) adds four dots with the third one marked, and an
 * out-of-range index marks none.
 */
package com.welmenix.views.indexLinearLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welmenix.triphare.R;
import com.welmenix.util.DensityUtil;

public class IndexLinearLayout extends LinearLayout
{

    public Context mContext;
    
    public IndexLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context; 

    }
    
    public void clearViews(){
        this.removeAllViews();
    }
    
    public void setIndex(int index,int maxCount){
        for ( int i = 0; i < maxCount; i++ ) {
            if(index == i){
                this.addView(createView(true));
            }else{
                this.addView(createView(false));
            }
		}
    }
    
    public View createView(boolean mCurrentIndex){
        View view=new View(mContext);
        // Each dot is 6 dp square with a 5 dp left margin, converted to pixels for the current
        // density.
        LayoutParams layoutParams=new LayoutParams(DensityUtil.dip2px(mContext, 6), DensityUtil.dip2px(mContext, 6));
        layoutParams.leftMargin=DensityUtil.dip2px(mContext, 5);
        view.setLayoutParams(layoutParams);
        if(mCurrentIndex){
            view.setBackgroundResource(R.drawable.circle_deepg_ray);
        }else{
            view.setBackgroundResource(R.drawable.circle_light_gray);
        }
        return view;
    }
    
}
