/*
 * Event object whose only payload is the isLogin flag given at construction.
 */
package com.melvotix.melvotix.basic.event;

public class LoginSuccessEvent {
    public boolean isLogin;

    public LoginSuccessEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
