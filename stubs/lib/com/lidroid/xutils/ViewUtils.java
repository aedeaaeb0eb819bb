// Stand-in for xUtils 2 (com.lidroid.xutils.ViewUtils): view injection by reflection.
// @ContentView sets an activity's layout, @ViewInject fields get the views of their ids,
// @OnClick / @OnItemClick methods become the click / item click listeners of their views.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	/** Sets the layout named by the activity's @ContentView, then injects its views and events. */
	public static void inject(final Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		injectObject(activity, new Finder() {
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	/** Injects the fields and events of a view (a custom view that inflated its own layout). */
	public static void inject(View view) {
		inject((Object) view, view);
	}

	/** Injects the fields and events of a holder (view holder, fragment) from the views under root. */
	public static void inject(Object handler, final View root) {
		injectObject(handler, new Finder() {
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private interface Finder {
		View find(int id);
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
				|| name.startsWith("javax.");
	}

	private static void injectObject(final Object handler, Finder finder) {
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = finder.find(viewInject.value());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (Exception e) {
					Log.e(TAG, "cannot inject " + type.getName() + "." + field.getName(), e);
				}
			}
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					method.setAccessible(true);
					for (int id : onClick.value()) {
						View view = finder.find(id);
						if (view == null) {
							continue;
						}
						view.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								invoke(handler, method, v);
							}
						});
					}
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				if (onItemClick != null) {
					method.setAccessible(true);
					for (int id : onItemClick.value()) {
						View view = finder.find(id);
						if (!(view instanceof AdapterView)) {
							continue;
						}
						((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
								invoke(handler, method, parent, v, position, id);
							}
						});
					}
				}
			}
		}
	}

	/** Calls the bound method with the listener's arguments, or with none when it takes none. */
	private static void invoke(Object handler, Method method, Object... args) {
		try {
			if (method.getParameterTypes().length == 0) {
				method.invoke(handler);
			} else {
				method.invoke(handler, args);
			}
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
