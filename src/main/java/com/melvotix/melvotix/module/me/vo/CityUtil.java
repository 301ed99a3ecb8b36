/*
 * Builds a fixed sample list of 17 cities across four provinces, where each City gets a name, its
 * province string from CITYS and a mipmap icon chosen per province. A private helper picks one of
 * the province names at random.
 */
package com.melvotix.melvotix.module.me.vo;

import com.melvotix.melvotix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CityUtil {

    /**
     * The order matters: getCityList reads indexes 0 to 3 by position, so reordering this array
     * moves cities under the wrong province.
     */
    private static final String[] CITYS = {"福建省", "安徽省", "浙江省", "江苏省"};

    public static List<City> getCityList(){
        // A new list is built on every call, so callers can change it without affecting later
        // calls.
        ArrayList<City> dataList = new ArrayList<>();
        String FU_JIAN = CITYS[0];
        // All cities in one province share the same icon resource.
        dataList.add(new City("福州",  FU_JIAN, R.mipmap.taber_fine_s_red));
        dataList.add(new City("厦门",  FU_JIAN, R.mipmap.taber_fine_s_red));
        dataList.add(new City("泉州",  FU_JIAN, R.mipmap.taber_fine_s_red));
        dataList.add(new City("宁德",  FU_JIAN, R.mipmap.taber_fine_s_red));
        dataList.add(new City("漳州",  FU_JIAN, R.mipmap.taber_fine_s_red));
        String AN_HUI = CITYS[1];
        dataList.add(new City("合肥",  AN_HUI, R.mipmap.taber_home_s));
        dataList.add(new City("芜湖",  AN_HUI, R.mipmap.taber_home_s));
        dataList.add(new City("蚌埠",  AN_HUI, R.mipmap.taber_home_s));
        String ZHE_JIANG = CITYS[2];
        dataList.add(new City("杭州",  ZHE_JIANG, R.mipmap.taber_me_s));
        dataList.add(new City("宁波",  ZHE_JIANG, R.mipmap.taber_me_s));
        dataList.add(new City("温州",  ZHE_JIANG, R.mipmap.taber_me_s));
        dataList.add(new City("嘉兴",  ZHE_JIANG, R.mipmap.taber_me_s));
        dataList.add(new City("绍兴",  ZHE_JIANG, R.mipmap.taber_me_s));
        dataList.add(new City("金华",  ZHE_JIANG, R.mipmap.taber_me_s));
        dataList.add(new City("湖州",  ZHE_JIANG, R.mipmap.taber_me_s));
        dataList.add(new City("舟山",  ZHE_JIANG, R.mipmap.taber_me_s));
        String JIANG_SU = CITYS[3];
        dataList.add(new City("南京", JIANG_SU, R.mipmap.taber_message_s));
        return dataList;
    }

    private static String getRandomCityName(){
        Random random = new Random();
        // The bound 4 equals CITYS.length, so the index stays in 0 to 3; adding a province without
        // raising this bound would leave the new one out.
        int index = random.nextInt(4);
        return CITYS[index];
    }
}
