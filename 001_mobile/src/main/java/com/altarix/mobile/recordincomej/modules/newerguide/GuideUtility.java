/*
 * Queues guide tips and shows them one at a time as popups. showGuideTip skips any tip already
 * marked in the "GuideTip" cache and adds the rest to the static holders list. It then calls
 * showAGuideTip, which picks an eligible holder and posts a runnable after that holder's delay.
 * When the runnable fires, it shows the tip if no other popup is showing and then schedules again;
 * a dismissed popup also schedules again. Screen touches push the pending runnable back, and
 * saveTipUsed marks a tip as seen, drops it from the queue and restarts scheduling.
 */
package com.altarix.mobile.recordincomej.modules.newerguide;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.baseclass.GlobalTrigger;
import com.altarix.mobile.commonlib.baseclass.RunnableCustom;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.events.OnScreenTouchEvent;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.uicomponents.GuideTipView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideUtility{

	/**
	 * LOCATION places the tip above the anchor using window coordinates; RELATIVE passes the
	 * vertical and horizontal values to showOnAnchor.
	 */
	public static final String LOCATION = "location";
	public static final String RELATIVE = "relative";

	private static GuideUtility guideUtility;

	private static GuideTipView guideTipView;

	private static Handler handler;
	/**
	 * Non-null only while a delayTime wait is pending.
	 */
	private static Handler handlerDelay;

	/**
	 * Default delay, used when a tip is queued with gapTime 0, when no tip is eligible, and by
	 * refreshTime.
	 */
	public static int tipTimeGap = 4000;//ms
	public static int tipTimeGap_long = 12000;//ms

	/**
	 * Tips not yet seen; created on the first showGuideTip call.
	 */
	public static ArrayList<DataHolder> holders;
	/**
	 * The single pending task; it is replaced on every showAGuideTip call, and its tag is the
	 * chosen DataHolder or null.
	 */
	private static RunnableCustom runnable;
	/**
	 * Filters tips by page; null or empty lets every page match.
	 */
	private static String curPageName;

	private static boolean isTouching = false;

	/**
	 * Touch postponing only starts once getInstance has created the instance.
	 */
	public GuideUtility(){
		EventCenter.register(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onScreenTouch(OnScreenTouchEvent event){
		// Down and move events restart the countdown, so no tip appears while a finger is on the
		// screen.
		if(event.mEvent.getAction() != MotionEvent.ACTION_UP && event.mEvent.getAction() != MotionEvent.ACTION_CANCEL){
			refreshTime();
		}
	}

	public static void setCurPageName(String pageName){
		GuideUtility.curPageName = pageName;
	}

	public static String getCurPageName(){
		return GuideUtility.curPageName;
	}

	/**
	 * Reposts a full tipTimeGap from now, ignoring the holder's own gapTime; it does nothing
	 * before the first showAGuideTip call creates the handler.
	 */
	public static void refreshTime(){
		if(handler != null){
			handler.removeCallbacks(runnable);
			if(runnable != null){
				handler.postDelayed(runnable, tipTimeGap);
			}
		}
	}

	/**
	 * Further calls are ignored while a wait is pending, because handlerDelay is then non-null.
	 */
	public static void delayTime(){
		if(handlerDelay == null){
			if(handler != null){
				handler.removeCallbacks(runnable);
			}
			int timegap = tipTimeGap;
			try{
				// A null runnable or null tag throws here, which is caught, and the default
				// tipTimeGap is kept.
				DataHolder dataHolder = (DataHolder)runnable.tag;
				timegap = dataHolder.gapTime;
			}catch(Exception e){
				e.printStackTrace();
			}
			handlerDelay = new Handler();
			handlerDelay.postDelayed(new Runnable() {
				@Override
				public void run(){
					// Cleared first so that delayTime can schedule again.
					handlerDelay = null;
					showAGuideTip();
				}
			}, timegap);
		}
	}

	public static GuideUtility getInstance(){
		if(guideUtility == null)
			guideUtility = new GuideUtility();
		return guideUtility;
	}

	public static void showGuideTip(View view, IDGuideTip tipId, String content, int gapTime, boolean locationType){
		// With true the tip uses LOCATION placement; with false it uses RELATIVE with vertical
		// value 0.
		showGuideTip(view, tipId, content, 0, 0, locationType ? LOCATION : RELATIVE, gapTime, 0);
	}

	public static void showGuideTip(View view, IDGuideTip tipId, String content){
		showGuideTip(view, tipId, content, 1, 0, RELATIVE, 0, 0);
	}

	public static void showGuideTip(View view, IDGuideTip tipId, String content, int gapTime){
		showGuideTip(view, tipId, content, 1, 0, RELATIVE, gapTime, 0);
	}

	public static void showGuideTip(View view, IDGuideTip tipId, String content, int verticalPosition, int horizontalPosition, String type, int gapTime, int priority){
		CacheUtility cacheUtility = new CacheUtility(view.getContext(), "GuideTip");
		if(!cacheUtility.readBooleanCache(tipId.toString())){
			if(holders == null) holders = new ArrayList<>();

			// For example, a gapTime of 0 becomes 4000 ms.
			if(gapTime == 0) gapTime = tipTimeGap;
			holders.add(new DataHolder(view, content, verticalPosition, horizontalPosition, tipId, gapTime, type, priority));
			// Cancels the previous countdown and restarts it for the newly chosen tip.
			showAGuideTip();
		}
		// Clears the block flag whether or not the tip was queued.
		GlobalTrigger.blockGuideTip = false;
	}

	/**
	 * Reads holders, so showGuideTip must have created the list first.
	 */
	public static void showAGuideTip(){
		if(handler != null){
			handler.removeCallbacks(runnable);
		}
		// Returning here leaves nothing scheduled until another call arrives.
		if(isTipDisabled())return;
		int timegap = tipTimeGap;
		DataHolder dataHolder = null;
		// pick the visible tip of the current page with the highest priority
		for(int i = 0; i < holders.size(); i++){
			// A page name matches by equality or containment; for example, the current page "Home"
			// matches a pageName of "HomeTab".
			if(holders.get(i).view.isShown() && (TextUtils.isEmpty(curPageName) || holders.get(i).tipId.pageName.equals(curPageName) || holders.get(i).tipId.pageName.contains(curPageName))){
				if(dataHolder == null){
					dataHolder = holders.get(i);
					timegap = dataHolder.gapTime;
				}else{
					// The strict comparison keeps the earliest-added tip among equal priorities;
					// with priorities 0, 2, 2 the first tip with priority 2 is chosen.
					if(holders.get(i).priority > dataHolder.priority){
						dataHolder = holders.get(i);
						timegap = dataHolder.gapTime;
					}
				}
			}
		}
		// Posted even when no tip qualifies; the tag is then null, nothing is shown, and the check
		// repeats every tipTimeGap.
		runnable = new RunnableCustom() {
			@Override
			public void run(){
				if(GlobalTrigger.blockGuideTip){
					showAGuideTip();
				}else{
					DataHolder dataHolder = (DataHolder)tag;
					// The page is checked again because it may have changed during the delay.
					if(dataHolder != null && (guideTipView == null || (guideTipView != null && !guideTipView.isShowing())) && (TextUtils.isEmpty(curPageName) || dataHolder.tipId.pageName.equals(curPageName) || dataHolder.tipId.pageName.contains(curPageName))){
						CacheUtility cacheUtility = new CacheUtility(ContextGlobal.getInstance(), "GuideTip");
						// Another path may have marked this tip as seen during the delay;
						// it is then dropped from the queue and scheduling continues.
						if(cacheUtility.readBooleanCache(dataHolder.tipId.toString())){
							holders.remove(dataHolder);
							showAGuideTip();
							return;
						}
						guideTipView = new GuideTipView(dataHolder.view.getContext(), dataHolder.content, dataHolder.tipId);
						if(dataHolder.type.equals(LOCATION)){
							int[] loc = new int[2];
							dataHolder.view.getLocationInWindow(loc);

							// Centres the tip over the view: a view at x=100 with width 80 and a
							// tip of width 200 gives x = 100 - 100 + 40 = 40.
							int x = loc[0] - guideTipView.getWidth() / 2 + dataHolder.view.getWidth() / 2;
							// Puts the tip's bottom edge at the view's top edge.
							int y = loc[1] - guideTipView.getHeight();
							try{
								guideTipView.show(dataHolder.view, x, y);
							}catch(Exception e){
								e.printStackTrace();
							}
						}else{
							try{
								guideTipView.showOnAnchor(dataHolder.view, dataHolder.verticalPosition, dataHolder.horizontalPosition);
							}catch(Exception e){
								Logger.e(e);
							}
						}
						guideTipView.setAnchorView(dataHolder.view);
						if(dataHolder.verticalPosition == 2){
							guideTipView.setAnchorPosition(true);
						}

						// Dismissal restarts scheduling, so the next queued tip follows.
						guideTipView.setOnDismissListener(new PopupWindow.OnDismissListener(){
							@Override
							public void onDismiss(){
								showAGuideTip();
							}
						});
					}
					// A later run finds the popup still showing and skips display until it is
					// dismissed.
					showAGuideTip();
				}
			}
		};
		runnable.tag = dataHolder;

		// A fresh Handler is created each time; callbacks on the old one were removed above.
		handler = new Handler();
		handler.postDelayed(runnable, timegap);
	}

	// tips are only scheduled while the user is not logged in
	private static boolean isTipDisabled(){
		return DataCenter.getInstance().getUser().isLogin();
	}

	public static String getResourceEntryName(View view){
		return view.getContext().getResources().getResourceEntryName(view.getId());
	}

	public static void saveTipUsed(IDGuideTip tipId){
		CacheUtility cacheUtility = new CacheUtility(ContextGlobal.getInstance(), "GuideTip");
		if(!cacheUtility.readBooleanCache(tipId.toString())){
			cacheUtility.saveCache(tipId.toString(), true);
			if(holders != null){
				for(int i = 0; i < holders.size(); i++){
					// Compares by the string key, so different IDGuideTip objects with the same
					// page and id are all removed.
					if(holders.get(i).tipId.toString().equals(tipId.toString())){
						holders.remove(i);
						// Steps back after a removal so the element shifted into slot i is not
						// skipped.
						i--;
					}
				}
				if(handler != null){
					handler.removeCallbacks(runnable);
				}
				handler = null;
				runnable = null;
				showAGuideTip();
			}
		}
	}
}
