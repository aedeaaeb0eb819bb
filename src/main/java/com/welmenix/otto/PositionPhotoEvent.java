/*
 * Event carrying a list of ImageModel. The constructor and setListImages store the given list
 * itself rather than a copy, so later edits by the sender are seen by every holder of the event.
 */
package com.welmenix.otto;

import com.welmenix.model.ImageModel;

import java.util.List;

public class PositionPhotoEvent {

    private List<ImageModel> listImages;

    public List<ImageModel> getListImages() {
        return listImages;
    }

    public void setListImages(List<ImageModel> listImages) {
        this.listImages = listImages;
    }

    public PositionPhotoEvent(List<ImageModel> listImages) {
        this.listImages = listImages;
    }
}
