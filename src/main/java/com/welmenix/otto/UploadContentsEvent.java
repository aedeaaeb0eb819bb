package com.welmenix.otto;

/**
 * 后台上传的内容有变化
 */
public class UploadContentsEvent {
}
