/*
 * Holds a page index and page size for paged requests.
 */
package com.welmenix.model;

/**
 * 分页参数
 */
public class PageModel {

	/** 页码，从 1 开始 */
	private int pageIndex;
	/** 每页条数 */
	private int pageSize;
	/**
	 * Delegates to the two-argument constructor, so new PageModel() means page 1 with 20 items per
	 * page.
	 */
	public PageModel() {
		this(1, 20);
	}

	public PageModel(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
