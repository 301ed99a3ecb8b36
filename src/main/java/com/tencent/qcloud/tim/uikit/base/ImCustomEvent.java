/*
 * Carries one event as public fields: custom_state names the action, and sid, type and isOneself
 * are extras that only some constructors fill, so omitted ones keep Java defaults (null, 0,
 * false).
 */
package com.tencent.qcloud.tim.uikit.base;

public class ImCustomEvent {
    public ImCustomEvent(String custom_state){
        this.custom_state = custom_state;
    }
    public ImCustomEvent(String custom_state,String sid){
        this.custom_state = custom_state;
        this.sid = sid;
    }
    public ImCustomEvent(String custom_state,int type,String sid,boolean isOneself){
        this.custom_state = custom_state;
        this.type = type;
        this.sid = sid;
        this.isOneself = isOneself;
    }
    public String custom_state;
    public int type;
    public String sid;
    public boolean isOneself;

}
