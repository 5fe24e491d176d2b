/*
 * Holds app-wide session state in public static fields that any class may read or write; the
 * values last as long as the process, and nothing here resets them.
 */
package com.velralio;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.velralio.Beans.User;

import java.util.ArrayList;
import java.util.List;

public class Login_Static {



	/**
	 * Has no initial value, so it stays null until some caller assigns it.
	 */
	public static User mAccount;//用户信息实体类
	public static View dialog_textview = null;//文本提示信息布局
	public static View dialog_imageview = null;//图片加载布局
	public static Animation dialog_animation = null;//提示信息布局动画
	/**
	 * Both activity lists start empty and are shared by every caller, so any Activity added stays
	 * referenced until it is removed.
	 */
	public static List<Activity> mActivityList= new ArrayList<Activity>();  
	public static List<Activity> mPlaceActivity= new ArrayList<Activity>();  
	public static int flag = 0;
	public static int today=0;//当前的日期
	public static int userfirst=0;//记录是否是第一次登陆
	public static String myUserAccount;//im用户账号
	public static String myUserID;//im用户账号
	//获取发布活动的id
	public static String ChatId;//发布活动的id
	//其他达人的id
	public static String otherID;//id
	//我自己的头像
	public static String myUserPic="http://www.bz55.com/uploads/allimg/130306/1-130306095613.jpg";//头像图片的网址
	
	//其他达人的头像
	public static String otherPic;//头像图片的网址
	
	//自己老师的头像
	public static String myBabyPic;//头像图片的网址
	
	//闪现雷打不动的类目
	public static String ShowsClassId="";
	
}
