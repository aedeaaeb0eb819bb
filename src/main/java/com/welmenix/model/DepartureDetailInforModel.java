/*
 * Serializable detail model for one trip, with no table mapping. It holds category ids, names and
 * images for the current and parent category, start and end places, passed cities, publisher
 * details, media, like and favourite flags, a route, and the lists of like comments and of friends
 * who follow or viewed the trip. Most string fields start as "" and the three lists start as empty
 * ArrayLists, so their getters return non-null until a setter passes null. ct, mi, spi and epi are
 * public with no initializer and start null; wi and hi are declared after the accessors and start
 * at 0.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartureDetailInforModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java deserialization from failing with InvalidClassException
     * when the class is recompiled with compatible changes.
     */
    private static final long serialVersionUID = 3428917271035063987L;
    // 行程ID
    private String dc = "";
    // 当前行程分类ID
    private int tgid = 0;
    // 当前行程分类名称
    private String tgc = "";
    // 当前行程分类图片
    private String tgic = "";
    // 当前行程是否装备分类
    private int tgp = 0;
    // 父行程分类ID
    private int ptgid = 0;
    // 当前地理位置用父类子类分类名称
    private String ptgc = "";
    // 父行程分类图片
    private String ptgic = "";
    // 起始位置ID
    private String sid = "";
    // 起始地址名称
    private String sct = "";
    // 到达地址名称
    private String ect = "";
    // 经过城市
    // 格式：城市1,城市2,城市N
    private String ctn = "";
    // 路线标志
    private String rt = "";
    // 发布状态 0:未发布 1:已发布
    private String st = "";
    // 发布用户ID
    private String fid = "";
    // 发布用户昵称
    private String nn = "";
    // 发布用户头像
    private String fu = "";
    // 多媒体文件
    private List<ImageModel> imgs = new ArrayList<>();
    // 当前地址状态 （0=普通模式；1=规划模式，2=继续模式；3=自由模式）
    private int py =0;
    // 当前点赞数
    private int cm =0;
    // 是否点赞 0:没点 1:点了
    private int vi =0;
    // 是否收藏 0:没收藏 1:收藏了
    private int pr =0;
    // 线路
    private String route = "";
    // 行程名称
    public String ct;
    // 行程介绍
    public String mi;
    // 行程手册
    public String alb = "";
    // 起始点位置
    public String spi;
    // 终止点位置
    public String epi;
    // 点赞列表
    private List<CommentModel> cmComment = new ArrayList<>();
    // 关注当前行程的好友
    private List<UserInforModel> plFriends = new ArrayList<>();
    // 浏览当前行程的好友
    private List<UserInforModel> vlFriends = new ArrayList<>();

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * mi and ct are public fields with no initializer, so unlike most string fields here they can
     * be null and can also be changed without these methods.
     */
    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public int getTgid() {
        return tgid;
    }

    public void setTgid(int tgid) {
        this.tgid = tgid;
    }

    public String getTgc() {
        return tgc;
    }

    public void setTgc(String tgc) {
        this.tgc = tgc;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSct() {
        return sct;
    }

    public void setSct(String sct) {
        this.sct = sct;
    }

    public String getEct() {
        return ect;
    }

    public void setEct(String ect) {
        this.ect = ect;
    }

    /**
     * Splitting the default "" on commas yields one empty element rather than none, so callers
     * should check for empty text first.
     */
    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    /**
     * Held as a String even though its values are 0 and 1, so callers compare it with "1", not the
     * number 1.
     */
    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getNn() {
        return nn;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public String getFu() {
        return fu;
    }

    public void setFu(String fu) {
        this.fu = fu;
    }

    /**
     * Returns the list held by this model, so adding to the result changes the model; setImgs
     * replaces the reference and can set it to null.
     */
    public List<ImageModel> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageModel> imgs) {
        this.imgs = imgs;
    }

    /**
     * Defaults to 0, the first of the four modes listed on the field.
     */
    public int getPy() {
        return py;
    }

    public void setPy(int py) {
        this.py = py;
    }

    public int getCm() {
        return cm;
    }

    public void setCm(int cm) {
        this.cm = cm;
    }

    public int getVi() {
        return vi;
    }

    public void setVi(int vi) {
        this.vi = vi;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    /**
     * spi and epi start null, unlike sid, sct and ect, which start as "".
     */
    public String getSpi() {
        return spi;
    }

    public void setSpi(String spi) {
        this.spi = spi;
    }

    public String getEpi() {
        return epi;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    /**
     * Like imgs, these three lists are returned as held, and their setters store the reference
     * passed in.
     */
    public List<CommentModel> getCmComment() {
        return cmComment;
    }

    public void setCmComment(List<CommentModel> cmComment) {
        this.cmComment = cmComment;
    }

    public List<UserInforModel> getPlFriends() {
        return plFriends;
    }

    public void setPlFriends(List<UserInforModel> plFriends) {
        this.plFriends = plFriends;
    }

    public List<UserInforModel> getVlFriends() {
        return vlFriends;
    }

    public void setVlFriends(List<UserInforModel> vlFriends) {
        this.vlFriends = vlFriends;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getAlb() {
        return alb;
    }

    public void setAlb(String alb) {
        this.alb = alb;
    }

    public String getTgic() {
        return tgic;
    }

    public void setTgic(String tgic) {
        this.tgic = tgic;
    }

    public int getTgp() {
        return tgp;
    }

    public void setTgp(int tgp) {
        this.tgp = tgp;
    }

    public int getPtgid() {
        return ptgid;
    }

    public void setPtgid(int ptgid) {
        this.ptgid = ptgid;
    }

    public String getPtgc() {
        return ptgc;
    }

    public void setPtgc(String ptgc) {
        this.ptgc = ptgc;
    }

    public String getPtgic() {
        return ptgic;
    }

    public void setPtgic(String ptgic) {
        this.ptgic = ptgic;
    }

    /**
     * 图片宽
     */
    private int wi;

    /**
     * 图片高
     */
    private int hi;

    /**
     * wi and hi are ints, so both read 0 until set.
     */
    public int getWi() {
        return wi;
    }

    public void setWi(int wi) {
        this.wi = wi;
    }

    public int getHi() {
        return hi;
    }

    public void setHi(int hi) {
        this.hi = hi;
    }
}
