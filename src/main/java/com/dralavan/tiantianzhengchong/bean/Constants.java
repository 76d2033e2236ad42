/*
 * Holds shared integer constants, two ordinals and a content type value.
 */
package com.dralavan.tiantianzhengchong.bean;

public class Constants {

    public static final int NUMFIRST = 1 ;
    public static final int NUMSECONd = 2 ;
    public static final int TYPENUM_CONTENT = 3;

}
