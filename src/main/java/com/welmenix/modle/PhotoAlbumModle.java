package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.PhotoAlbumModel}
 */
public class PhotoAlbumModle extends com.welmenix.model.PhotoAlbumModel {
}
