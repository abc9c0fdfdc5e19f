/*
 * Holds process-wide state in static fields: the access token, the logged-in user, the current
 * house, the main activity instance and a lazily opened FinalDb. onCreate sets up the image
 * loader, stores the application context, then initializes the Baidu map SDK and JPush. getDb
 * needs that context, so database and user lookups work only after onCreate has run. The token and
 * house getters return an empty string when nothing is set.
 */
package com.galmera.meijing.application;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.model.CurrentHouse;
import com.galmera.meijing.model.GetToken;
import com.galmera.meijing.model.HouseData;
import com.galmera.meijing.model.User;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class MyApplication extends Application {
	private static final String DB_NAME="_carpenter.db";
	private static final int DB_VERSION=1;
	private static GetToken token;
	private static User user;
	private static CurrentHouse house;
    public static Context context;
    private static MainActivity mainInstance;
	private static FinalDb db;
    @Override
	public void onCreate() {
    	initImageLoder();
    	context=this;
    	SDKInitializer.initialize(getApplicationContext());
    	JPushInterface.init(this);     		// 初始化 JPush
    	JPushInterface.setDebugMode(false); 	// 关闭调试日志
	}
	/**
	 * ImageLoder初始化
	 */
	private void initImageLoder() {
		// Uses three loader threads, one cached size per image URI in memory, disk files named by
		// the MD5 of the URI and a 50 MiB (52,428,800 byte) disk cache. Every display caches in
		// memory and on disk, and the most recently queued image loads first.
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(this)
				.threadPriority(3)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50*1024*1024)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
		
	}
	
	public static void setMainInstance(MainActivity instance){
		mainInstance=instance;
	}
	public static MainActivity getMainInstance(){
		return mainInstance;
	}
	
	
	/**
	 * 保存token
	 * @param t
	 */
	public static void setToken(GetToken t){
		token=t;
	}
	/**
	 * 获取token
	 * @return
	 */
	public static String getToken(){
		return token==null?"":token.getAccessToken();
	}
	/**
	 * 保存登陆的用户信息
	 * @param u
	 */
	public static void setUser(User u){
		user=u;
	}
	/**
	 * 获取FinalDb
	 */
	public static FinalDb getDb(){
		// The database is created on first use with schema version 1; the upgrade callback is
		// empty, so a version change runs no migration.
		if (db==null) {
			db=FinalDb.create(context, DB_NAME, false, DB_VERSION, new FinalDb.DbUpdateListener() {
				
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					
				}
			});
		}
		return  db;
		
	}
	
	
	/**
	 * 获取登陆用户信息
	 * @return
	 */
	public static User getUser_2(){
		// Returns the cached user, else the first User row in the database, which is then cached.
		// A failed query is swallowed and, like an empty table, gives null.
		if (user!=null) {
			return user;
		}else {
			List<User> list=null;
			try {
				list=MyApplication.getDb().findAll(User.class);
			} catch (Exception e) {
			}
			if (list!=null && list.size()>0) {
				user=list.get(0);
				return user;
			}else {
				return null;
			}
		}
	}
	/**
	 * 是否登陆了
	 * @return
	 */
	public static boolean isLogin(){
		return getUser_2()==null?false:true;
	}

	
	/**
	 * 获取当前房屋
	 * @return
	 */
	public static CurrentHouse getHouse() {
		return house;
	}
	/**
	 * 设置当前房屋
	 * @param house
	 */
	public static void setHouse(CurrentHouse house) {
		MyApplication.house = house;
	}
	/**
	 * 设置当前房屋
	 * @param h
	 */
	public static void setCurrentHouse(HouseData h){
		// Creates the holder once and afterwards updates that same instance, so references already
		// taken from getHouse see the new house.
		if (house==null) {
			house=new CurrentHouse(h);
		}else {
			house.setHouse(h);
		}
	}
	
	public static String getHouseId(){
		return house==null?"":house.getFhid();
	}
	public static String getHouseName(){
		return house==null?"":house.getSjnames();
	}
	
	
}
