/*
 * Stand-in for xUtils 2's ViewUtils (com.lidroid.xutils.ViewUtils), which Maven Central serves
 * only inside an aar. It does the real work, by reflection: every field marked @ViewInject(id)
 * gets the view with that id, and every method marked @OnClick({ids}) becomes the click listener
 * of those views.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {
	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	/**
	 * Injects into an activity from its content. setContentView must have run first.
	 */
	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Injects into target from the views under view. The annotated members of target's class and
	 * of its superclasses are handled; the framework's own classes are skipped.
	 */
	public static void inject(Object target, View view) {
		Class<?> cls = target.getClass();
		while (cls != null && !isFrameworkClass(cls)) {
			injectFields(target, view, cls);
			injectClicks(target, view, cls);
			cls = cls.getSuperclass();
		}
	}

	private static boolean isFrameworkClass(Class<?> cls) {
		String name = cls.getName();
		return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
				|| name.startsWith("androidx.");
	}

	/**
	 * A field whose view is missing keeps its value, and so does one whose type does not fit the
	 * view found; both are logged.
	 */
	private static void injectFields(Object target, View view, Class<?> cls) {
		for (Field field : cls.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View found = view.findViewById(inject.value());
			if (found == null) {
				Log.w(TAG, cls.getSimpleName() + "." + field.getName() + ": no view with id 0x"
						+ Integer.toHexString(inject.value()));
				continue;
			}
			if (!field.getType().isInstance(found)) {
				Log.w(TAG, cls.getSimpleName() + "." + field.getName() + ": view is a "
						+ found.getClass().getName() + ", not a " + field.getType().getName());
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(target, found);
			} catch (IllegalAccessException e) {
				Log.e(TAG, cls.getSimpleName() + "." + field.getName() + ": " + e);
			}
		}
	}

	/**
	 * The method is called with the clicked view when it takes one View parameter, and with no
	 * argument when it takes none; other methods are skipped.
	 */
	private static void injectClicks(final Object target, View view, Class<?> cls) {
		for (final Method method : cls.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			final boolean withView = params.length == 1 && params[0].isAssignableFrom(View.class);
			if (params.length != 0 && !withView) {
				Log.w(TAG, cls.getSimpleName() + "." + method.getName() + ": not (View) or (), skipped");
				continue;
			}
			method.setAccessible(true);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (withView) {
							method.invoke(target, v);
						} else {
							method.invoke(target);
						}
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					} catch (InvocationTargetException e) {
						Throwable cause = e.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						}
						if (cause instanceof Error) {
							throw (Error) cause;
						}
						throw new IllegalStateException(cause);
					}
				}
			};
			for (int id : onClick.value()) {
				View found = view.findViewById(id);
				if (found == null) {
					Log.w(TAG, cls.getSimpleName() + "." + method.getName() + ": no view with id 0x"
							+ Integer.toHexString(id));
					continue;
				}
				found.setOnClickListener(listener);
			}
		}
	}
}
