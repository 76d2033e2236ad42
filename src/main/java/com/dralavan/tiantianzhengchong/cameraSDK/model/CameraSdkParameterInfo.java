package com.dralavan.tiantianzhengchong.cameraSDK.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The picker's settings and its chosen pictures, handed to PhotoPickActivity and PreviewActivity
 * and back under the bundle key "extra_camerasdk_parameter".
 */
public class CameraSdkParameterInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean single_mode;    //单选模式
    private boolean show_camera;    //是否显示照相机
    private int max_image = 9;      //选择图片最大个数
    private boolean croper_image;   //是否剪切图片
    private boolean filter_image;   //是否过滤图片
    private int position;           //预览的起始位置
    private ArrayList<String> image_list;   //选中图片的本地路径

    public boolean isSingle_mode() {
        return single_mode;
    }

    public void setSingle_mode(boolean single_mode) {
        this.single_mode = single_mode;
    }

    public void setShow_camera(boolean show_camera) {
        this.show_camera = show_camera;
    }

    public int getMax_image() {
        return max_image;
    }

    public void setMax_image(int max_image) {
        this.max_image = max_image;
    }

    public void setCroper_image(boolean croper_image) {
        this.croper_image = croper_image;
    }

    public void setFilter_image(boolean filter_image) {
        this.filter_image = filter_image;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Null until the picker has returned a selection. */
    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }
}
