// Stand-in for the Getui push SDK's PushReceiver (plain: nothing sends it a broadcast by itself;
// a test may hand the app's subclass an Intent carrying PushConsts.CMD_ACTION and the payload).
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
