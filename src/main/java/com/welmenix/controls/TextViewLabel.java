/*
 * Compound label view that inflates text_view_label into itself and keeps the layout, text and
 * delete icon it finds there. When built from XML it reads text size, icon size and padding from
 * TextViewLabelStyle, falling back to dimension resources for any attribute not given.
 * setLabelStatus switches between a default look and a selected look using two background
 * resources that callers may replace. A TravelLocationLabelModle can be attached and read back for
 * the caller's use.
 */
package com.welmenix.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.TravelLocationLabelModle;
import com.welmenix.triphare.R;

public class TextViewLabel extends LinearLayout {
	private Context mContext = null;
	
	public static final int DEFAULT_STATUS = 0;
	public static final int SELECT_STATUS  = 1;
	
	private TravelLocationLabelModle labelInfor = null;
	
	private LinearLayout labelLayout   = null;
	private TextView labelText         = null;
	private ImageView labelDeleteIcon  = null;
	
	/**
	 * Changed only through setLabelStatus, which stores any value even if it matches neither
	 * constant.
	 */
	private int nStatus 			   = DEFAULT_STATUS;
	
	/**
	 * Both style fields are read only by setLabelStatus, so replacing one takes effect at the next
	 * status change.
	 */
	private int defaultLabelStyle 	= R.drawable.label_default_btn_style;
	private int selectLabelStyle 	= R.drawable.label_select_btn_style;

	
	public TextViewLabel(Context context) {
		super(context);
		
		// The code-only constructor reads no attributes, so sizes and padding stay as the inflated
		// layout defines them.
		initView(context);
	}
	
	public TextViewLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context, attrs);
	}
	
	public TextViewLabel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context, attrs);
	}
	
	private void initView(Context context) {
		mContext = context;
		inflate(mContext, R.layout.text_view_label, this);
		
		labelLayout = (LinearLayout)findViewById(R.id.label_layout);
		labelText = (TextView)findViewById(R.id.label_text);
		labelDeleteIcon = (ImageView)findViewById(R.id.label_delete_icon);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		mContext = context;
		inflate(mContext, R.layout.text_view_label, this);
		
		labelLayout = (LinearLayout)findViewById(R.id.label_layout);
		labelText = (TextView)findViewById(R.id.label_text);
		labelDeleteIcon = (ImageView)findViewById(R.id.label_delete_icon);
		
		// getDimension returns pixels, which is why the text size below is set with
		// COMPLEX_UNIT_PX and is not scaled a second time.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewLabelStyle);
		
		//设置标签字体大小
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(0, context.getResources().getDimension(R.dimen.text_view_label_text_size)));
		
		//设置删除ICON的大小
		int iWidth = (int)ta.getDimension(1, context.getResources().getDimension(R.dimen.text_view_label_icon_width));
		// The height falls back to the same width resource, so with neither attribute set the icon
		// is square.
		int iHeight = (int)ta.getDimension(2, context.getResources().getDimension(R.dimen.text_view_label_icon_width));
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(iWidth, iHeight);
		labelDeleteIcon.setLayoutParams(param);
		
		//设置字体的padding值
		int iPaddingLeft = (int)ta.getDimension(3, context.getResources().getDimension(R.dimen.text_view_label_padding_left));
		int iPaddingTop = (int)ta.getDimension(4, context.getResources().getDimension(R.dimen.text_view_label_padding_top));
		// Right and bottom padding fall back to the left and top resources, so unset padding is
		// symmetric.
		int iPaddingRight = (int)ta.getDimension(5, context.getResources().getDimension(R.dimen.text_view_label_padding_left));
		int iPaddingBottom = (int)ta.getDimension(6, context.getResources().getDimension(R.dimen.text_view_label_padding_top));
		// The delete icon then gets the same top, right and bottom padding but no left padding,
		// keeping it next to the text.
		labelText.setPadding(iPaddingLeft, iPaddingTop, iPaddingRight, iPaddingBottom);
		
		//设置删除图标的padding值
		labelDeleteIcon.setPadding(0, iPaddingTop, iPaddingRight, iPaddingBottom);
		
		// Recycled only after the last attribute read; the TypedArray must not be used after this.
		ta.recycle();
	}
	
	//设置状态
	public void setLabelStatus(int nNewStatus) {
		// Default hides the delete icon and uses opaque dark gray text. Selected shows the icon
		// with opaque blue text. Any other value is stored but changes nothing on screen.
		nStatus = nNewStatus;
		switch(nNewStatus) {
		case DEFAULT_STATUS:
			labelLayout.setBackgroundResource(defaultLabelStyle);
			labelText.setTextColor(0xFF333333);
			labelDeleteIcon.setVisibility(View.GONE);
			break;
		
		case SELECT_STATUS:
			labelLayout.setBackgroundResource(selectLabelStyle);
			labelText.setTextColor(0xFF3D91C6);
			labelDeleteIcon.setVisibility(View.VISIBLE);
			break;
		
		default:
			break;
		}		
	}
	
	//获取状态
	public int getLabelStatus() {
		return nStatus;
	}
	
	//设置标签文字
	public void setLabelText(String labelString) {
		labelText.setText(labelString);
	}
	
	public String getLabelText() {
		return labelText.getText().toString();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	
	public LinearLayout getLabelLayout() {
		return  (labelLayout!=null)?labelLayout:null;
	}
	
	public TextView getLabelTextView() {
		return  (labelText!=null)?labelText:null;
	}
	
	
	public ImageView getLabelIcon() {
		return  (labelDeleteIcon!=null)?labelDeleteIcon:null;
	}
	
	public int getDefaultLabelStyle() {
		return defaultLabelStyle;
	}

	/**
	 * Returns this so setters can be chained; the new drawable is not applied until setLabelStatus
	 * runs.
	 */
	public TextViewLabel setDefaultLabelStyle(int defaultLabelStyle) {
		this.defaultLabelStyle = defaultLabelStyle;
		return this;
	}

	public int getSelectLabelStyle() {
		return selectLabelStyle;
	}

	public TextViewLabel setSelectLabelStyle(int selectLabelStyle) {
		this.selectLabelStyle = selectLabelStyle;
		return this;
	}

	public TravelLocationLabelModle getLabelInfor() {
		return labelInfor;
	}

	/**
	 * Stored only; neither the text nor the status is updated from the model.
	 */
	public void setLabelInfor(TravelLocationLabelModle labelInfor) {
		this.labelInfor = labelInfor;
	}
}
