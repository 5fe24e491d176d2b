/*
 * Groups image items under a bucket name, with a count starting at zero.
 */
package com.velralio.Utils;

import com.velralio.Beans.Photo_ImageItem_Beans;

import java.util.List;

public class Photo_ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<Photo_ImageItem_Beans> imageList;
}
