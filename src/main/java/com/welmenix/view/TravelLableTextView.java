/*
 * A clickable label view that inflates its layout into itself and exposes its text through
 * setTextLable and getTextLable. The constructing context is cast to OnTravelLableEditListener, so
 * a context without that interface throws ClassCastException.
 */
package com.welmenix.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.listener.OnTravelLableEditListener;
import com.welmenix.triphare.R;

/**游记内容——主题修改视图
 *
 */
public class TravelLableTextView extends LinearLayout {
	
	private TextView viewTravelLableText;
	
	private OnTravelLableEditListener otlel=null;
	
	public TravelLableTextView(Context context) {
		super(context);
		otlel=(OnTravelLableEditListener)context;
		inflate(context, R.layout.view_travel_lable, this);
		initView();
	}
	
	private void initView(){
		viewTravelLableText=(TextView)findViewById(R.id.view_travel_lable_text);
		// Registering ocl makes the whole view clickable; its onClick body is empty.
		this.setOnClickListener(ocl);
	}
	
	public OnClickListener ocl=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	public void setTextLable(String lable){
		viewTravelLableText.setText(lable);
		invalidate();
	}
	
	public String getTextLable(){
		return viewTravelLableText.getText().toString();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
