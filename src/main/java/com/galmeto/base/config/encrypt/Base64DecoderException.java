/*
 * Checked exception type with a no-argument constructor and a message constructor.
 */
package com.galmeto.base.config.encrypt;

public class Base64DecoderException extends Exception {

	public static final long serialVersionUID = 1L;

	/**
	 * 构造函数
	 */
	public Base64DecoderException() {
		super();
	}

	/**
	 * 构造函数
	 *
	 * @param s
	 *            异常文本描述
	 */
	public Base64DecoderException(String s) {
		super(s);
	}
}
