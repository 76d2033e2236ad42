package com.dralavan.tiantianzhengchong.cameraSDK;

/**
 * One cell of a publishing form's photo grid: a picked picture (its local path) or the add tile.
 */
public class ImageInfo {
    private String source_image;
    private boolean addButton;

    public String getSource_image() {
        return source_image;
    }

    public void setSource_image(String source_image) {
        this.source_image = source_image;
    }

    public boolean isAddButton() {
        return addButton;
    }

    public void setAddButton(boolean addButton) {
        this.addButton = addButton;
    }
}
