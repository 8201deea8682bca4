/*
 * A TabHost that swaps fragments in a container instead of showing tab content views. Each tab tag
 * maps to a fragment class and its arguments. showTab either adds a new instance under that tag or
 * shows the existing one, and hides the one held in current. setup must run before the host is
 * attached, because onAttachedToWindow and showTab use the manager it stores. Tab changes reach
 * showTab only after attachment, and after that they go to the outside listener.
 */
package com.renvovia.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：首页底部标签栏。Tabs backed by support fragments, set up with setup(context, fragmentManager,
 * containerId): each tab's fragment is added on its first visit, then hidden and shown, so the tab
 * fragments keep their views and get onHiddenChanged.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
	/**
	 * Fragment class for each tab tag; it is read only when that tab's fragment is first created.
	 */
	private final Map<String, Class<?>> tabs = new HashMap<>();
	private final Map<String, Bundle> tabArgs = new HashMap<>();
	private FragmentManager manager;
	private int containerId;
	private OnTabChangeListener listener;
	private Fragment current;
	private boolean attached;

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.manager = manager;
		this.containerId = containerId;
		// The base TabHost gets this host through super, because the override below only stores
		// the outside listener.
		super.setOnTabChangedListener(this);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		listener = l;
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		// Each tab's content is an empty placeholder view; the real page is the fragment placed in
		// containerId.
		tabSpec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(getContext());
			}
		});
		tabs.put(tabSpec.getTag(), clss);
		tabArgs.put(tabSpec.getTag(), args);
		addTab(tabSpec);
	}

	/** The first tab's fragment is added once the host is in the window, as the support host does. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		showTab(getCurrentTabTag());
		manager.executePendingTransactions();
	}

	@Override
	public void onTabChanged(String tabId) {
		if (attached) {
			showTab(tabId);
		}
		if (listener != null) {
			listener.onTabChanged(tabId);
		}
	}

	private void showTab(String tag) {
		Fragment next = manager.findFragmentByTag(tag);
		// Choosing the tab that is already shown does nothing, so no empty transaction is
		// committed.
		if (next != null && next == current) {
			return;
		}
		FragmentTransaction ft = manager.beginTransaction();
		if (current != null) {
			ft.hide(current);
		}
		if (next == null) {
			// On a first visit the fragment is built from the stored class and arguments and added
			// under the tag, so later visits find it with findFragmentByTag.
			next = Fragment.instantiate(getContext(), tabs.get(tag).getName(), tabArgs.get(tag));
			ft.add(containerId, next, tag);
		} else {
			ft.show(next);
		}
		current = next;
		ft.commit();
	}
}
