/*
 * Holds the server base URL that request paths are appended to.
 */
package com.dralavan.tiantianzhengchong.common;

/**
 * API类
 *
 */

public class API {
    public static final String IP = "http://203.0.113.10:8080/ttzc";

}
