/*
 * Defines a label from its constructor arguments only. Its fields are private and it has getters
 * but no setters, so an instance cannot change after creation.
 */
package com.welmenix.model;

import java.io.Serializable;

/**
 * 标签定义：ID、图标、名称、所属分类
 */
public class TravelLabelModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 标签ID */
	private int id;
	/** 图标 */
	private int icon;
	/** 名称 */
	private String label;
	/** 所属分类 */
	private int parent;

	/**
	 * icon is an int here, not a URL string as in LabelFilmModel.
	 */
	public TravelLabelModel(int id, int icon, String label, int parent) {
		this.id = id;
		this.icon = icon;
		this.label = label;
		this.parent = parent;
	}

	public int getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public int getParent() {
		return parent;
	}
}
