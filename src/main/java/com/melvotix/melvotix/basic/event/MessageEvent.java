package com.melvotix.melvotix.basic.event;

/**
 * Asks the messages tab to reload its platform messages.
 */
public class MessageEvent {
}
