/*
 * Maps each server operation to a numeric code kept as a string, running from "1000" to "1200".
 * Compare the codes with equals, because they are strings. The declarations are not in numeric
 * order, so search the whole class for a value before adding a new code. Three codes each appear
 * under two names: "1000" (HTTP_REGISTRATION, HTTP_REGISTER), "1137"
 * (HTTP_GET_EXLPORE_HOT_POSITION_DATA, HTTP_SEARCH_HOT_ADDRESS) and "1138" (HTTP_SEARCH_ADDRESS,
 * HTTP_GET_SEARCH_MORE_POSITION). Any lookup by code value treats each pair as one operation. All
 * members are static final Strings set from literals, so callers inline them at compile time and
 * must be recompiled when a value changes.
 */
package com.welmenix.constant;

/**
 * 网络请求的操作码
 */
public class HttpOpt {
	
	/** 获取验证码 */
    public static final String HTTP_GET_PHONE_VERIFY_CODE = "1024";
    
    /** 根据手机号修改密码 */
    public static final String HTTP_CHANGE_PASSWD_BY_PHONE = "1025";
    
    /**
     * 根据邮箱找回密码
     */
    public static final String HTTP_CHANGE_PASSWD_BY_EMAIL = "1026";
    
    /**
     * 登录
     */
    public static final String HTTP_LOGIN = "1001";
    
    /**
     * 发送评论
     */
    public static final String HTTP_SEND_COMMENT = "1027";
    
    /**
     * 点赞
     */
    public static final String HTTP_CLICKPRAISE = "1028";
    
    /**
     * 添加收藏
     */
    public static final String HTTP_ADDCOLLECT = "1030";
    
    /**
     * 创建出发地
     */
    public static final String HTTP_CREATE_DEPARTURE = "1031";
    
    /**
     * 消除足迹
     */
    public static final String HTTP_DELETE_DEPATURE = "1033";
    
    /**
     * 获取点赞列表
     */
    public static final String HTTP_GET_PRAISE_LIST = "1036";
    
    /**
     * 评论列表
     */
    public static final String HTTP_GET_COMMENT_LIST = "1038";
    
    /**
     * 删除评论
     */
    public static final String HTTP_DELETE_COMMENT = "1105";
    
    /**
     * 获取我的同行列表
     */
    public static final String HTTP_GET_TOGETHER_LIST = "1037";
    
    /**
     * 获得足迹列表
     */
    public static final String HTTP_FOOT_MARK_LIST = "1039";
	
	/**
	 * 添加或删除
	 */
	public static final String HTTP_ADD_OR_DELETE = "1014";
	
	/**
	 * 反馈
	 */
	public static final String HTTP_FEEDBACK = "1044";
    
    /**
     * 上传图片
     */
    public static final String HTTP_POSTIMAGE = "1078";
    
    /**
     * 获取通讯录中已注册的用户
     */
    public static final String HTTP_GET_ADDRESS_BOOK_REGISTER = "1079";
    
    /** 校验验证码 */
    public static final String HTTP_CONFIRM_VERIFY_CODE = "1112";
    
    /** 获取发现页信息 */
    public static final String HTTP_GET_FINDINGS_INFORMATION = "1082";
    
    /** 个人好友 */
    public static final String HTTP_PERSONALFRIEND = "1041";
    
    /**
     * 邮箱验证
     */
    public static final String HTTP_CONFIRM_EMAIL = "1119";
    
    /**
     * 图片点赞
     */
    public static final String HTTP_IMAGEPRAISE = "1109";
    
    /**
     * 初始化分享的数据
     */
    public static final String HTTP_GETSHAREDATA = "1101";
    
    /**
     * 获取搜索主页信息
     */
    public static final String HTTP_GET_SEARCH_MAIN_INFORMATION = "1009";
    
    /**
     * 获取当前城市、日期的动态
     */
    public static final String HTTP_GET_CURRENT_CITY_DATE_DYNAMIC = "1151";
    
    /**
     * 我/他 的点滴信息
     */
    public static final String HTTP_MINEDYNAMIC = "1089";
    
    /**
     * 探索-地点-某个地点上的同行人
     */
    public static final String HTTP_GET_EXPLORE_TRIP_FRIEND_DATA = "1010";
    
    /**
     * 关注全部同行人
     */
    public static final String HTTP_CONCERN_ALL_TRIP_FRIEND = "1004";
    
    /**
     * 根据标签获取同行约定
     */
    public static final String HTTP_GET_LABEL_ENGAGEMENT_TOGETHER = "1150";
    
