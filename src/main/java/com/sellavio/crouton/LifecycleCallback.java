package com.sellavio.crouton;

/**
 * Notified when a crouton is shown and when it is removed.
 */
public interface LifecycleCallback {
	/**
	 * Called when the crouton is displayed.
	 */
	void onDisplayed();

	/**
	 * Called when the crouton is removed.
	 */
	void onRemoved();
}
