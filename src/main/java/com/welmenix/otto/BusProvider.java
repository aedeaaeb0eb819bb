package com.welmenix.otto;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * 全局事件总线。事件在主线程上分发：在其他线程 post 的事件转到主线程再分发
 */
public final class BusProvider {

	private static final Bus BUS = new MainThreadBus();

	private BusProvider() {
	}

	public static Bus getInstance() {
		return BUS;
	}

	/**
	 * 在主线程上分发事件的总线
	 */
	private static class MainThreadBus extends Bus {
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void post(final Object event) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				super.post(event);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						MainThreadBus.super.post(event);
					}
				});
			}
		}
	}
}
