/*
 * Keeps one static Otto Bus built with ThreadEnforcer.ANY, so posting needs no main-thread check;
 * the private constructor prevents instances.
 */
package com.renvovia.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events may be posted from any thread; subscribers run on the posting
 * thread.
 */
public final class BusProvider {
	private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

	public static Bus getDefault() {
		return BUS;
	}

	private BusProvider() {
	}
}
