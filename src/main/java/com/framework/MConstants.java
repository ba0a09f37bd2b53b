/*
 * Holds app-wide constants: server endpoint URLs, default image file names, an app name, a config
 * name, a phone-number pattern and two float defaults. Nearly every endpoint is baseinterfaceurl
 * plus one path segment, so editing baseurl moves them together; url_rank is the one URL written
 * out in full. Every field is static final and set from a constant expression, so the compiler
 * inlines the values into the classes that read them. Changing a value therefore means recompiling
 * those callers too.
 */
package com.framework;

public class MConstants {
	public final static boolean male = true;
	public final static boolean istest = true;
	/**
	 * Root for baseinterfaceurl and so for every endpoint derived from it below, but not for
	 * url_rank.
	 */
	public final static String baseurl = "http://api.game-host.example";
	/**
	 * Ends in a slash, so each endpoint appends a bare segment: url_login becomes baseurl +
	 * "/two/" + "login". A segment starting with its own slash would produce a double slash.
	 */
	public final static String baseinterfaceurl = baseurl+"/two/";
	/**
	 * Segments keep the exact spelling and case written here, as in "Activitynotice" and
	 * "Kechallenge" with capital first letters, unlike most of the later segments.
	 */
	public final static String url_Activitynotice = baseinterfaceurl+"Activitynotice";				//活动公告
	public final static String url_Kechallenge = baseinterfaceurl+"Kechallenge";				//获取我要挑战的球队列表
	public final static String url_Resetpwd = baseinterfaceurl+"resetpwd";				//重置密码
	public final static String url_Sendmessage = baseinterfaceurl+"send";				//发送短信
		
	
	public final static String url_signup = baseinterfaceurl+"register";				//注册
	public final static String url_login = baseinterfaceurl+"login";				//登陆
	public final static String url_createteam = baseinterfaceurl+"createteam";				//创建球队
	public final static String url_addfriend = baseinterfaceurl+"addfriend";				//添加好友
	public final static String url_agreeadd = baseinterfaceurl+"agreeadd";				//同意加好友
	/**
	 * Same segment "teamall" as url_all, so both constants name one endpoint.
	 */
	public final static String url_team_saishi =baseinterfaceurl+ "teamall";				//球队_赛事
	public final static String url_homepage = baseinterfaceurl+"homepage";				//主页
	public final static String url_mymatch = baseinterfaceurl+"mymatch";				//比赛记录
	public final static String url_usertoteam = baseinterfaceurl+"usertoteam";				//申请加入球队
	/**
	 * Same segment "subscibe" as url_subscibe, so both constants resolve to the same URL.
	 */
	public final static String url_actionguanzhu = baseinterfaceurl+"subscibe";				//小球友动态的关注和取消关注
	public final static String url_addfriendlist = baseinterfaceurl+"addfriendlist";				//加好友列表
	
