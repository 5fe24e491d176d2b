/*
 * Serializable pair of an image string and a description text, both given at construction and
 * replaceable through setters; nothing in the class checks or transforms either value.
 */
package com.velralio.Beans;

import java.io.Serializable;

public class ActivityDetails_Beans implements Serializable{

	String mImage;
	String mDescribe;
	
	public ActivityDetails_Beans(String image, String describe) {
		super();
		this.mImage = image;
		this.mDescribe = describe;
	}

	public String getImage() {
		return mImage;
	}

	public void setImage(String image) {
		this.mImage = image;
	}

	public String getDescribe() {
		return mDescribe;
	}

	public void setDescribe(String describe) {
		this.mDescribe = describe;
	}
	
	
	
}
