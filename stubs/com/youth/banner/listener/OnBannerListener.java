// Stand-in for youth Banner 1.4's OnBannerListener (com.youth.banner is not served on Maven
// Central): a tap on a page, given by its 0-based position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void onBannerClick(int position);
}