	public final static String url_baoming = baseinterfaceurl+"baoming";				//报名
	public final static String url_yingzhan = baseinterfaceurl+"yingzhan";				//应战
	public final static String url_merchant = baseinterfaceurl+"merchant";
	public final static String url_teamhome = baseinterfaceurl+"teamhome";				//别人家的球队
	public final static String url_select_area = baseinterfaceurl+"arealist";				//查询区域
	public final static String url_qiuduisaishi = baseinterfaceurl+"teammatch";				//球队赛事
	/**
	 * Same segment "message" as url_message. url_messagelist uses a separate segment.
	 */
	public final static String url_mseeage = baseinterfaceurl+"message";				//留言墙
	public final static String url_messagelist = baseinterfaceurl+"messagelist";				//留言墙
	public final static String url_query = baseinterfaceurl+"query";
	public final static String url_bisai = baseinterfaceurl+"bisai";				//比赛
	/**
	 * Constant names do not always match their segments. Cancelling uses "quxiaomatch" and
	 * accepting uses "zhiding", so check the string, not the name, when mapping a URL to a
	 * constant.
	 */
	public final static String url_cancelmatch = baseinterfaceurl+"quxiaomatch";				//主动移除比赛
	public final static String url_acceptmatch = baseinterfaceurl+"zhiding";				//接受比赛
	public final static String url_select_qiuchang = baseinterfaceurl+"area";				//查询该市下的球场
	public final static String url_my_icon = baseinterfaceurl+"my_icon";
	public final static String url_mseeage_detail = baseinterfaceurl+"messagexiang";				//留言详情
	public final static String url_friend = baseinterfaceurl+"friend";
	public final static String url_userinfo = baseinterfaceurl+"userinfo";				//个人主页
	public final static String url_center20 = baseinterfaceurl+"center20";
	public final static String url_quxiao = baseinterfaceurl+"quxiao";				//取消关注动态
	public final static String url_logouser = baseinterfaceurl+"logouser";      //退出登录
	public final static String url_updateuserinfo = baseinterfaceurl+"updateuserinfo";      //修改用户资料
	
	public final static String url_suggest = baseinterfaceurl+"suggest";      //建议与帮助
	public final static String url_verify = baseinterfaceurl+"verify";      			//验证码
	/**
	 * Shares the segment "goods" with url_goods.
	 */
	public final static String url_mall_sport = baseinterfaceurl+"goods";      			//队伍商城界面
	public final static String url_mall_goodDetails = baseinterfaceurl+"goodsxiang";      			//队伍商城商品详情景
	public final static String url_cart = baseinterfaceurl+"cart";      			//加入购物车
	public final static String url_cartlist = baseinterfaceurl+"cartlist";      			//购物车列表
	public final static String url_deletecart = baseinterfaceurl+"deletecart";
	public final static String url_donate = baseinterfaceurl+"donate";      			//捐赠
	public final static String url_rinkdistance = baseinterfaceurl+"rinkdistance";
	public final static String url_rinkdonate = baseinterfaceurl+"rinkdonate";      			//捐赠列表
	public final static String url_order = baseinterfaceurl+"order";      			//获取订单信息
	public final static String url_betchuan = baseinterfaceurl+"betchuan";
	public final static String url_ordertn = baseinterfaceurl+"ordertn";
	public final static String url_donaterecord = baseinterfaceurl + "donaterecord";      			//捐赠记录
	public final static String url_duihuan = baseinterfaceurl + "duihuan";      			//兑换
	public final static String url_rankwin = baseinterfaceurl + "teamrank";      			//胜场排名榜
	public final static String url_buygoods = baseinterfaceurl + "buygoods";      			//兑换前购买商品
	public final static String url_agreedonate = baseinterfaceurl + "agreedonate";      			//确认领取捐赠
	public final static String url_donateaddr = baseinterfaceurl + "donateaddr";      			//捐赠球场地址
	public final static String url_chuandong = baseinterfaceurl + "chuandong";
	public final static String url_donateimg = baseinterfaceurl + "donateimg";
	public final static String url_rankchuan = baseinterfaceurl + "rankchuan";      			//传排名榜
	public final static String url_rinkdistanceall = baseinterfaceurl + "rinkdistanceall";
	public final static String url_rinkdonateall = baseinterfaceurl + "rinkdonateall";      			//所有球场
	public final static String url_nenddonation = baseinterfaceurl + "nenddonation";      			//需捐赠地址
	public final static String url_donor = baseinterfaceurl + "donor";      			//捐赠人
	public final static String url_versions = baseinterfaceurl + "versions";      			//更新
	public final static String url_coindesc = baseinterfaceurl + "coindesc";

