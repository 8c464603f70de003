/*
 * Serializable base for the bean classes, fixing serialVersionUID at 1 for BaseModel itself.
 */
package com.britedex.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {

	/**
	 * Because this field is static and private, it is not inherited: each subclass without its own
	 * declaration gets a computed serial version.
	 */
	private static final long serialVersionUID = 1L;
}
