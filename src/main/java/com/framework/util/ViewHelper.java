/*
 * Hands out Universal Image Loader display options, plus a short toast helper. Each options set is
 * built on first request and kept in a static field, so later calls reuse the same instance. Every
 * set caches in memory and on disk and uses a SimpleBitmapDisplayer. They differ only in the
 * placeholder drawable shown for an empty URI or a failed load, and the wallpaper set has none.
 * dispose drops some of the cached sets, so the next call to their getters builds new ones.
 */
package com.framework.util;

import android.content.Context;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.elnovex.basketballgame.R;

public class ViewHelper {
	private static DisplayImageOptions faceImgOptions = null;
	private static DisplayImageOptions facetwoImgOptions = null;
	private static DisplayImageOptions ad1ImgOptions = null;
	private static DisplayImageOptions ad2ImgOptions = null;
	private static DisplayImageOptions ad3ImgOptions = null;
	private static DisplayImageOptions thumbImgOptions = null;
	private static DisplayImageOptions baomingOptions =null;
	public static void showToast(Context context, String toast) {
		Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 默认头像options
	 */
	public static DisplayImageOptions getFaceiconImgOptions() {
		// Built only when null. getTeamLogoImgOptions fills the same field, so whichever of the
		// two runs first creates the instance that both return.
		if (faceImgOptions == null) {

			faceImgOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.sec_default_team_logo_one)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.sec_default_team_logo_one)
					// 设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中 设置为true
											// ImageLoader将会将图片缓存在内存中
					.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡或其他环境
					.displayer(new SimpleBitmapDisplayer()) // 设置图片显示的方式
					.build();
		}
		return faceImgOptions;
	}

	/**
	 * ADoptions
	 */
	public static DisplayImageOptions getAdImgOptions(int adIndex) {
		DisplayImageOptions opetions;
		// The remainder picks one of three cached sets: 4 gives 1 and the second set, 5 gives 2
		// and the third, 3 gives 0 and the first. A negative index such as -1 gives -1 and falls
		// to the first set. All three are configured alike.
		int remainder = adIndex % 3; // 这里我是加载三张图片
		if (remainder == 1) {
			if (ad2ImgOptions == null) {
				ad2ImgOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.app_icon)
						.showImageOnFail(R.drawable.app_icon).cacheInMemory(true)
						.cacheOnDisc(true)
						.displayer(new SimpleBitmapDisplayer()).build();
			}
			opetions = ad2ImgOptions;

		} else if (remainder == 2) {
			if (ad3ImgOptions == null) {
				ad3ImgOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.app_icon)
						.showImageOnFail(R.drawable.app_icon).cacheInMemory(true)
						.cacheOnDisc(true)
						.displayer(new SimpleBitmapDisplayer()).build();
			}
			opetions = ad3ImgOptions;
		} else {
			if (ad1ImgOptions == null) {
				ad1ImgOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.app_icon)
						.showImageOnFail(R.drawable.app_icon).cacheInMemory(true)
						.cacheOnDisc(true)
						.displayer(new SimpleBitmapDisplayer()).build();
			}
			opetions = ad1ImgOptions;
		}
		return opetions;
	}
	
	public static DisplayImageOptions getTeamLogoImgOptions() {
		// Shares faceImgOptions with getFaceiconImgOptions, so both return the same object with
		// the first team-logo placeholder.
		if (faceImgOptions == null) {

			faceImgOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.sec_default_team_logo_one)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.sec_default_team_logo_one)
					// 设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中 设置为true
											// ImageLoader将会将图片缓存在内存中
					.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡或其他环境
					.displayer(new SimpleBitmapDisplayer()) // 设置图片显示的方式
					.build();
		}
		return faceImgOptions;
	}
	
	public static DisplayImageOptions getTeamLogoImgTwoOptions() {
		// The second team logo gets its own cached set with a different placeholder drawable.
		if (facetwoImgOptions == null) {

			facetwoImgOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.sec_default_team_logo_two)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.sec_default_team_logo_two)
					// 设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中 设置为true
					.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡或其他环境
					.displayer(new SimpleBitmapDisplayer()) // 设置图片显示的方式
					.build();
		}
		return facetwoImgOptions;
	}
	
	
	/**
	 * 活动底图options
	 */
	public static DisplayImageOptions getWallpaperOptions() {
		if (baomingOptions == null) {
			// No placeholder images are set, so an empty or failed load shows no fallback image
			// from these options.
			baomingOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
					.displayer(new SimpleBitmapDisplayer()) // 设置图片显示的方式

					.build();
		}
		return baomingOptions;
	}

	/**
	 * 清空options
	 */
	public static void dispose() {
		// Only these two fields are reset. The ad, second team-logo and wallpaper sets stay cached
		// across this call.
		faceImgOptions = null;
		thumbImgOptions = null;
	}
}
