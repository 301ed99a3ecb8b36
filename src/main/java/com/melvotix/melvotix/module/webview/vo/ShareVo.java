/*
 * Serializable item that pairs a web id with an int id, an int image value and a name; the
 * constructor does not set isSelected, so it starts false.
 */
package com.melvotix.melvotix.module.webview.vo;

import java.io.Serializable;

public class ShareVo implements Serializable {

    public String webId;
    public int id;
    public int img;
    public String name;
    public boolean isSelected;

    public ShareVo(String webId, int id, int img, String name) {
        this.webId = webId;
        this.id = id;
        this.img = img;
        this.name = name;
    }
}