    /**
     * 获取未读消息状态
     */
    public static final String HTTP_GET_NOTHING_NEW_STATUS = "1108";
    
    /**
     * 获取标签信息
     */
    public static final String HTTP_GET_LABEL_INFORMATION = "1128";
    
    /**
     * 获取标签下的热门日记
     */
    public static final String HTTP_GET_LABEL_HOT_NOTES = "1129";
    
    /**
     * 获取专家
     */
    public static final String HTTP_EXPERT = "1130";
    
    /**
     * 搜索电影标签
     */
    public static final String HTTP_SEARCHFILMLABEL = "1115";
    
    /**
     * 获取标签下的最新日记
     */
    public static final String HTTP_GET_LABEL_NEWEST_NOTES = "1131";
    
    /**
     * 获取朋友照片
     */
    public static final String HTTP_GET_FRIEND_PHOTO = "1132";
    
    /**
     * 访客列表
     */
    public static final String HTTP_GET_VISITOR_LIST = "1116";
    
    /**
     * 获取热点地标
     */
    public static final String HTTP_GET_EXLPORE_HOT_POSITION_DATA = "1137";
    
    /**
     * Code "1126"; no other constant in this class uses it, so it stands for one operation only.
     */
    public static final String HTTP_GET_SEARCH_LABEL_INFORMATION = "1126";
    
	/**
	 * 获取标签
	 */
	public static final String HTTP_GETLABEL = "1152";
	
	/**
	 * 获取用户信息
	 */
	public static final String HTTP_SEARCH_USER_INFOR = "1098";
	
	/** 获取个人中心数据 */
    public static final String HTTP_GET_PERSONAL_CENTER_DATA = "1099";
    
    /**
     * 获取已经关注的标签
     */
    public static final String HTTP_GET_ATTENTIONED_LABEL = "1162";
	
	/**
	 * 获取热门地点
	 */
	public static final String HTTP_GET_HOT_POSITION = "1169";
	
	/**
	 * 获取热点标签
	 */
	public static final String HTTP_GET_HOT_LABEL = "1170";
	
	/**
	 * Same code "1138" as HTTP_GET_SEARCH_MORE_POSITION further down, so both names send the same
	 * operation. Changing one value without the other would split them into two operations.
	 */
	public static final String HTTP_SEARCH_ADDRESS = "1138";
	
	/**
	 * 关注地点的用户列表
	 */
	public static final String HTTP_FOLLOW_LOCATION_LIST = "1160";
	
	/**
	 * 地标点赞
	 */
	public static final String HTTP_POSITION_PRAISE = "1142";
	
	/**
	 * 地标点赞列表
	 */
	public static final String HTTP_POSITION_PRAISE_LIST = "1141";
	
	/**
	 * 创建新的地点
	 */
	public static final String HTTP_CREATE_LOCATION = "1136";
	
	/**
	 * 获取地点类型
	 */
	public static final String HTTP_GET_LOCATION_CATEGORY = "1134";
	
	/**
	 * Code "1144"; no other constant here shares it.
	 */
	public static final String HTTP_GET_SHARE_POSITION = "1144";
	
	/**
	 * 获取新人列表
	 */
	public static final String HTTP_GET_NEW_PERSON = "1168";
	
	/**
	 * 获取我的访客
	 */
	public static final String HTTP_GET_MINE_VISITOR = "1172";
	
	/**
	 * 上传图片到地点
	 */
	public static final String HTTP_POST_IMAGE_TO_POSITION = "1146";
	
	/**
	 * 提交编辑的地点数据
	 */
	public static final String HTTP_SUBMIT_EDIT_POSITION_DATA = "1145";
	
	/**
	 * 地标动态
	 */
	public static final String HTTP_POSITION_DYNAMIC = "1139";
	
	/**
	 * 地点访客列表
	 */
	public static final String HTTP_POSITION_VISITOR_LIST = "1140";
	
	/**
	 * 获取探索页动态数据
	 */
	public static final String HTTP_GET_DXPLORE_DYNAMIC_DATA = "1124";
	
	/**
	 * 获取发现页搜索动态
	 */
	public static final String HTTP_GET_FINDINGS_SEARCH_DYNAMIC = "1123";
	
	/** 我的收藏 */
    public static final String HTTP_MINECOLLECT = "1122";
    
    /**
     * 发现页搜索同行人
     */
    public static final String HTTP_GET_FINDINGS_SEARCH_TRIP_FRIEND = "1061";
    
