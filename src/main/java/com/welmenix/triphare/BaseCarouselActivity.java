/*
 * Runs a carousel timer on a background HandlerThread and shows a carousel dialog on request.
 * onCreate starts the thread and posts CarouselTimerTask to it, while mainHandler, built with
 * CarouselHandler, handles messages on the main thread. The static getters let those helper
 * classes reach this activity's private handler, builder and dialog. onDestroy removes the task
 * and stops the thread.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.welmenix.dialog.CarouselDialog;

import unnamed.CarouselDelegateImpl;
import unnamed.CarouselHandler;
import unnamed.CarouselTimerTask;

public class BaseCarouselActivity extends BaseDynamicActivity{
	private static final int CAROUSEL_INTERVAL_MS = 5000;
	private static final int START_INDEX = 0;
	public  static String TAG = "BaseCarouselActivity";
	
	private CarouselDialog.Builder carouselBuilder;
	private CarouselDialog carouselDialog;
	
	private HandlerThread workerThread = null;
	private Handler workerHandler = null;
	private Handler mainHandler = new Handler(new CarouselHandler(this));
	
	public static Handler getHandler(BaseCarouselActivity t){
		return t.mainHandler;
	}
	
	/**
	 * Returns null until showCarouseDialog has run, as does getDialog.
	 */
	public static CarouselDialog.Builder getBuilder(BaseCarouselActivity t){
		return t.carouselBuilder;
	}
	
	public static CarouselDialog getDialog(BaseCarouselActivity t){
		return t.carouselDialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workerThread = new HandlerThread("MainTabActivity");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        workerHandler.post(carouselTask);
	}
	
	public void showCarouseDialog(int startIndex){
		carouselBuilder = new CarouselDialog.Builder(BaseCarouselActivity.this);
		carouselDialog = carouselBuilder.create();
		// The dialog is created before server data is requested, and the delegate is attached only
		// after that request starts.
		carouselBuilder.getServerData(startIndex);
		
		carouselBuilder.setCarouselDelegate(new CarouselDelegateImpl(this));
    }
	
	Runnable carouselTask = new CarouselTimerTask(this);
	
	/**
	 * 停止后台轮询任务并退出后台线程
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		workerHandler.removeCallbacks(carouselTask);
		if(workerThread.isAlive()){
			workerThread.quit();
		}
		// The running task loops on its sleep: only the interrupt ends it and the thread.
		workerThread.interrupt();
	}
	
}
