/*
 * On any broadcast it receives, sends a broadcast with the application's finish action and ignores
 * any exception the send throws.
 */
package com.priletia.clubdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishApplicationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			context.sendBroadcast(new Intent("com.priletia.clubdevice.finish"));
		} catch (Exception e) {
		}
	}

}
