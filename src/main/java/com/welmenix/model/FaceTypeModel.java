/*
 * Pairs an int drawable reference with a selected flag for one emoji category tab. The only
 * constructor requires both values, and either can be changed later.
 */
package com.welmenix.model;

/**
 * 聊天表情分类标签
 */
public class FaceTypeModel {

	/** 分类图标 */
	private int drawable;
	/** 是否选中 */
	private boolean selected;

	public FaceTypeModel(int drawable, boolean selected) {
		this.drawable = drawable;
		this.selected = selected;
	}

	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
