/*
 * Gathers the server addresses, storage settings and page sizes that the app's requests use. The
 * base addresses and storage settings are read from system properties once, when the class loads,
 * and the given fallbacks apply when a property is unset. Each endpoint is then a base address
 * plus a path: API calls build on BASE_URL and web pages build on HTML_BASE_URL.
 */
package com.ixvomex.tianshipai_member.constants;

/**
 * The base addresses come from System.getProperty, so none of the derived URL fields is a
 * compile-time constant. Other classes read their values at run time instead of copying them in
 * when compiled, and setting a property after this class has loaded changes nothing.
 */
public class HttpUrlContants {

    //服务器地址：系统属性 tianshipai.html_base_url、tianshipai.base_url，未设置时为默认地址
    public static final String HTML_BASE_URL = System.getProperty("tianshipai.html_base_url", "http://203.0.113.1");

    /**
     * HttpHelper removes this prefix from a request URI before signing it. An address yields a
     * relative signed path only if it starts with exactly this string; the pages built on
     * HTML_BASE_URL are not shortened by that removal.
     */
    public static final String BASE_URL = System.getProperty("tianshipai.base_url", "http://203.0.113.1:8060");

    //图片存储(OSS)：系统属性 tianshipai.oss_endpoint、tianshipai.oss_bucket、tianshipai.oss_access_key_id、tianshipai.oss_access_key_secret
    public static final String OSS_ENDPOINT = System.getProperty("tianshipai.oss_endpoint", "http://oss-cn-hangzhou.aliyuncs.com");

    public static final String OSS_BUCKET = System.getProperty("tianshipai.oss_bucket", "tianshipai");

    /**
     * The key id and its secret are read the same way as the endpoint, from properties fetched
     * once at class load, so those properties must be set before anything first touches this
     * class.
     */
    public static final String OSS_ACCESS_KEY_ID = System.getProperty("tianshipai.oss_access_key_id", "");

    public static final String OSS_ACCESS_KEY_SECRET = System.getProperty("tianshipai.oss_access_key_secret", "");

    //首页全部
    public static final String HOME_ALL = BASE_URL + "/project/list";

    //首页导航分类
    public static final String HOME_TYPE = BASE_URL + "/project/category/list";

    //首页转让
    public static final String HOME_ZHUANRANG = BASE_URL + "/project/invest/transfer/list";

    //公告
    public static final String PTGONGGAO = HTML_BASE_URL + "/news/custom.php";

    //资讯列表
    public static final String HYZX = HTML_BASE_URL + "/news/newslist.php";

    //广告列表
    public static final String BANNER = BASE_URL + "/banner/list";

    //注册
    public static final String REGISTER = BASE_URL + "/investor/register";

    //发送手机验证码
    public static final String GETSMS = BASE_URL + "/sms/send";

    //登录
    public static final String LOGIN = BASE_URL + "/investor/login";

    //关于我们
    public static final String ABOUTWE = HTML_BASE_URL + "/pages/gywm";

    //安全中心
    public static final String SAFE = HTML_BASE_URL + "/pages/index";

    //修改登录密码
    public static final String MODIFY_LOGIN_PWD = BASE_URL + "/investor/safe/modifyPassword";

    //重置密码
    public static final String RESETPWD = BASE_URL + "/investor/safe/resetPassword";

    //修改支付密码
    public static final String CHANGEPAYPWD = BASE_URL + "/investor/safe/updatePayPassword";

    //更换手机号
    public static final String CHANGEPHONE = BASE_URL + "/investor/safe/modifyMobile";

    //注册协议
    public static final String REGISTER_PRJUCT = HTML_BASE_URL + "/pages/regist-argeement";

    //修改手机号
    public static final String MODIFY_PHONE_NUM = BASE_URL + "/investor/safe/modifyLocalMobile";

    //商家搜索
    public static final String THINKSEARCH = BASE_URL + "/merchant/associateSearch";

    //帮助
    public static final String HELP = HTML_BASE_URL + "/pages/help";

    //获取城市列表
    public static final String AREACITY = BASE_URL + "/common/area/project";

    //评论记录
    public static final String COMMENTRECORD = BASE_URL + "/project/consume/evaluations";

    //评论汇总
    public static final String DETAILCOMMENT = BASE_URL + "/project/consume/evaluation/summary";

