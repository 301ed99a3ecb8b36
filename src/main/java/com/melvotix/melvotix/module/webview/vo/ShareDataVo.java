/*
 * Public-field holder for share content: title, description, image URL, link and an int image
 * value.
 */
package com.melvotix.melvotix.module.webview.vo;

public class ShareDataVo {
    public String title;
    public String describe;
    public String imgUrl;
    public String url;
    public int drawable_imgUrl;
}
