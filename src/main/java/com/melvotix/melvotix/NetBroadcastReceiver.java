/*
 * Broadcast receiver that relays connectivity to one optional listener: each onReceive ignores the
 * Intent's contents and reports the current result of CommonTools.isNetworkConnected().
 */
package com.melvotix.melvotix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easyder.wrapper.utils.CommonTools;

/**
 * Tells its listener whether the network is connected each time connectivity changes.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetConnectedListener netConnectedListener;

    public interface NetConnectedListener {
        void netContent(boolean isConnected);
    }

    public void setNetConnectedListener(NetConnectedListener netConnectedListener) {
        this.netConnectedListener = netConnectedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set the broadcast is dropped; a new setNetConnectedListener call
        // replaces the old one, since only one is held.
        if (netConnectedListener != null) {
            netConnectedListener.netContent(CommonTools.isNetworkConnected());
        }
    }
}