	public final static String url_activityentry = baseinterfaceurl + "activityentry";
	/**
	 * From here on several constants repeat segments defined above. "teamall", "goods" and
	 * "message" each appear under two names.
	 */
	public final static String url_all = baseinterfaceurl + "teamall";
	public final static String url_areaage = baseinterfaceurl + "areaage";
	public final static String url_betlist = baseinterfaceurl + "betlist";
	public final static String url_center1 = baseinterfaceurl + "center1";
	public final static String url_centerdan = baseinterfaceurl + "centerdan";
	public final static String url_challenge = baseinterfaceurl + "challenge";
	/**
	 * Another name/segment mismatch: url_change uses "teammod" and url_personal_change uses
	 * "usermod".
	 */
	public final static String url_change = baseinterfaceurl + "teammod";
	public final static String url_faqixx = baseinterfaceurl + "faqixx";
	public final static String url_goods = baseinterfaceurl + "goods";
	public final static String url_logoteam = baseinterfaceurl + "logoteam";
	public final static String url_match = baseinterfaceurl + "match";
	public final static String url_matchlist = baseinterfaceurl + "matchuser";
	public final static String url_message = baseinterfaceurl + "message";
	public final static String url_personal_change = baseinterfaceurl + "usermod";
	public final static String url_ratelist = baseinterfaceurl + "ratelist";
	public final static String url_teamdesc = baseinterfaceurl + "teamdesc";
	public final static String url_tiaozhanxx = baseinterfaceurl + "tiaozhanxx";
	public final static String url_tuisong = baseinterfaceurl + "tuisong";
	public final static String url_yijieshuxx = baseinterfaceurl + "finishxx";
	public final static String url_yingzhanxx = baseinterfaceurl + "yingzhanxx";
	
	
	
	/**
	 * A full literal not built from baseurl, so changing baseurl leaves this URL unchanged.
	 */
	public final static String url_rank = "http://rank.game-host.example/rankings";
	/**
	 * Plain file names with no path. The user head, team head and share image each get their own
	 * name.
	 */
	public final static String userheadname = "default_user_head_img.jpg";
	public final static String userteamheadname = "default_user_team_img.jpg";
	public final static String usersharename = "default_share_img.jpg";
	public final static String appname = "BasketballGame";
	public final static String spname_user = "samaranch_user_config";
	/**
	 * Java unescapes the double backslash to \d. The ^ and $ anchors make the pattern match the
	 * whole string. A listed prefix must be followed by exactly eight digits, 11 characters in
	 * all: "170" plus eight digits matches, while "16" plus nine digits matches no prefix and
	 * fails.
	 */
	public final static String phonenumber_match = "^((13[0-9])|(15[0-9])|(18[0-2,5-9])|(147)|(170)|(178)|(177))\\d{8}$";
	/**
	 * Same segment "ratelist" as url_ratelist.
	 */
	public final static String url_rata_list = baseinterfaceurl + "ratelist";
	public final static String url_reusername= baseinterfaceurl + "reusername";


	/**
	 * This segment contains an underscore, "notify_url", unlike the others.
	 */
	public final static String url_notify = baseinterfaceurl+"notify_url";

	/**
	 * Same segment "createteam" as url_createteam.
	 */
	public final static String url_logo = baseinterfaceurl + "createteam";
	public final static String url_runrecord = baseinterfaceurl + "runrecord";
	public final static String url_guanli = baseinterfaceurl + "guanli";

	/**
	 * url_guanzhu points to "subscibelist", while url_subscibe on the next line repeats the
	 * "subscibe" segment of url_actionguanzhu.
	 */
	public final static String url_guanzhu = baseinterfaceurl + "subscibelist";
	public final static String url_subscibe = baseinterfaceurl + "subscibe";
	public final static String url_agreement = baseinterfaceurl + "agreement";
	public final static String url_xuanitem = baseinterfaceurl + "xuanitem";
	
	/**
	 * Float literals need the f suffix, since 175.5 alone would be a double and would not compile
	 * into a float field.
	 */
	public final static float userheight = 175.5f;
	public final static float userweight = 65.5f;
	
	
}
