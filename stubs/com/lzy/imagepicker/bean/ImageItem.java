// Stand-in for jeasonlzy ImagePicker 0.6's bean.ImageItem (com.lzy.imagepicker is not served on
// Maven Central): one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public String mimeType;
    public long addTime;
}
