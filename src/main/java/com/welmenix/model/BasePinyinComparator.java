/*
 * Holds sort and selection state for list items: an xUtils id column, a sort-letters string, a
 * focus flag, and a hot-item ID and Bitmap. Despite its name, it implements no Comparator and does
 * no comparing itself.
 */
package com.welmenix.model;

import android.graphics.Bitmap;

import org.xutils.db.annotation.Column;

/**
 * 可按拼音首字母排序的数据实体的基类
 */
public class BasePinyinComparator {

	/** 主键（本地缓存用） */
	@Column(name = "id", isId = true)
	private int id;

	/** 拼音首字母 */
	protected String sortLetters;

	/** 是否选中 */
	protected boolean focus = false;

	/** 热门项ID */
	public String hotId;

	/** 热门项图片 */
	public Bitmap hotBitmap;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * focus starts false and is read through getFocus rather than isFocus.
	 */
	public boolean getFocus() {
		return focus;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	public String getHotId() {
		return hotId;
	}

	public void setHotId(String hotId) {
		this.hotId = hotId;
	}

	public Bitmap getHotBitmap() {
		return hotBitmap;
	}

	public void setHotBitmap(Bitmap hotBitmap) {
		this.hotBitmap = hotBitmap;
	}
}