    /**
     * 获取发现页数据
     */
    public static final String HTTP_GET_FINDINGS_LOGINED = "1127";
    
    /**
     * 标签关注
     */
    public static final String HTTP_SUBMIT_ATTENTION_LABEL = "1157";
    
    /**
     * 地点照片点赞
     */
    public static final String HTTP_GET_POSITION_PRAISE = "1149";
    
    /**
     * 获取地点照片
     */
    public static final String HTTP_GET_POSITION_PHOTO = "1147";
    
    /**
     * 获取照片详情
     */
    public static final String HTTP_GET_POSITION_PHOTO_DETAIL = "1148";
    
    /**
     * 获取电影信息
     */
    public static final String HTTP_GET_FILM_INFOR = "1154";
    
    /**
     * 标签下的电影信息
     */
    public static final String HTTP_GET_LABEL_FILM_INFOR = "1153";
    
    /**
     * 获取轮播弹窗数据
     */
    public static final String HTTP_GET_CAROUSEL_DIALOG = "1171";
    
    /**
     * 二级标签更多
     */
    public static final String HTTP_GET_MORE_SECOND_GRADE_LABEL = "1155";
    
    /**
     * 获取电影点赞
     */
    public static final String HTTP_GET_PRAISE_FILM = "1163";
    
    /**
     * 关注标签的用户列表
     */
    public static final String HTTP_FOLLOW_LABEL_LIST = "1159";
    
    /**
     * 获取电影使用人列表
     */
    public static final String HTTP_GET_USED_LABEL_FILM = "1164";
    
    /**
     * 电影点赞
     */
    public static final String HTTP_SUBMIT_PRAISE_FILM = "1161";
    
    /**
     * 获取标签动态数据
     */
    public static final String HTTP_GET_LABEL_FILM_DYNAMIC = "1165";
    
    /**
     * 标签动态分享数据
     */
    public static final String HTTP_SHARE_LABEL_FILM_MAIN = "1166";
    
    /**
     * 好友分享
     */
    public static final String HTTP_SHARE_FRIEND_MAIN = "1167";
    
    /**
     * 获取二级标签电影
     */
    public static final String HTTP_GET_MORE_SECOND_LABEL_FILMS = "1173";
    
    /**
     * 获取一级电影信息
     */
    public static final String HTTP_GET_FIRST_GRADE_FILM_INFOR = "1176";
    
    /**
     * 已经使用的电影列表
     */
    public static final String HTTP_FILM_USED = "1174";
    
    /**
     * 获取电影动态
     */
    public static final String HTTP_GET_FILM_DYNAMIC = "1175";
	
	/** 获取地点精彩活动订阅 */
    public static final String HTTP_GET_POSITION_WONDERFUL_ACTIVITY_SUBSCRIBE = "1196";
    
    /** 搜索更多活动 */
    public static final String HTTP_GET_SEARCH_MORE_ACTIVITIES = "1195";
    
    /** 搜索更多标签 */
    public static final String HTTP_GET_SEARCH_MORE_LABEL = "1194";
    
    /** 搜索更多电影 */
    public static final String HTTP_GET_SEARCH_MORE_MOVIES = "1193";
    
    /** 搜索更多地点 */
    public static final String HTTP_GET_SEARCH_MORE_POSITION = "1138";
    
    /** 获取活动动态 */
    public static final String HTTP_GET_ACTIVITY_DYNAMIC = "1192";
    
    /** 获取可邀请的好友列表 */
    public static final String HTTP_GET_ACTIVITY_MAIN_INVITE_FRIENDS = "1191";
    
    /** 获取已经报名的好友列表 */
    public static final String HTTP_GET_ACTIVITY_MAIN_ATTEND_FRIENDS = "1190";
    
    /** 获取共同兴趣好友列表 */
    public static final String HTTP_GET_ACTIVITY_MAIN_INTEREST_FRIENDS = "1189";
    
    /** 邀请好友一起参加活动 */
    public static final String HTTP_SUBMIT_ACTIVITY_MAIN_INVITE_FRIEND = "1188";
    
    /** 报名参加活动 */
    public static final String HTTP_SUBMIT_ACTIVITY_MAIN_JOIN = "1187";
    
    /** 提交共同兴趣 */
    public static final String HTTP_SUBMIT_ACTIVITY_MAIN_INTEREST = "1186";
	
	/**
	 * 获取活动列表
	 */
	public static final String HTTP_GET_LABEL_ACTIVITIES = "1185";
    
