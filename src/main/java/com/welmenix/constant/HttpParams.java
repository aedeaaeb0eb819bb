/*
 * Defines the string keys used for fields in server requests and responses, such as coordinates,
 * user data, labels, places, activities and unread-message markers. Most values are the constant's
 * name in lower case. The exceptions are DATA ("dt"), CODE ("rs") and IMG_IMG ("img.img"). The
 * values "fu", "nn", "pn" and "ep" are also used as chat attribute keys in EasemobConstant.
 */
package com.welmenix.constant;

/**
 * Every member is a static final String set from a literal, so callers inline the value at compile
 * time and must be recompiled when a key changes.
 */
public class HttpParams {

	public static final String OPT = "opt";

    /** 操作id */
    public static final String ID = "id";
    
    /** JS函数名称 */
    public static final String PCN = "pcn";
    
    /** 手机号码 */
    public static final String PC = "pc";

    /** 请求类型 */
    public static final String RT = "rt";

    /** 标记 */
    public static final String TAG = "tag";
    
    /** 数据内容 */
    public static final String DATA = "dt";
    
    /** 签名 */
    public static final String TK = "tk";
    
    /**
     * 城市名称
     */
    public static final String CN = "cn";
    
    /**
     * 未读消息信息
     */
    public static final String NL = "nl";
    
    /**
     * 未读消息标签：邀约、同行人、最新消息
     */
    public static final String OID = "oid";
    
    /**
     * 经度
     */
    public static final String LY = "ly";
    
    /**
     * 纬度
     */
    public static final String LV = "lv";
    
    /**
     * 答题：正式号码
     */
    public static final String PID = "pid";
    
    /**
     * 答案：答案ID
     */
    public static final String OP = "op";

    /**
     * 头像
     */
    public static final String FU = "fu";
    
    /**
     * 用户头像
     */
    public static final String ATC = "atc";
    
    /**
     * 用户昵称
     */
    public static final String UN = "un";
    
    /**
     * 性别
     */
    public static final String SCT = "sct";
    
    /**
     * 星座
     */
    public static final String ECT = "ect";
    
    /**
     * 密码
     */
    public static final String PWD = "pwd";
    
    /**
     * 城市集合
     */
    public static final String DC = "dc";
    
    /**
     * 日历
     */
    public static final String CR = "cr";
    
    /**
     * 城市ID
     */
    public static final String CID = "cid";
    
    /**
     * 开疆者
     */
    public static final String IT = "it";
    
    /**
     * 专家
     */
    public static final String EP = "ep";
    
    /**
     * 地标类型
     */
    public static final String PT = "pt";
    
    /**
     * 地图类型：卫星或者普通
     */
    public static final String BR = "br";
    
    /**
     * 标签资源的ID
     */
    public static final String TT = "tt";
    
    /**
     * 点路的ID(发现点赞时用)
     */
    public static final String CC = "cc";
    
    /**
     * 标签名称(用于对查询关键字增加点赞)
     */
    public static final String TU = "tu";
    
    /**
     * Key "bsc", named next to BCT ("bct") and BCR ("bcr"); the three differ by a single letter,
     * so a typo sends a value under another key.
     */
    public static final String BSC = "bsc";
    
    /**
     * 地点标签进行点赞标识
     */
    public static final String BCT = "bct";
    
    /**
     * 标签类型
     */
    public static final String BCR = "bcr";
    
    /**
     * 点路的类型（从自己的照片上点赞时用到）
     */
    public static final String CT = "ct";
    
    /**
     * 点路的类型（红色最爱，蓝色推荐）
     */
    public static final String CTN = "ctn";
    
    /**
     * 返回码
     */
    public static final String CODE = "rs";
    
    /**
     * 名称
     */
    public static final String NN = "nn";
    
    /**
     * 视频标签id
     */
    public static final String FID = "fid";
    
    /**
     * 视频更多标签的下标
     */
    public static final String FTL = "ftl";
    
    /**
     * 视频最爱点赞type
     */
    public static final String MLE = "mle";
    
    public static final String MU = "mu";
    
    /**
     * 用户id
     */
    public static final String AID = "aid";
    
    /**
     * 地点id
     */
    public static final String TID = "tid";
    
    /**
     * 城市
     */
    public static final String CM = "cm";
    
    /**
     * 片名
     */
    public static final String FN = "fn";
    
    /**
     * 活动资源ID
     */
    public static final String IMG = "img";
    
    /**
     * 活动资源ID
     */
    public static final String IMG_IMG = "img.img";
    
    /**
     * 标签
     */
    public static final String SG = "sg";
    
    /**
     * 价格
     */
    public static final String PR = "pr";
    
    /**
     * 点赞名句id
     */
    public static final String PSID = "psid";
    
    /**
     * 职业
     */
    public static final String JOB = "job";
    
    public static final String GID = "gid";
    
    /**
     * 创建者
     */
    public static final String SC = "sc";

    /**
     * 消息内容
     */
    public static final String CF = "cf";
    
    /**
     * 片名搜索
     */
    public static final String FO = "fo";
    
    /**
     * 点赞的id
     */
    public static final String PSL = "psl";
    
    /**
     * 关注或取消
     */
    public static final String ST = "st";
    
    /**
     * 地点ID
     */
    public static final String WS = "ws";
    
    public static final String ET = "et";
    
    /**
     * 创建日记-有图片或视频的图片ID
     */
    public static final String IM = "im";
    
    /**
     * 原地点名称
     */
    public static final String OM = "om";
    
