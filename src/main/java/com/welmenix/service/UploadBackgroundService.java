package com.welmenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.engine.CreateDeparture1031Engine;
import com.welmenix.engine.CreateNote1019Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.UploadContentsEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CreateDepartureCallBack;
import unnamed.CreateNoteCallBack;
import unnamed.DraftStatusHandler;

/**
 * 后台发布服务：页面关闭后在后台依次上传新建的出发（1031）或旅记（1019）及其图片。
 * 发布中的内容显示在GlobalVariable.uploadNothingNewDataList中（status 0 发送中），
 * 失败的保留为草稿（status 1，可重新发送），成功的从列表中移除。
 */
public class UploadBackgroundService extends Service {

	/** 当前正在发布的参数 */
	public Map<String, Object> params = null;

	/** 当前这条是否已处理完成，由DraftStatusHandler的通知任务置为true */
	public boolean isSuccess = false;

	public HttpRequestCallBack HttpCallBack_CreateDeparture = new CreateDepartureCallBack(this);
	public HttpRequestCallBack HttpCallBack_CreateNote = new CreateNoteCallBack(this);

	private Handler handler = new Handler(new DraftStatusHandler(this));

	/** 等待发布的参数队列，type 0 出发、1 旅记 */
	private final LinkedBlockingQueue<Map<String, Object>> uploadQueue = new LinkedBlockingQueue<Map<String, Object>>();
	private Thread uploadThread = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null && intent.getExtras().getSerializable("map") != null) {
			Map<String, Object> map = new HashMap<String, Object>((Map<String, Object>) intent.getExtras().getSerializable("map"));
			map.put("type", intent.getExtras().getInt("type", 0));
			// 先显示为发送中，再排队发布
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = map;
			handler.sendMessage(msg);
			synchronized (uploadQueue) {
				uploadQueue.offer(map);
				if (uploadThread == null || !uploadThread.isAlive()) {
					uploadThread = new UploadThread();
					uploadThread.start();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 依次发布队列中的内容，每条等到结果处理完成后再发布下一条
	 */
	class UploadThread extends Thread {

		@Override
		public void run() {
			Map<String, Object> map;
			while (true) {
				synchronized (uploadQueue) {
					map = uploadQueue.poll();
					if (map == null) {
						uploadThread = null;
						return;
					}
				}
				params = map;
				isSuccess = false;
				if (Integer.parseInt(map.get("type").toString()) == 0) {
					synchronized (HttpCallBack_CreateDeparture) {
						CreateDeparture1031Engine.getResult(HttpCallBack_CreateDeparture, map, UploadBackgroundService.this);
						waitFor(HttpCallBack_CreateDeparture);
					}
				} else {
					synchronized (HttpCallBack_CreateNote) {
						CreateNote1019Engine.getResult(HttpCallBack_CreateNote, map, UploadBackgroundService.this);
						waitFor(HttpCallBack_CreateNote);
					}
				}
			}
		}

		private void waitFor(Object lock) {
			while (!isSuccess) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * 更新发布列表中这条内容的状态
	 * 
	 * @param status 0 开始发布，1 出发发布成功，2 出发发布失败，3 旅记发布成功，4 旅记发布失败
	 * @param draft 发布的参数，以draftid区分
	 */
	public void setDraftInforStatus(int status, Map<String, Object> draft) {
		if (draft == null) {
			return;
		}
		int index = -1;
		for (int i = 0; i < GlobalVariable.uploadNothingNewDataList.size(); i++) {
			Object draftId = GlobalVariable.uploadNothingNewDataList.get(i).get("draftid");
			if (draftId != null && draftId.toString().equals(String.valueOf(draft.get("draftid")))) {
				index = i;
				break;
			}
		}
		switch (status) {
		case 0:
			if (index == -1) {
				Map<String, Object> item = new HashMap<String, Object>(draft);
				item.put("status", 0);
				GlobalVariable.uploadNothingNewDataList.add(0, item);
			} else {
				GlobalVariable.uploadNothingNewDataList.get(index).put("status", 0);
			}
			break;
		case 1:
		case 3:
			if (index != -1) {
				GlobalVariable.uploadNothingNewDataList.remove(index);
			}
			break;
		case 2:
		case 4:
			// 发布失败的保留为草稿，可以重新发送
			if (index != -1) {
				GlobalVariable.uploadNothingNewDataList.get(index).put("status", 1);
			}
			break;
		}
		BusProvider.getInstance().post(new UploadContentsEvent());
	}

	public static Handler getHandler(UploadBackgroundService service) {
		return service.handler;
	}
}
