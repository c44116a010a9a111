/*
 * Fixed city name and numeric codes shared as constants; the province and region codes are equal.
 */
package unnamed;

public interface CityConstants {


    /**
     * 城市名字
     */
    String CITY_NAME = "广州";

    /**
     * 省份code
     */
    int PROVINCE_CODE = 1090;

    /**
     * 城市code
     */
    int CITY_CODE = 1080;

    /**
     * 定位code
     */
    int REGION_CODE = 1090;
}
