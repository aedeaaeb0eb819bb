/*
 * Carries three result lists, of UserInforModel, DynamicModel and PositionModel, each with a
 * getter and setter and no other logic.
 */
package com.welmenix.model;

import java.util.List;

/**
 * ClassName SearchDynamicModel 
 */
public class SearchDynamicModel {
	/**
	 * All three lists start as null and stay so until set, so callers must check for null before
	 * iterating, unlike the models here that start with empty lists.
	 */
	public List<UserInforModel> getListUserInforModel() {
		return listUserInforModel;
	}

	public void setListUserInforModel(List<UserInforModel> listUserInforModel) {
		this.listUserInforModel = listUserInforModel;
	}

	/**
	 * 用户实体classList
	 */
	private List<UserInforModel> listUserInforModel = null;

	/**
	 * 动态实体classList
	 */
	private List<DynamicModel> listDynamicModel = null;

	/**
	 * 位置实体ClassList
	 */
	private List<PositionModel> listPositionModel = null;

	public List<DynamicModel> getListDynamicModel() {
		return listDynamicModel;
	}

	public void setListDynamicModel(List<DynamicModel> listDynamicModel) {
		this.listDynamicModel = listDynamicModel;
	}

	public List<PositionModel> getListPositionModel() {
		return listPositionModel;
	}

	public void setListPositionModel(List<PositionModel> listPositionModel) {
		this.listPositionModel = listPositionModel;
	}
}
