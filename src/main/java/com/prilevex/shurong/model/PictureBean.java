/*
 * Holds a list of picture entries, each with file_md5, image_url and wid_hei strings; the list
 * lives in the field img_urls but is reached through getPictureDetailBeans and
 * setPictureDetailBeans.
 */
package com.prilevex.shurong.model;

import java.util.List;

public class PictureBean {

    private List<PictureDetailBean> img_urls;

    /**
     * Accessor names differ from the field, so JavaBeans-style lookup sees a pictureDetailBeans
     * property; returns the stored list itself, null when unset.
     */
    public List<PictureDetailBean> getPictureDetailBeans() {
        return img_urls;
    }

    public void setPictureDetailBeans(List<PictureDetailBean> img_urls) {
        this.img_urls = img_urls;
    }

    public static class PictureDetailBean {
        /**
         * file_md5 :
         * image_url :
         * wid_hei :
         */
        private String file_md5;
        private String image_url;
        private String wid_hei;

        public String getFile_md5() {
            return file_md5;
        }

        public void setFile_md5(String file_md5) {
            this.file_md5 = file_md5;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getWid_hei() {
            return wid_hei;
        }

        public void setWid_hei(String wid_hei) {
            this.wid_hei = wid_hei;
        }
    }
}