    /**
	 * 创建活动
	 */
	public static final String HTTP_CREATE_ACTIVITIES = "1177";
    
    /**
     * 获取黑名单
     */
    public static final String HTTP_GET_BLACK_LIST = "1076";
    
    /**
     * 获取地点已结束的活动
     */
    public static final String HTTP_GET_POSITION_PASSED_ACTIVITY = "1180";
    
    /**
     * 我创建的活动
     */
    public static final String HTTP_GET_MINE_ACTIVITY_CHANNEL_CREATED = "1184";
    
    /**
     * 活动分享
     */
    public static final String HTTP_SHARE_ACTIVITY_MAIN = "1198";
    
    /**
     * 获取与用户有关活动
     */
    public static final String HTTP_GET_MINE_ACTIVITY_CHANNEL_BROAD_CAST = "1181";
    
    /**
     * 电影分享
     */
    public static final String HTTP_SHARE_FILM_MAIN = "1197";
    
    /**
     * 获取发现页搜索信息
     */
    public static final String HTTP_GET_DISCOVER_SEARCH_INFORMATION = "1095";
    
    /**
     * 可能认识的人
     */
    public static final String HTTP_POSSIABLEKNOWN = "1102";
    
    /**
     * 获取日记详情
     */
    public static final String HTTP_GETNOTEDETAIL = "1017";
    
    /**
     * 个人提醒消息
     */
    public static final String HTTP_PERSONALREMINDMESSAGE = "1046";
    
    /**
     * 获取提醒消息
     */
    public static final String HTTP_GET_NOTHING_NEW_INFORMATION = "1120";
    
    /**
     * 创建日记
     */
    public static final String HTTP_CREATENOTE = "1019";
    
    /**
     * 删除日记
     */
    public static final String HTTP_DELETENOTEDETAIL = "1022";
    
    /**
     * 获取好友详情
     */
    public static final String HTTP_GET_FRIEND_DETAIL = "1013";
    
    /**
     * 获取足迹详情
     */
    public static final String HTTP_GET_DEPARTURE_DETAIL = "1012";
    
    /**
     * 举报
     */
    public static final String HTTP_REPORTDATA = "1015";
    
    /**
     * 获取好友子列表
     */
    public static final String HTTP_GET_SUBLIST_FRIENDS = "1200";
	
    /**
     * 修改用户信息
     */
    public static final String HTTP_CHANGEUSERINFOR = "1042";
    
    /**
     * 关注好友
     */
    public static final String HTTP_FRIENDS_ATTENTION = "1002";
    
    /**
     * 修改环信群名称
     */
    public static final String HTTP_EASEMOB_CHANGE_GROUP_NAME = "1199";
    
    /** 修改密码 */
    public static final String HTTP_CHANGE_PASSWD = "1043";
	
	/**
     * 注册
     */
    public static final String HTTP_REGISTRATION = "1000";
    /**
     * Same value "1000" as HTTP_REGISTRATION just above, so a request built with either constant
     * is identical.
     */
    public static final String HTTP_REGISTER = "1000";
    
    /** 获取电影标签 */
    public static final String HTTP_GETFILMLABEL = "1113";
    
    /** 获取活动详情 */
    public static final String HTTP_GET_ACTIVITY_MAIN_MODEL = "1178";
    
    /** 我被邀请的活动 */
    public static final String HTTP_GET_MINE_ACTIVITY_CHANNEL_INVITED = "1183";
    
    /** 我已结束的活动 */
    public static final String HTTP_GET_MINE_ACTIVITY_CHANNEL_PASSED = "1182";
    
    /** 获取我的动态信息 */
    public static final String HTTP_GET_MINE_DYNAMIC_INFORMATION = "1121";
    
    /** 获取地点推送的活动 */
    public static final String HTTP_GET_POSITION_BROAD_CAST_ACTIVITY = "1179";
    
    /** 获取推荐的同行人 */
    public static final String HTTP_GET_RECOMMAND_TRIP_FRIEND = "1114";
    
    /** 地点收藏 */
    public static final String HTTP_POSITION_COLLECT = "1158";
    
    /** 地点主页详情 */
    public static final String HTTP_POSITION_MAIN_DETAIL = "1135";
    
    /** 搜索热门地址 */
    public static final String HTTP_SEARCH_HOT_ADDRESS = "1137";
    
    /** 提交投票 */
    public static final String HTTP_SUBMITPOLLING = "1088";
    
}
