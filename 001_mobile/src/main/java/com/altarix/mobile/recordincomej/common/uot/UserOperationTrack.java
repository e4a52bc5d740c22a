/*
 * Sends user-behavior analytics to every registered back end from one static entry point. The back
 * ends live in a lazily built map, and each lifecycle and event method fetches it through getUnits
 * and forwards the call to every entry in HashMap order. Events pass only while isCollectEvent is
 * true; each gets the verion suffix appended and is then logged. On the "useropreation" channel
 * events are also shown as a toast and prepended to a history string kept in the cache.
 */
package com.altarix.mobile.recordincomej.common.uot;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.uot.BasePlatformSetUnit;
import com.altarix.mobile.commonlib.support.uot.UmengSetQN;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserOperationTrack {

	/**
	 * Appended to every event name before dispatch, so "open" is sent as "open_v1".
	 */
	public static String verion = "_v1";

	public static boolean  isCollectEvent=true;
	/**
	 * Built once by getUnits and shared by all static calls; only resetUnits sets it back to null.
	 */
	private static Map<String, BasePlatformSetUnit> units;

	/**
	 * Drops the map and rebuilds it at once, which also rereads the collect flag from the cache.
	 */
	public static void resetUnits(Context aCtx) {

		units = null;
		getUnits(aCtx);
	}

	/**
	 * Creates the two back ends and reads the collect flag only on first use; later calls return
	 * the same map and ignore the context argument.
	 */
	public static Map getUnits(Context aCtx) {
		if (units == null) {
			units = new HashMap<String, BasePlatformSetUnit>();
			Log.d("umeng_params", "统计启动1");
			BasePlatformSetUnit umengUnit = new UmengSetQN();
			units.put("umeng", umengUnit);

			BasePlatformSetUnit zhugeIOSet= new ZhugeIOSet();
			units.put("zhuge",zhugeIOSet);

			Log.d("umeng_params", "umeng 统计启动");
            UpdateIsCollectEvent();

		}
		return units;

	}

	public static void UpdateIsCollectEvent(){
		CacheUtility cacheUtility=new CacheUtility(ContextGlobal.getInstance(), "GlobalLocalConfig");
		// A stored NOT_COLLECT_EVENT of 0 or 1 enables collection; any other value, such as 2,
		// disables it.
		if(cacheUtility.readIntCache("NOT_COLLECT_EVENT")==0
				|| cacheUtility.readIntCache("NOT_COLLECT_EVENT")==1){
			isCollectEvent=true;
		}else{
			isCollectEvent=false;
		}

	}

	public static void init(Activity aCtx) {
		Map<String, BasePlatformSetUnit> unitMap = getUnits(aCtx);
		for (String key : unitMap.keySet()) {
			BasePlatformSetUnit unit = unitMap.get(key);
			unit.init(aCtx);
		}

	}

	public static void onResume(Activity aCtx) {
		Map<String, BasePlatformSetUnit> unitMap = getUnits(aCtx);
		for (String key : unitMap.keySet()) {
			BasePlatformSetUnit unit = unitMap.get(key);
			unit.onResume(aCtx);
		}
	}

	public static void onPause(Activity aCtx) {
		Map<String, BasePlatformSetUnit> unitMap = getUnits(aCtx);
		for (String key : unitMap.keySet()) {
			BasePlatformSetUnit unit = unitMap.get(key);
			unit.onPause(aCtx);
		}
	}

	public static void onDestory(Activity aCtx) {
		Map<String, BasePlatformSetUnit> unitMap = getUnits(aCtx);
		for (String key : unitMap.keySet()) {
			BasePlatformSetUnit unit = unitMap.get(key);
			unit.onDestory(aCtx);
		}

	}

	/**
	 * 对按钮点击事件进行统计
	 *
	 * @param view，按钮所在的View对象
	 */
	public static void trackUserOperation(View view,String pageName) {
		try {
				Context ctx = ContextGlobal.getInstance();
				String idName="";
				try{
					idName = ctx.getResources().getResourceEntryName(view.getId()); // 资源名称，就是Button
				}catch (Exception e){
					e.printStackTrace();
				}
				// A view whose id has no resource name leaves idName empty, so no event is sent.
				if (!idName.equals("")) {
					if (!pageName.equals("")) {
						String className[]=pageName.split("\\.");
						// With idName "btn_ok" and pageName "a.b.MainActivity" this gives
						// "click_btn_ok_at_MainActivity". A name that splits into no parts, such
						// as "...", falls back to the whole pageName.
						String widgetsText="click_" + idName + "_at_" + (className.length!=0 ?className[className.length-1]:pageName);
						UserOperationTrack.onEvent(ctx,widgetsText);
					} else {
						String widgetsText = "click_" + idName;
						UserOperationTrack.onEvent(ctx,widgetsText);
					}
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onEvent(String aStr) {
		onEvent(ContextGlobal.getInstance(), aStr);
	}

	public static void onEvent(Context aCtx, String aStr) {
		if(isCollectEvent){
			// The suffix is added here, so the back ends and the log both see the versioned name.
			aStr = aStr + verion;
			Map<String, BasePlatformSetUnit> unitMap = getUnits(aCtx);
			for (String key : unitMap.keySet()) {
				BasePlatformSetUnit unit = unitMap.get(key);
				unit.onEvent(aCtx, aStr);
			}
			printLog(aCtx, aStr);
		}

	}

	public static void onEvent(String aStr, JSONObject object) {
		if(isCollectEvent){
			Context aCtx = ContextGlobal.getInstance();
			aStr = aStr + verion;
			Map<String, BasePlatformSetUnit> unitMap = getUnits(aCtx);
			for (String key : unitMap.keySet()) {
				BasePlatformSetUnit unit = unitMap.get(key);
				unit.onEvent(aCtx, aStr, object);
			}
			// object must not be null, because its text is logged after dispatch.
			printLog(aCtx, aStr + " " + object.toString());
		}

	}

	public static void printLog(Context aCtx, String aStr) {
		Logger.d("UserOperationBase", aStr);
		// Only builds whose manifest channel is "useropreation" show a toast and keep a history.
		if (ManifestValueUtility.getUmengChannel(aCtx).equals("useropreation")) {
			AsdUtility.showToast(aStr);

			Calendar calendar = Calendar.getInstance();
			DecimalFormat fm = new DecimalFormat("#00");
			// The newest entry goes first: at 5 min 7 s the line starts "05:07  ", and the earlier
			// history follows after the newline.
			getCache().saveCache("UOT_HISTORY",
					fm.format(calendar.get(Calendar.MINUTE)) + ":" + fm.format(calendar.get(Calendar.SECOND)) + "  " + aStr + "\n" + getHistory(aCtx));
		}

	}

	public static String getHistory(Context aCtx) {
		return getCache().readStringCache("UOT_HISTORY");
	}

	public static void clearHistory(Context aCtx) {
		getCache().saveCache("UOT_HISTORY", "");
	}

	/**
	 * Opened on the first getCache call and reused after that; it names the same store that holds
	 * the collect flag.
	 */
	private static CacheUtility uotCache;

	private static CacheUtility getCache() {
		if (uotCache == null) {
			uotCache = new CacheUtility(ContextGlobal.getInstance(), "GlobalLocalConfig");
		}
		return uotCache;
	}
}
