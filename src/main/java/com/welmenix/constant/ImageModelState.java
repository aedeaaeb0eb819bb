package com.welmenix.constant;

public interface ImageModelState {

	/**
	 * 上传准备
	 */
	int UPLOADSTART = 0;
	
	/**
	 * 还未上传
	 */
	int UNLOADED = 1;
	
	/**
	 * 正在上传
	 */
	int UPLOADING = 2;
	
	/**
	 * 上传成功
	 */
	int SUCCESS = 3;
	
	/**
	 * 上传失败
	 */
	int FAILED = 4;
}
