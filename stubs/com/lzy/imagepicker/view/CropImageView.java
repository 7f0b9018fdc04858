// Stand-in for jeasonlzy ImagePicker 0.6's view.CropImageView (com.lzy.imagepicker is not served
// on Maven Central): only its crop Style is used by the app, as an ImagePicker setting.
package com.lzy.imagepicker.view;

public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
