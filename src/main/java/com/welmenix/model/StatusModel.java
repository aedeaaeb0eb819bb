/*
 * Holds two int values, vi and ty, each defaulting to 0, behind plain getters and setters.
 */
package com.welmenix.model;

/**
 * 状态
 */
public class StatusModel {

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

	private int ty;
}
