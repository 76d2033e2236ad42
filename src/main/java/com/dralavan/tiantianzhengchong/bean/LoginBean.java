/*
 * Holds two registration result strings: success and username-already-exists failure.
 */
package com.dralavan.tiantianzhengchong.bean;

public class LoginBean {

	private final String RESLUT_SUCCESS = "success"; // 注册成功
	private final String RESLUT_FAIL_ONE = "fail1_该用户名已存在"; // 注册失败

}
