package com.tencent.qcloud.tim.uikit.config;

/**
 * General settings of the chat UI: showRead shows on one's own single-chat messages whether the
 * peer has read them.
 */
public class GeneralConfig {
    private boolean showRead;

    public boolean isShowRead() {
        return showRead;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }
}
