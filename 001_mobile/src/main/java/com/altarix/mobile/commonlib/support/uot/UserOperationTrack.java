/*
 * Forwards activity lifecycle calls and named events to each analytics unit in a lazily built
 * static map, which holds one unit under the key "umeng". Each of init, onResume, onPause and
 * onDestory fetches the map through getUnits and loops over its entries. onEvent appends the
 * version suffix before fanning out. printLog then writes the event to the log. On the
 * "useropreation" channel it also shows the event as a toast and prepends it to a history string
 * kept in a cache named "GlobalLocalConfig".
 */
package com.altarix.mobile.commonlib.support.uot;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户操作统计基础类
 */
public class UserOperationTrack {
	
	private static Map<String , BasePlatformSetUnit> units;
	private static CacheUtility uotCache;
	/**
	 * 版本号，附加在每个上报的事件名后
	 */
	public static String verion = "v1";

	/**
	 * 更新渠道集合
	 */
	public static void resetUnits(Context aCtx){
		units = null;
		// Clearing the field first makes getUnits build a new map, so each unit is replaced by a
		// fresh instance.
		getUnits(aCtx);
	}
	
	/**
	 * 获取渠道集合
	 */
	public static Map getUnits(Context aCtx){
		if ( null == units){
			units = new HashMap<String , BasePlatformSetUnit>();
			Log.d("umeng_params", "统计启动1");
			units.put("umeng", new UmengSetQN());
			Log.d("umeng_params", "umeng 统计启动");
		}
		return units;
	}
	
	/**
	 * 统计初始化
	 */
	public static void init(Activity aCtx){
		Map<String , BasePlatformSetUnit> _units = getUnits(aCtx);
		for (String aType : _units.keySet()){
			_units.get(aType).init(aCtx);
		}
	}
	
	/**
	 * 统计resume
	 */
	public static void onResume(final Activity aCtx){
		Map<String , BasePlatformSetUnit> _units = getUnits(aCtx);
		for (String aType : _units.keySet()){
			_units.get(aType).onResume(aCtx);
		}
	}
	
	/**
	 * 统计pause
	 */
	public static void onPause(final Activity aCtx){
		Map<String , BasePlatformSetUnit> _units = getUnits(aCtx);
		for (String aType : _units.keySet()){
			_units.get(aType).onPause(aCtx);
		}
	}
	

	/**
	 * 销毁
	 */
	public static void onDestory(final Activity aCtx){
		Map<String , BasePlatformSetUnit> _units = getUnits(aCtx);
		for (String aType : _units.keySet()){
			_units.get(aType).onDestory(aCtx);
		}
	}
	
	/**
	 * 触发统计
	 */
	public static void onEvent(final Context aCtx , String aStr){
		// The suffix is added before the units and printLog see the name, so "save" becomes
		// "savev1".
		aStr = aStr + verion;
		Map<String , BasePlatformSetUnit> _units = getUnits(aCtx);
		for (String aType : _units.keySet()){
			_units.get(aType).onEvent(aCtx , aStr);
		}
		printLog(aCtx ,aStr);
	}
	
	/**
	 * 打印当前上报的事件，测试渠道下另外提示并记录历史
	 */
	public static void printLog(final Context aCtx , final String aStr){
		Logger.d("UserOperationBase", aStr);
		//渠道为useropreation时输出测试数据onevent
		if(ManifestValueUtility.getUmengChannel(aCtx).equals("useropreation")){
			AsdUtility.showToast(aStr);
			Calendar calendar = Calendar.getInstance();
			DecimalFormat fm = new DecimalFormat("#00");
			// The newest entry goes first. An event at minute 5, second 7 is stored as "05:07
			// savev1", a newline, then the older history. "#00" pads to two digits, and the hour
			// is not recorded.
			getCache().saveCache("UOT_HISTORY" , fm.format(calendar.get(Calendar.MINUTE)) +":"+ fm.format(calendar.get(Calendar.SECOND)) + "  " + aStr + "\n" +getHistory(aCtx));
		}
	}
	
	public static String getHistory(Context aCtx){
		return getCache().readStringCache("UOT_HISTORY");
	}
	
	public static void clearHistory(Context aCtx){
		// Stores an empty string under the same key that printLog prepends to.
		getCache().saveCache("UOT_HISTORY" , "");
	}
	
	private static CacheUtility getCache(){
		if(uotCache == null){
			// Created on first use from the global context, so the cache does not depend on the
			// context passed to these methods.
			uotCache = new CacheUtility(ContextGlobal.getInstance(), "GlobalLocalConfig");
		}
		return uotCache;
	}
	
}
