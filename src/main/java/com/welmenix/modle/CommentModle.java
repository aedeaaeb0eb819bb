package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.CommentModel}
 */
public class CommentModle extends com.welmenix.model.CommentModel {
}
