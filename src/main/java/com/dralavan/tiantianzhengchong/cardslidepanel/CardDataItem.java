/*
 * Holds one card's data, filled from server JSON by CardFragment.
 */
package com.dralavan.tiantianzhengchong.cardslidepanel;

/**
 * desc  : 卡片实体类
 */
public class CardDataItem {
    String imagePath;
    String userName;
    int imageNum;
    int likeNum;
    int id;
}
