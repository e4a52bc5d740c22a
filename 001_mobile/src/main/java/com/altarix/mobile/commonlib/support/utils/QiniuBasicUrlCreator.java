/*
 * Builds imageView2-style image URLs. An instance holds the source url, the box size and the
 * output options, which are set through chained setters whose cast to T keeps the subclass type.
 * createBasicUrl() passes them all to the static builder, which turns each option into a path
 * segment, skips the ones left at their default, and appends them after "?imageView2/<mode>".
 */
package com.altarix.mobile.commonlib.support.utils;

import android.text.TextUtils;
import android.util.Log;

/***
 *
 分辨率缩放/等比缩放/限制输出/居中截取 imageView2

 缩略模式：直接原图按模式缩略(imageView)，或存新图后再缩略(imageMogr2)

 缩略图的output format可以是png、jpg、gif、webp
 * */

public class QiniuBasicUrlCreator<T extends QiniuBasicUrlCreator> {
	private static final String TAG = "QiniuBasicUrlCreator";

	private static final int MODE_0 = 0;
	private static final int MODE_1 = 1;
	private static final int MODE_2 = 2;
	private static final int MODE_3 = 3;
	private static final int MODE_4 = 4;
	private static final int MODE_5 = 5;

	private int mode = MODE_1;
	private int width = 0;
	private int height = 0;
	private String url;
	private Format format = Format.origin;
	private int interlace = 0;
	private int quality = 75;
	/**
	 * The default of 1 makes the builder add "/ignore_error/1" unless setIgnore_error(false)
	 * stores 0.
	 */
	private int ignore_error = 1;

	public QiniuBasicUrlCreator(String url,int width,int height ){
		this.url = url;
		this.width = width;
		this.height = height;
	}

	public String createBasicUrl(){
		return createBasicUrl(url,width,height
				,mode,format,interlace,quality,ignore_error);
	}


	public static String createBasicUrl(String url,int width,int height,int mode,Format format
			,int interlace,int quality,int ignore_error){
		String size = "";
		String formatStr = "";

		// A side of zero or less is left out; width 200 with height 0 gives "/w/200", and both
		// positive gives "/w/200/h/100".
		if(width>0||height>0) {
			if (width <= 0)
				size = String.format("/h/%d", height);
			else if (height <= 0)
				size = String.format("/w/%d", width);
			else
				size = String.format("/w/%d/h/%d", width,height);
		}

		switch (format){
			case origin:
				formatStr = "";
				break;
			case webp:
			case jpg:
			case gif:
			case png:
				formatStr = String.format("/format/%s",format.toString());
				break;
		}

		String interlaceStr = "";
		if(interlace == 1){
			interlaceStr = "/interlace/1";
		}

		String qualityStr = "";
		// 75 is the default quality, so it adds no segment.
		if(quality == 75){

		}else{
			qualityStr = "/quality/"+quality;
		}

		String iStr = "";
		if(ignore_error==0){

		}else
			iStr = "/ignore_error/1";
		// Nothing is appended unless a size or a format is set, whatever interlace, quality or
		// ignore_error hold; url must be non-null once either is set. Example: "pic.jpg" with mode
		// 1, width 200 and other defaults gives "pic.jpg?imageView2/1/w/200/ignore_error/1".
		if(!TextUtils.isEmpty(size)||!TextUtils.isEmpty(formatStr)) {
			// A url that already has an imageView or imageMogr2 query gets only the format
			// segment, and only if it has no "/format" yet.
			if (url.contains("?imageView") || url.contains("?imageMogr2")) {
				if(!url.contains("/format"))
					url = String.format("%s%s", url, formatStr);
			} else
				url = String.format("%s?imageView2/%d%s%s%s%s%s", url, mode, size, formatStr,interlaceStr,qualityStr,iStr);
		}

		Log.d("QiniuiBasicUriCreator", "url:" + url);
		return url;
	}

	/**
	 * Resets only mode and size; url, format, interlace, quality and ignore_error keep their
	 * values.
	 */
	public void clear() {
		mode = 1;
		width = 0;
		height = 0;
	}

	public int getMode() {
		return mode;
	}

	public T setMode(int mode) {
		this.mode = mode;
		return (T)this;
	}

	public int getWidth() {
		return width;
	}

	public T setWidth(int width) {
		this.width = width;
		return (T)this;
	}

	public int getHeight() {
		return height;
	}

	public T setHeight(int height) {
		this.height = height;
		return (T)this;
	}

	public String getUrl() {
		return url;
	}

	public T setUrl(String url) {
		this.url = url;
		return (T)this;
	}


	/***
	 *  交错输出,默认关闭
     */
	public int getInterlace() {
		return interlace;
	}

	public T setInterlace(int interlace) {
		this.interlace = interlace;
		return (T)this;
	}

	public T setFormat(Format format) {
		this.format = format;
		return (T)this;
	}

	/**
	 * 图片质量，默认 75
	 */
	public int getQuality() {
		return quality;
	}

	/***
	 * 图片质量，默认 75
     */
	public T setQuality(int quality) {
		this.quality = quality;
		return (T) this;
	}

	public int getIgnore_error() {
		return ignore_error;
	}

	public T setIgnore_error(boolean ignore_error) {
		if(ignore_error)
			this.ignore_error = 1;
		else
			this.ignore_error = 0;
		return (T)this;
	}

	private enum Format{
		origin,
		jpg,
		gif,
		png,
		webp,
	}

}
