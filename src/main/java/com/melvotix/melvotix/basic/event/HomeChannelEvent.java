package com.melvotix.melvotix.basic.event;

/**
 * Posted when the channel list stored in MMKV "channel" changed.
 */
public class HomeChannelEvent {
}
