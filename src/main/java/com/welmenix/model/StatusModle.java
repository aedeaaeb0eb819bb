/*
 * Mutable pair of int values, both 0 until set.
 */
package com.welmenix.model;

public class StatusModle {
	private int ty;
	private int vi;

	public int getVi() {
		return vi;
	}

	public void setVi(int vi) {
		this.vi = vi;
	}

	public int getTy() {
		return ty;
	}

	public void setTy(int ty) {
		this.ty = ty;
	}

}
