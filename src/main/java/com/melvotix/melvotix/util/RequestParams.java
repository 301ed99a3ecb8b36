/*
 * Builds the body parameter map for requests. Callers chain put, putUseId and putWithoutEmpty,
 * then get() logs the map and returns the live instance without adding any fields of its own.
 */
package com.melvotix.melvotix.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.melvotix.melvotix.WrapperApplication;
import com.easyder.wrapper.utils.LogUtils;

import java.io.Serializable;

public class RequestParams {
    ArrayMap<String, Serializable> params = new ArrayMap<>();

    public RequestParams put(String key, Serializable value) {
        params.put(key, value);
        return this;
    }

    /**
     * Adds user_id from the logged-in member; when not logged in, it uses the MMKV "user_id" value
     * if non-empty, and otherwise adds no key at all.
     */
    public RequestParams putUseId() {
        if (WrapperApplication.isLogin()) {
                params.put("user_id", WrapperApplication.getMemberVo().user_id);
                Log.i("zhbuid",WrapperApplication.getMemberVo().user_id);
        } else {
            String useid = WrapperApplication.getMmkv().decodeString("user_id");
            if (!TextUtils.isEmpty(useid)){
                params.put("user_id", useid);
            }
        }

        return this;
    }

    /**
     * Skips null, blank strings and the Integer -1; e.g. putWithoutEmpty("page", -1) adds nothing,
     * but a Long -1 or an Integer 0 is stored.
     */
    public RequestParams putWithoutEmpty(String key, Serializable value) {
        if (value != null) {
            if ((value instanceof String) && (((String) value).trim().length() == 0)) {
                return this;
            }
            if ((value instanceof Integer) && ( ((Integer) value).intValue() == -1)) {
                return this;
            }
            params.put(key, value);
        }
        return this;
    }




    public Serializable get(String key) {
        return params.get(key);
    }

    public ArrayMap<String, Serializable> get() {
        LogUtils.info("--> " + params.toString());
        return params;
    }
}
