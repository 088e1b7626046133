/*
 * Holds one process-wide RegistryListener in a static field. setListener replaces it, and passing
 * null clears it; getListener returns the current one. getInstance creates the singleton on first
 * call, but all state and the other methods are static, so the instance carries nothing.
 */
package org.cocos2dx.listener;

public final class ListenerRegistry {
	private static RegistryListener listener;
	private static ListenerRegistry instance;

	private ListenerRegistry() {
	}

	public static ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}
		return instance;
	}

	public static void setListener(RegistryListener listener)
	{
		ListenerRegistry.listener = listener;
	}

	public static RegistryListener getListener() {
		return listener;
	}

	public static void pauseListener() {
		if (listener != null) {
			RegistryListener current = listener;
		}
	}

	public static void resumeListener() {
		if (listener != null) {
			RegistryListener current = listener;
		}
	}

	public static void toggleMoreGameButton() {
		if (listener != null) {
			RegistryListener current = listener;
		}
	}
}
