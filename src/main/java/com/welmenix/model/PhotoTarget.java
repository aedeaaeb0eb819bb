/*
 * Describes one photo album through public fields that callers read and write directly. imageList
 * starts null and count starts at 0.
 */
package com.welmenix.model;

import com.welmenix.modle.PhotoAlbumModle;

import java.util.List;

public class PhotoTarget {
    /**
     * 缩略图最大显示数目
     */
    public static final int DRRMAX = 9;

    /**
     * 相册名称
     */
    public String bucketName;

    /**
     * 缩略图列表
     */
    public List<PhotoAlbumModle> imageList;
    
    /**
     * 选中状态数量
     */
    public int count = 0;
}
