package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.ImageModel}
 */
public class ImageModel extends com.welmenix.model.ImageModel {
}
