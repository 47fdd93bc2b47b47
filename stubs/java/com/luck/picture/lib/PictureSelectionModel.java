// Stand-in for the picture selector library's (v2) option chain; only the count and gif options change what is picked.
package com.luck.picture.lib;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int max;
    private boolean gif = true;

    PictureSelectionModel(PictureSelector selector, int max) {
        this.selector = selector;
        this.max = max;
    }

    public PictureSelectionModel theme(int style) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        this.max = max;
        return this;
    }

    /**
     * Ignored here, like the theme, span, mode, preview, camera, zoom, size, path and eggs
     * options: only the count and gif flags reach the result.
     */
    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        gif = enable;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    /**
     * No picker screen opens: the choice is made at once from the pictures folder by
     * PictureSelector.deliver.
     */
    public void forResult(int requestCode) {
        selector.deliver(requestCode, max, gif);
    }
}
