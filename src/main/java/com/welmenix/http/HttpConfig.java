/*
 * Gathers the constants the http package shares: the base URL that HttpManager.getUrl returns, the
 * integer request type ids that HttpRequestParams switches on, and connection timeouts in
 * milliseconds. The URL ends in a question mark, so a query string can be appended to it. Ids are
 * grouped by feature rather than sorted by value, so check every value in this class before adding
 * a new id. Two requests with the same value could not both be case labels in that switch, and
 * nothing else could tell them apart by id.
 */
package com.welmenix.http;

/**
 * Every member is a public static final constant with a compile-time value, so Java copies these
 * values into the classes that use them, and those classes must be recompiled after any value here
 * changes.
 */
public class HttpConfig {
	/**
	 * ---------------------------------请求urls----------------
	 * 
	 */
	// 测试环境
	public static final String HTTP_URL_TEST = "http://mobile.travel.example:8082/Service/route.html?";

	/**
	 * ---------------------------------请求类型id----------------
	 */
	/**
	 * 注册
	 * */
	public static final int HTTP_REGISTRATION = 1000;
	/**
	 * 登录
	 * */
	public static final int HTTP_LOGIN = 1001;
	/**
	 * 登录关注用户列表
	 */
	public static final int HTTP_CONCERN_TRIPFRIEND = 1002;
	/**
	 * 登录关注城市
	 */
	public static final int HTTP_CONCERN_CITY = 1003;
	/**
	 * 登录所有行程好友和城市
	 */
	public static final int HTTP_CONCERNALLTRIPFRIENDANDCITY = 1004;
	/**
	 * 热门行程好友信息
	 */
	public static final int HTTP_GET_DISCOVER_MAIN_DATA = 1009;
	/**
	 * 发现行程好友列表
	 */
	public static final int HTTP_GET_DISCOVER_TRIP_FRIEND = 1010;
	/**
	 * 发现景点列表
	 */
	public static final int HTTP_GET_DISCOVER_TRIP_SCENIC = 1011;
	/**
	 * 发现行程好友详情
	 */
	public static final int HTTP_GET_TRIP_FRIEND_DETAIL = 1013;
	/**
	 * 举报等信息需验证手机号接口
	 */
	public static final int HTTP_POST_REPORT_INFORMATION = 1015;

	/**
	 * ---------------------------------个人区----------------
	 * 
	 */
	/**
	 * 添加/收藏目的地
	 */
	public static final int HTTP_ADD_TRAVEL = 1019;
	/**
	 * 创建@行程
	 */
	public static final int HTTP_CREATE_TRAVEL = 1018;
	/**
	 * 获取@行程
	 */
	public static final int HTTP_TRAVEL_DETAIL = 1017;
	/**
	 * 删除旅程接口
	 */
	public static final int HTTP_DELETE_TRAVEL = 1020;
	/**
	 * 修改我的梦想小镇描述
	 */
	public static final int HTTP_EDIT_TRAVEL = 1023;
	/**
	 * 手机号修改密码
	 */
	public static final int HTTP_CHANGE_PASSWORD_BY_PHONE = 1025;
	/**
	 * 邮箱修改密码
	 */
	public static final int HTTP_CHANGE_PASSWORD_BY_EMAIL = 1026;
	/**
	 * 点赞
	 */
	public static final int HTTP_CLICK_PRAISE = 1028;
	/**
	 * 申请加入
	 */
	public static final int HTTP_APPLY_FOR_TOGETHER = 1029;
	/**
	 * 发布集合点
	 */
	public static final int HTTP_POST_COLLECTION_POINT = 1030;
	/**
	 * 发布出行
	 */
	public static final int HTTP_CREATE_DEPARTURE = 1031;

	/**
	 * 我的收藏列表 *
	 */
	public static final int HTTP_MINE_FAVORITES = 1034;
	/**
	 * 缺省行程详情 *
	 */
	public static final int HTTP_DEPARTURE_DETAIL = 1012;
	/**
	 * 发表评论 *
	 */
	public static final int HTTP_SEND_COMMENT = 1027;

	/**
	 * 获取我的梦想小镇列表 *
	 */
	public static final int HTTP_GET_PERSONAL_DREAM_PLACE = 1040;
	/**
	 * 导入好友，我的好友网络列表 *
	 */
	public static final int HTTP_OBTAIN_FRIENDSINFOR  = 1041;
	/**
	 * 获取提醒消息列表 *
	 */
	public static final int HTTP_GET_REMIND_MESSAGE = 1046;
	/**
	 * 取消同行 *
	 */
	public static final int HTTP_DEPARTURE_TOGETHER_CANCEL= 1055;
	/** 获取评论信息 */
	public static final int HTTP_COMMENT = 1038;
	/** 获取更多好友信息 */
	public static final int HTTP_GET_TRIP_FRIENDS_INFORMATION = 1056;
	/** 获取更多景点信息 */
	public static final int HTTP_GET_MORE_SCENIC_INFORMATION = 1057;
	/** 同行关系 */
	public static final int HTTP_DEPARTURE_RELATION  = 1059;
	/** 获取搜索 热门城市 */
	public static final int HTTP_GET_DISCOVER_FINDING_SEARCH_CITY_DATA = 1062;
	/** 获取搜索 好友 */
	public static final int HTTP_GET_DISCOVER_FINDING_SEARCH_TRIP_FRIEND_DATA = 1061;
	/** 兴趣搜索 热门搜索 */
	public static final int HTTP_HOT_SEARCH = 1053;
	/** 兴趣搜索 热门搜索 */
	public static final int HTTP_HOT = 1083;
	/**
	 * Request type id 1084, which comes right after HTTP_HOT (1083). Like every id here, it must
	 * not repeat another value.
	 */
	public static final int HTTP_COUNTRY_REGION_DETAIL = 1084;

