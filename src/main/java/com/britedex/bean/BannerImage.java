/*
 * Serializable holder for one banner image's source string; with no serialVersionUID declared, its
 * serial version is computed from the class shape.
 */
package com.britedex.bean;

import java.io.Serializable;

public class BannerImage implements Serializable{
	
	private String imagesrc;

	public String getImagesrc() {
		return imagesrc;
	}

	public void setImagesrc(String imagesrc) {
		this.imagesrc = imagesrc;
	}

}
