/*
 * Serializable bundle of web page parameters; every string field defaults to an empty string
 * rather than null, and is_system_platform defaults to 0.
 */
package com.melvotix.melvotix.module.webview.vo;

import java.io.Serializable;

public class WebParameterVo implements Serializable {
    public String platform_num="" ;
    public String id ="";
    public String loadUrl ="";
    public String title ="";
    public String imgUrl ="";
    public int is_system_platform =0;//公众号是否有备案过(可不传)：是：1，否：0；备案了已备案查看操作，未备案，可备案
}
