package com.welmenix.model;

public class UmengCostomerDownloadModel { 

	/**
	 * The constants 1 to 3 are not referenced in this class. progress starts at 0 and filePath at
	 * "".
	 */
	public static final int DOWNLOAD_START = 1;
	public static final int DOWNLOAD_PROGRESS = 2;
	public static final int DOWNLOAD_END = 3;
	
	private int progress = 0;
	private String filePath = "";
	
	public int getProgress() {
		return progress;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
