/*
 * Stand-in for youth Banner's click listener (com.youth.banner.listener), which no registry here
 * serves. The position is 1-based: the first image is 1 (BannerXQActivity tells its pages apart by
 * position 1 and the rest).
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
