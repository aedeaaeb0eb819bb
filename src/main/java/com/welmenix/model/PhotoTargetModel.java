package com.welmenix.model;

import java.util.List;

/**
 * 图片聚合对象.
 */
public class PhotoTargetModel {
    /**
     * 最大可选择图片数
     */
    public static final int DRRMAX = 9;
    /**
     * 分类 图片聚合类型.
     */
    public String bucketName;
    /**
     * 图片聚合分表相关内容.
     */
    public List<PhotoAlbumModel> imageList;
    /**
     * 分类 图片聚合类型 所包含图片数量.
     */
    public int count = 0;
}
