package com.velralio.Beans;

/**
 * One picture of a local album bucket (Photo_ImageBucket.imageList).
 */
public class Photo_ImageItem_Beans {
}
