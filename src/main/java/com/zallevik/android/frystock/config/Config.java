/*
 * Holds the app's server base addresses and relative request paths as constant strings, with
 * nothing computed or changed at run time. Each path starts with a slash and no base address ends
 * with one, so plain concatenation of a base and a path yields exactly one slash between them.
 */
package com.zallevik.android.frystock.config;

public class Config {

    //行情
    public static final String  HANGQING_URL="http://203.0.113.23:8081";
    public static final String  IMAGE_Url="http://stock.example";
    public static final String  YUJING_Url="http://203.0.113.62:3002";
    public static final String  ZhihuUrl="http://203.0.113.48:8086";
    public static final String  FILE_Url="http://203.0.113.10:8086";//金股附件

    public static final String LOGIN="/web/front/login";//登陆
    /**
     * This path already carries a query string, so any further parameters must be joined with &
     * rather than ?.
     */
    public static final String UNDATAAPK="/web/front/app/new_version?devicePlatform=Android";//版本升级
    public static final String SAN_BAN="/web/securityCount/tsecurityCountMarket";//三板
    public static final String  HU_S_G="/web/globalindex/list";//沪深港
    public static final String  YAN_ZHENG="/web/front/fdxctrl/fs";//验证接口
    public static final String YU_JING="/web/front/alert/page";//预警
    public static final String ZHIHU="/web/workingCapital/page";
    public static final String KANPAI="/web/front/kanpan/pagelist";//看盘
    public static final String JINGU="/web/front/jingu/pagelist";//金股
    public static final String YUJING_DETAILS="/web/front/alert/history";//预警历史记录
    public static final String YUJING_DETAILS_IMAGE="/web/front/formula/find";//预警历史记录  详情的图

    public static final String YUJING_GONGSHI="/web/front/user/formula/all";//预警公式
    public static final String YUJING_GONGSHI_ADD="/web/front/user/userformula/add";//添加预警
    public static final String YUJING_GONGSHI_R="/web/front/user/userformula/delete";//删除预警
}
