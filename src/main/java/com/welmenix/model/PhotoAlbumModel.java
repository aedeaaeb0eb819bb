package com.welmenix.model;

import java.io.Serializable;

/**
 * 相册图片实例
 */
public class PhotoAlbumModel implements Serializable{
    /**
     * Serializable without a declared serialVersionUID, so the JVM derives one from the class
     * shape. Adding or changing members changes that ID.
     */
    private String imageId;
    private String thumbnailPath;// 缩略图路径
    private String imagePath;// 原图路径
    /**
     * selected starts false and index starts at 0 for every new instance.
     */
    private boolean selected = false;
    private int index = 0;
    public String getImageId() {
        return imageId;
    }
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
    public String getThumbnailPath() {
        return thumbnailPath;
    }
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
    public String getImagePath() {
        return imagePath;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
}
