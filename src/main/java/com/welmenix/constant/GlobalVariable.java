/*
 * Holds process-wide mutable static state: device and version strings, a flag for whether the
 * update method has run, a default label-branch activity list and a list of data maps waiting to
 * be uploaded.
 */
package com.welmenix.constant;

import com.welmenix.model.ActivityMainModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalVariable {

	/**
	 * These four strings start null, so any reader must handle null until they are filled in.
	 */
	public static String VERSION_NAME = null;
	public static String MODEL = null;
	public static String SDK = null;
	public static String DEVICE_ID = null;
	
	/**
	 * 是否执行过更新方法
	 */
	public static boolean isExecuteUpdateMethod = false;

	/**
	 * 默认的标签分支活动列表
	 */
	public static List<ActivityMainModel> labelBranchActivitiesDefaultList;
	
	/**
	 * 待上传的数据列表
	 */
	public static List<Map<String, Object>> uploadNothingNewDataList = new ArrayList<Map<String,Object>>();
}
