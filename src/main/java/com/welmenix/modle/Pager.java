/*
 * Subclass of the model-package Pager; its constructor passes all three arguments on unchanged.
 */
package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.Pager}
 */
public class Pager extends com.welmenix.model.Pager {

	public Pager(int pageIndex, int pageSize, int pageCount) {
		super(pageIndex, pageSize, pageCount);
	}
}
