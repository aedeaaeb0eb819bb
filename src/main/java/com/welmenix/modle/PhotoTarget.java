/*
 * Public fields group an album name, an image count starting at zero, and an image list.
 */
package com.welmenix.modle;

import java.util.List;

public class PhotoTarget {
    
    public String bucketName;// 相册名
    public int count = 0;// 图片总数
    public List<PhotoAlbumModle> imageList;
    public static final int DRRMAX = 9;
}