    /**
     * 地点新名称(地点有更新)
     */
    public static final String HM = "hm";
    
    /**
     * 是否具有跳转屏蔽标识
     */
    public static final String MO = "mo";
    
    /**
     * 名字
     */
    public static final String MN = "mn";
    
    /**
     * 视频昵称
     */
    public static final String VI = "vi";
    
    /**
     * 商圈检索字符串
     */
    public static final String STL = "stl";
    
    /**
     * 开始时间
     */
    public static final String AD = "ad";
    
    /**
     * 结束时间
     */
    public static final String AF = "af";
    
    /**
     * 地图
     */
    public static final String MI = "mi";
    
    /**
     * 我的被推荐达人和喜欢的人时候的状态。
     * 1: 代表被达人推荐的
     * 0：代表喜欢的人
     */
    public static final String VC = "vc";
    
    /**
     * 活动主题名称
     */
    public static final String AN = "an";
    
    /**
     * 活动地标ID
     */
    public static final String SID = "sid";
    
    /**
     * 活动类型ID
     */
    public static final String CP = "cp";
    
    /**
     * 活动总花费参考值
     */
    public static final String TP = "tp";
    
    /**
     * 活动简介
     */
    public static final String AG = "ag";
    
    /**
     * 活动状态：是否是私密的
     */
    public static final String AL = "al";
    
    /**
     * 活动开始时间
     */
    public static final String BH = "bh";
    
    /**
     * 活动结束时间
     */
    public static final String BL = "bl";
    
    /**
     * 我的邀约信息：0已经邀请，1等待处理
     */
    public static final String IVC = "ivc";
    
    /**
     * 活动已报名人数
     */
    public static final String GD = "gd";
    
    /**
     * 百度地图所需要的坐标值：0外国，1国内
     */
    public static final String BPS = "bps";
    
    /**
     * 活动列表资源图
     */
    public static final String ALB = "alb";
    
    /**
     * 活动的标签key
     */
    public static final String PL = "pl";
    
    /**
     * SPI and EPI differ only in their first letter; swapping them sends each value under the
     * other key.
     */
    public static final String SPI = "spi";
    
    public static final String EPI = "epi";
    
    /**
     * 获胜
     */
    public static final String IW = "iw";
    
    /**
     * 投票
     */
    public static final String HB = "hb";
    
    /**
     * 同行人
     */
    public static final String NEW = "new";
    
    /**
     * 最新消息
     */
    public static final String OLD = "old";
    
    public static final String WI = "wi";
    
    /**
     * 资源id
     */
    public static final String TGID = "tgid";
    
    /**
     * 资源名称
     */
    public static final String TGN = "tgn";
    
    /**
     * 资源图片ID
     */
    public static final String TGIC = "tgic";
    
    /**
     * 资源简介
     */
    public static final String TGC = "tgc";
    
    /**
     * 访问量
     */
    public static final String VL = "vl";
    
    /**
     * 地点标签类型ID
     */
    public static final String HI = "hi";
    
    public static final String OS = "os";
    
    /**
     * 是否点赞：0 未点赞 1已点赞
     */
    public static final String PG = "pg";
    
    /**
     * 活动的ID
     */
    public static final String PTGID = "ptgid";
    
    /**
     * 标签名
     */
    public static final String TGP = "tgp";
    
    /**
     * 活动头像ID
     */
    public static final String PTGIC = "ptgic";
    
    /**
     * 活动内容
     */
    public static final String PTGC = "ptgc";
    
    /**
     * PCL and PCC differ only in their last letter and sit next to PCN ("pcn"), so check the exact
     * string when using any of them.
     */
    public static final String PCL = "pcl";
    
    public static final String PCC = "pcc";
    
    /**
     * 小秘书账号消息
     */
    public static final String PS = "ps";
    
    public static final String IID = "iid";
    
    /**
     * 状态：在线、隐身、离线
     */
    public static final String IS = "is";
    
    public static final String EM = "em";
    
    /**
     * 位置
     */
    public static final String PN = "pn";
    
    /**
     * 地点标签type
     */
    public static final String MID = "mid";
    
    /**
     * 是否包含视频
     */
    public static final String MSC = "msc";
    
    /**
     * 达人shareId
     */
    public static final String PSI = "psi";
    
    /**
     * 点赞的Type（电影、名句）
     */
    public static final String PTC = "ptc";
    
    /**
     * 弹幕内容
     */ 
    public static final String MSG = "msg";
    
    /**
     * 图片
     */
    public static final String FILE = "file";
    
    /**
     * pvl标签集合
     */ 
    public static final String PVL = "pvl";
    
    /**
     * PV and PVN share their leading letters with PVL ("pvl") above, but the server tells them
     * apart only by the full string.
     */
    public static final String PV = "pv";
    
    public static final String PVN = "pvn";
    
    /**
     * From BG to the end of the class the keys run in alphabetical order of value, from "bg" to
     * "yi".
     */
    public static final String BG = "bg";
    
    public static final String DN = "dn";
    
    public static final String FP = "fp";
    
    public static final String GN = "gn";
    
    public static final String GZ = "gz";
    
    public static final String IA = "ia";
    
    public static final String IB = "ib";
    
    public static final String ITC = "itc";
    
    public static final String ML = "ml";
    
    public static final String MS = "ms";
    
    public static final String PY = "py";
    
    public static final String TN = "tn";
    
    public static final String TY = "ty";
    
    public static final String URL = "url";
    
    public static final String YI = "yi";
}
