/*
 * Holds two int values, visibility and type, each read and written through getVi/setVi and
 * getTy/setTy.
 */
package com.welmenix.modle;

public class StatusModle {
	private int visibility;
	private int type;

	public int getVi() {
		return visibility;
	}

	public void setVi(int visibility) {
		this.visibility = visibility;
	}

	public int getTy() {
		return type;
	}

	public void setTy(int type) {
		this.type = type;
	}

}
