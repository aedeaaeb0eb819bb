/*
 * Bundles four lists: bl of ActivitiesInforModel, ftl and stl of LabelModel, and ly of
 * UserInforModel, each with a getter and setter.
 */
package com.welmenix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面数据模型
 * ClassName FindingLoginedModle 
 */
public class FindingLoginedModle {
	/**
	 * Each list starts empty rather than null, so a fresh instance can be iterated at once; the
	 * setters replace the list object and can put null back.
	 */
	private List<ActivitiesInforModel> bl=new ArrayList<ActivitiesInforModel>();
	public List<ActivitiesInforModel> getBl() {
		return bl;
	}

	public void setBl(List<ActivitiesInforModel> bl) {
		this.bl = bl;
	}
 

 
    private List<LabelModel> ftl=new ArrayList<LabelModel>();
    private List<LabelModel> stl=new ArrayList<LabelModel>();
    private List<UserInforModel> ly=new ArrayList<UserInforModel>();
    
	public List<LabelModel> getFtl() {
		return ftl;
	}

	public void setFtl(List<LabelModel> ftl) {
		this.ftl = ftl;
	}

	public List<LabelModel> getStl() {
		return stl;
	}

	public void setStl(List<LabelModel> stl) {
		this.stl = stl;
	}

	public List<UserInforModel> getLy() {
		return ly;
	}

	public void setLy(List<UserInforModel> ly) {
		this.ly = ly;
	}

	
}
