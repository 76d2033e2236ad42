/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.dralavan.tiantianzhengchong.bean;

public class HomeRmspBean {
}
