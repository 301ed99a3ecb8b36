/*
 * Holds weather data as strings: the local city, a city name and the temperature.
 */
package com.melvotix.melvotix.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class WeatherVo extends BaseVo {
    public String local_city;
    public String city_name;
    public String temperature;
}
