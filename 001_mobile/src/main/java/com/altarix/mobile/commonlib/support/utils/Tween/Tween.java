/*
 * Animates properties of any object with nineoldandroids and keeps a static registry of live
 * tweens, allTweens. The static to() overloads are the entry point: they look for tweens on the
 * same target, then either refresh one through replaceParams or cancel it and build a new Tween.
 * The constructor runs init and then setAnimatorSet. That method turns each float or int param
 * into an ObjectAnimator, plays them together in one AnimatorSet and starts it at once.
 * mAutoRemoveLisner drops the tween from the registry when the set ends. The static overwrite and
 * reuse flags steer this for every caller.
 */
package com.altarix.mobile.commonlib.support.utils.Tween;

import android.util.Log;
import android.view.animation.Interpolator;

import cimi.com.easeinterpolator.EaseExponentialOutInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class Tween{
    /**
     * Animators this tween created, searched by target and property so reuse can update values in
     * place; cleared when the set ends.
     */
    private ArrayList objectAnimators;
    private BaseTweenParam[] params;
    public int duration;
    public int delay;
    public Interpolator interpolator ;
    public Object target;
    private AnimatorSet animatorSet;
    public static ArrayList<Tween> allTweens ;

    public static String TAG = "tween";
    /**
     * When false, tweens already on the same target are left running and a new tween is always
     * added.
     */
    public static boolean overwrite = true;
    /**
     * When true (with overwrite), a matching tween keeps its AnimatorSet and takes the new params
     * instead of being cancelled.
     */
    public static boolean reuse = false;

    public interface onTweenStartListener{
        void onStart();
    }

    public interface onTweenUpdateListener{
        void onUpdate();
    }


    private onTweenStartListener mTweenStartListener;
    private onTweenEndListener mTweenEndListener;
    private onTweenUpdateListener mTweenUpdateListener;


    public static Tween to(Object target, int duration, BaseTweenParam... params){
        return to( target,  duration, null, 0, null,params);
    }

    public static Tween to(Object target, int duration,int delay, BaseTweenParam... params){
        return to( target,  duration, null, delay, null,params);
    }

    public static Tween to(Object target, int duration, onTweenEndListener alnser , BaseTweenParam... params){
        return to( target,  duration, null, 0, alnser,params);
    }




    /*
    * 同一目标已有补间时：reuse 为真则复用并替换参数，否则取消旧补间后新建
    * */
    public static Tween to(Object target, int duration,Interpolator aInter, int aDelay,onTweenEndListener alnser, BaseTweenParam... params){
        if(allTweens==null)
            allTweens = new ArrayList<Tween>();
        Tween tmpTween = null;
        boolean hasSameTarget = false;
        // Targets match by reference, and every matching entry is handled; when reusing, the last
        // match is the one returned.
        for(int i=0;i<allTweens.size();i++){
            if(allTweens.get(i).target == target && overwrite){
                hasSameTarget = true;
                tmpTween = allTweens.get(i);
                if(reuse) tmpTween.replaceParams(duration,aInter,aDelay,alnser,params);
                else tmpTween.animatorSet.cancel();
            }
        }
        // A tween cancelled above is not removed here; the new tween is added beside it.
        if(!(hasSameTarget&&reuse)){
            tmpTween = new Tween(target,duration, aInter,  aDelay, alnser, params);
            allTweens.add(tmpTween);
            Log.d(TAG, "tweens added ");
        }
        Log.d(TAG, "tweens length "+allTweens.size());
        return tmpTween;
    }

    public Tween(Object target, int duration, Interpolator aInter, int aDelay, onTweenEndListener aCallBack, BaseTweenParam... aParams){
        this.target = target;
        init(duration,aInter,aDelay,aCallBack,aParams);
        setAnimatorSet();
    }

    public void init(int duration, Interpolator aInter, int aDelay, onTweenEndListener aCallBack, BaseTweenParam... aParams){
        this.duration = duration;
        this.params = aParams;
        // With no interpolator passed, the current one is kept, and it is swapped only for a fresh
        // EaseExponentialOutInterpolator if it already is one; on a new tween it stays null.
        if(aInter == null){
            if(interpolator != null && interpolator instanceof EaseExponentialOutInterpolator)
                interpolator = new EaseExponentialOutInterpolator();
        }else{
            interpolator = aInter;
        }
        delay = aDelay;

        // A null callback leaves any earlier end listener in place.
        if(aCallBack!=null) setOnTweenEndListenerListener(aCallBack);
    }


    public void setAnimatorSet(){
        ObjectAnimator objectAnimator = null;
        if(objectAnimators==null)
            objectAnimators = new ArrayList();

        // A reused set keeps its earlier animators, so the animators found below are updated in
        // place and not played again.
        if(animatorSet == null || !reuse)
            animatorSet = new AnimatorSet();
        for(int i=0;i<params.length;i++){
            // Params must be TweenFloatParam or TweenIntParam; a plain BaseTweenParam only logs an
            // error.
            objectAnimator = getSameObjAnimate(target,params[i].property);
            if(objectAnimator!=null&&reuse){
                if(params[i] instanceof TweenFloatParam){
                    objectAnimator.setFloatValues( ((TweenFloatParam)params[i]).startValue, ((TweenFloatParam)params[i]).endValue);
                }else if(params[i] instanceof TweenIntParam){
                    objectAnimator.setIntValues(((TweenIntParam)params[i]).startValue, ((TweenIntParam)params[i]).endValue);
                }else {
                    Log.e(TAG, "tween 传入的参数 param 不能为基类 BaseTweenParam");
                }
            }
            else{
                if(params[i] instanceof TweenFloatParam){
                    objectAnimator = ObjectAnimator.ofFloat( target,  ((TweenFloatParam)params[i]).property,new float[] { ((TweenFloatParam)params[i]).startValue, ((TweenFloatParam)params[i]).endValue });
                }else if(params[i] instanceof TweenIntParam){
                    objectAnimator = ObjectAnimator.ofInt(target,((TweenIntParam)params[i]).property,new int[] {((TweenIntParam)params[i]).startValue, ((TweenIntParam)params[i]).endValue });
                }else {
                    Log.e(TAG, "tween 传入的参数 param 不能为基类 BaseTweenParam");
                }
                if(objectAnimator!=null){
                    animatorSet.playTogether(objectAnimator);
                    objectAnimators.add(objectAnimator);
                    Log.d(TAG, "objectAnimators length " +objectAnimators.size());
                }
            }

        }
        // Only the animator last assigned in the loop gets the update listener, so onUpdate
        // follows that one animator's frames.
        if(objectAnimator!=null)
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if(mTweenUpdateListener!=null)
                        mTweenUpdateListener.onUpdate();
                }
            });
        // Duration, delay and interpolator are set on the set, so they apply to all its animators
        // alike.
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(mAutoRemoveLisner);
        animatorSet.start();
    }

    /**
     * Linear search that compares the target by reference and the property name with equals;
     * returns null when no such animator exists yet.
     */
    public ObjectAnimator getSameObjAnimate(Object target,String property ){
        ObjectAnimator animator;
        for(int i=0; i<objectAnimators.size();i++){
            animator =  (ObjectAnimator)objectAnimators.get(i);
            if(animator.getTarget() == target && animator.getPropertyName().equals(property)){
                return animator;
            }
        }
        return null;
    }


    public void replaceParams(int duration,Interpolator aInter, int aDelay, onTweenEndListener alnser, BaseTweenParam... params){
        init(duration,aInter,aDelay,alnser,  params);

        // Detaching the auto-remove listener first keeps the cancel from reaching it and stops
        // setAnimatorSet from adding it twice to a reused set.
        animatorSet.removeListener(mAutoRemoveLisner);
        animatorSet.cancel();
        setAnimatorSet();
    }
    Animator.AnimatorListener mAutoRemoveLisner = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            if(mTweenStartListener!=null)
                mTweenStartListener.onStart();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The tween leaves the registry before the end callback runs, so the callback may
            // start a new tween on the same target.
            removeTween(Tween.this);
            objectAnimators.clear();
            if(mTweenEndListener!=null)
                mTweenEndListener.onEnd();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }


    };

    /**
     * Works on the static registry, so any instance can remove any tween; exceptions are printed
     * and swallowed.
     */
    public void removeTween(Tween aTween){
        if(allTweens!=null){
            try {
                allTweens.remove(aTween);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "tweens length "+allTweens.size());

        }
    }


    /**
     * Each setter replaces the listener; null turns that callback off, since every call site
     * checks for null.
     */
    public void setOnTweenStartListenerListener(onTweenStartListener aLsner){
        mTweenStartListener = aLsner;
    }
    public void setOnTweenEndListenerListener(onTweenEndListener aLsner){
        mTweenEndListener = aLsner;
    }
    public void setOnTweenUpdateListenerListener(onTweenUpdateListener aLsner){
        mTweenUpdateListener = aLsner;
    }

}