	/** USE 修改密码 */
	public static final int HTTP_CHANGE_PASSWORD = 1089;
	/** USE 更新坐标关系 */
	public static final int HTTP_SUBMIT_POLLING_POSITIONING = 1088;
	/** use 获取聊天信息列表 */
	public static final int HTTP_GET_CHAT_MESSAGE_LIST = 1070;

	/** 发送聊天信息 */
	public static final int HTTP_SEND_CHAT_MESSAGE = 1051;

	/** use获取聊天信息列表 ----使用轮询-- */
	public static final int HTTP_POLLING_CHAT_MESSAGE = 1071;

	/** use获取通讯录和头像列表 */
	public static final int HTTP_GET_ADDRESS_BOOK_REGISTER = 1079;

	/** USE 获取当前时间和发行状态 */
	public static final int HTTP_START_JOURNEY = 1080;
	/** USE 方向图片 */
	public static final int HTTP_TRAVEL_ITEM = 1081;
	/**
	 * Request type id 1082, between HTTP_TRAVEL_ITEM (1081) and HTTP_HOT (1083).
	 * HTTP_FINDINGS_LOGINED further down uses its own value, 1127.
	 */
	public static final int HTTP_FINDINGS = 1082;
	/** use 评论图片 */
	public static final int HTTP_POST_FILE = 1078;
	/**
	 * Request type id 1108, placed among ids in the 1070 to 1090s. This shows that declaration
	 * order does not follow numeric order.
	 */
	public static final int HTTP_POST_GETNOTHINGNEWSTATUS = 1108;
	/** USE 获取景点详细信息 */
	public static final int HTTP_GET_SCENIC_DETAIL_INFORMATION = 1092;
	/** USE 获取城市详细信息 */
	public static final int HTTP_GET_CITY_DETAIL_INFORMATION = 1093;
	/** USE 获取更多tirp信息 */
	public static final int HTTP_GET_MORE_TRIP_INFORMATION = 1094;
	/** USE 获取发现搜索页的搜索信息 */
	public static final int HTTP_GET_DISCOVER_SEARCH_INFORMATION = 1095;
	/** USE 获取发现搜索出发地页的搜索信息 */
	public static final int HTTP_GET_DISCOVER_FINDING_SEARCH_SETTING_OUT = 1096;
	/** USE 获取发现搜索启程页的搜索信息 */
	public static final int HTTP_GET_DISCOVER_FINDING_SEARCH_STARTING_TRIP = 1097;
	/** use 获取个人中心主界面 */
	public static final int HTTP_GET_PERSONAL_CENTER = 1099;

	/**
	 * Request type id 1098, which fills the gap just below HTTP_GET_PERSONAL_CENTER (1099),
	 * declared directly above it.
	 */
	public static final int HTTP_ADD_SEARCH_FRIEND = 1098;
	/** use 获取分享内容 */
	public static final int HTTP_GET_SHARE_DATA_INFORMATION = 1101;
	/** use 获取可能认识的人 */
	public static final int HTTP_POSSIABLE_KNOWN_PERSON = 1102;
	/** use 获取关注景点 */
	public static final int HTTP_CONCERN_SCENIC = 1103;
	/** use 验证手机短信验证码 */
	public static final int HTTP_CONFIRM_VERIFY_PHONE_CODE = 1112;
	/** use 获取推荐旅程好友 */
	public static final int HTTP_GET_RECOMMAND_TRIP_FRIEND = 1114;
	
	/**
	 * Request type id 1122, higher than every id declared before it.
	 */
	public static final int HTTP_GET_MAIN_COLLECT_DATA = 1122;
	
	/**
	 * Request type id 1127, the largest id in the class.
	 */
	public static final int HTTP_FINDINGS_LOGINED = 1127;
	/**
	 * ---------------------------------默认超时时间
	 * 
	 */
	public static final int LONG_CONN_TIMEOUT = 120000; // 2分
	/**
	 * Both timeouts are in milliseconds: 120000 / 1000 = 120 s, or 2 minutes, and 12000 / 1000 =
	 * 12 s, so the long timeout is ten times the default.
	 */
	public static final int DEFAULT_CONN_TIMEOUT = 12000; // 12秒
}
