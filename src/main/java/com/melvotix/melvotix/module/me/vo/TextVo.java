package com.melvotix.melvotix.module.me.vo;

import java.util.List;

/**
 * Mirrors a nested JSON shape: each data entry holds one arr object and a paylist list.
 */
public class TextVo {

    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public String sex;
        public double aaa;
        public ArrBean arr;
        public List<PayName> paylist;

        public static class ArrBean {
            /**
             * arrname : true
             */

            public boolean arrname;
        }

        public static class PayName {
            public String rname;
            public String pay_sex;
            public String pay_name;
        }
    }
}
