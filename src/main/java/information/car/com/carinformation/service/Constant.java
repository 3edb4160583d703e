/*
 * Holds shared web addresses and an app id as static strings. Each page address is built from ROOT
 * when the class is first loaded, so assigning ROOT later leaves them unchanged.
 */
package information.car.com.carinformation.service;

public class Constant {
    /**
     * ROOT ends with a slash, so the paths joined to it below start without one.
     */
    public static String ROOT = "http://www.car-portal.example/";
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Callers append an agent id after "aid=", as the two partner addresses here end with it.
     */
    public static String JINRONGBAODAN = "http://agent.car-portal-partner.example/Phone/AIndex?aid=";//代理商邀请认证
    public static String MYBAODAN = "http://agent.car-portal-partner.example/Phone/ADetails?aid=";//我的金融保单

    /**
     * Appending an id completes the address, e.g. INFOSHARE + "42" gives ROOT +
     * "QShare/HeadlinesShare?id=42".
     */
    public static String INFOSHARE = ROOT + "QShare/HeadlinesShare?id=";//资讯分享
    public static String INFODETAILS = ROOT +"QShare/HeadlinesShareDetail?id=";//资讯详情

    public static String PUBLICURL = ROOT + "QShare/Ad?id=";//公众号信息分享
    public static String CAR_SOURCE_SHARE_URL = ROOT + "QShare/CarShareInfo?id=";//个人车主发布车源详情分享
    public static String PUBLIC_SHARE_URL = ROOT + "QShare/CarShare?id=";//个人车主发布车源列表分享

    public static String FUWUXIEYI = ROOT + "QShare/AgreementView";//服务协议
    public static String HELP = ROOT + "QShare/HelpView";//帮助与反馈
    /**
     * Same address as SHIYONGXIEYI below.
     */
    public static String LIAOJIE = ROOT + "QShare/UseView";
    public static String YINSIXIEYI = ROOT + "QShare/PrivacyView";//隐私协议
    public static String SHIYONGXIEYI = ROOT + "QShare/UseView";//使用协议
    public static String CHONGZHIXIEYI = ROOT + "QShare/RechargeView";//充值协议
    /**
     * Same address as FUWUXIEYI above.
     */
    public static String ZHIDINGXIEYI = ROOT + "QShare/AgreementView";//指定资质协议
}