    //评论列表
    public static final String COOMNETPREVIEW = BASE_URL + "/project/consume/evaluation/list";

    //发表评论
    public static final String RELEASECOMMENT = BASE_URL + "/project/consume/evaluate";

    //发表追加评论
    public static final String RELEASEAPPENDCOMMENT = BASE_URL + "/project/consume/evaluate/reply";

    //是否存在支付密码
    public static final String ISSETPAYPWD = BASE_URL + "/investor/safe/isSetPayPassword";

    //设置支付密码
    public static final String SETPAYPWD = BASE_URL + "/investor/safe/setPayPassword";

    //检查手机是否存在
    public static final String PHONEEXIST = BASE_URL + "/investor/mobile/exists";

    //设置实名认证
    public static final String SHIMINGRENZHENG = BASE_URL + "/investor/safe/setRealName";

    //银行卡详细信息
    public static final String WODEYINHANGKA = BASE_URL + "/investor/safe/cardInfo";

    //充值
    public static final String ADDMONEY = BASE_URL + "/finance/investor/recharge/pay";

    //发起提现操作
    public static final String GETCASH = BASE_URL + "/finance/investor/cash/init";

    //提现操作
    public static final String GETCASHPAY = BASE_URL + "/finance/investor/cash/pay";

    //支付页面返回链接
    public static final String SINAPAGERETURNURL = "http://www.portal.example/user/account/overview";
    //猪猪银行信息
    public static final String PIGBANK = BASE_URL + "/investor/fund/info";
    //猪猪银行按月收入详情
    public static final String PIGBANKINCOMEDETAIL = BASE_URL + "/investor/fund/incomeInfoByMonth";

    //我的消费
    public static final String WODEXIAOFEI = BASE_URL + "/investor/consume/list";

    //投资人列表
    public static final String TOUZILIEBIAO = BASE_URL + "/project/getInvestorsByProjectId";

    //投资记录的补偿记录
    public static final String PRODUCT_RECORD_BUCHANGJILU = BASE_URL + "/investor/compensate/record/listByInvestRecord";

    //投资记录的消费记录
    public static final String PRODUCT_RECORD_XIAOFEIJILU = BASE_URL + "/investor/consume/record/listByInvestRecord";

    //投资记录详情
    public static final String PRODUCT_RECORD_DETAIL = BASE_URL + "/project/invest/record/detail";

    //资金明细
    public static final String ZIJINMINGXI = BASE_URL + "/investor/account/book/item/icash/list";

    //我的账户概览
    public static final String ACCOUNTVIEW = BASE_URL + "/investor/account/getAccountOverview";

    //认购支付
    public static final String RENGOUPAY = BASE_URL + "/finance/investor/invest/pay";

    //发起认购
    public static final String RENGOU_SUBMIT = BASE_URL + "/finance/investor/invest/init";

    //投资记录列表
    public static final String PRODUCT_RECORD = BASE_URL + "/project/invest/record";

    //项目详情
    public static final String PRODUCT_DETAIL = BASE_URL + "/project/queryById";

    //地址
    public static final String PRODUCT_DETAIL_DIZHI = BASE_URL + "/project/getShopsByProjectId";

    //日历
    public static final String PRODUCT_DETAIL_CALENDAR = BASE_URL + "/project/totalByMonth";

    //补偿记录
    public static final String BUCHANGJINLIEBIAO = BASE_URL + "/investor/bill/interest/list";

    //个人中心日历
    public static final String USERCALENDAR = BASE_URL + "/investor/center/calendar";

    //版本更新
    public static final String UPDATE_SERVICE = BASE_URL + "/platform/version/new";
    //获取用户信息
    public static final String GETUSERINFO = BASE_URL + "/investor/getInfo";
    //更新用户信息
    public static final String MODIFY_USERINFO = BASE_URL + "/investor/setInfo";
    /**
     * The paging values below are compile-time constants, so classes that use them get the number
     * copied in when compiled and must be recompiled if it changes.
     */
    public static final int PAGENO = 1;
    /**
     * This is the default number of items per page: if pages count from PAGENO, page 3 at this
     * size covers items 25 to 36.
     */
    public static final int PAGESIZE =12;
    /**
     * This is a larger page size, for lists that request 20 items at a time instead of 12.
     */
    public static final int BIG_PAGESIZE = 20;
}
