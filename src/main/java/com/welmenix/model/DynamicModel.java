/*
 * Persistent record for one entry of a dynamic list, mapped by xUtils to the DynamicModel table.
 * It holds trip ids and names, publisher details, current and parent category data, cover, start
 * and end place ids, like, mode and follow values, passed cities and a route line. Every field is
 * public and also has a plain getter and setter. Only fields annotated with @Column are mapped;
 * the image list img has none, so images reach the table only as the imgJson text, and turning
 * that text into ImageModel objects happens outside this code.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 动态列表数据实体 DynamicModel<br/>
 */
@Table(name = "DynamicModel")
public class DynamicModel extends BaseDBModel implements Serializable {

    /**
     * 行程ID
     */
    @Column(name = "psid")
    public String psid;

    /**
     * 地点滤镜 路线信息
     */
    @Column(name = "alb")
    public String alb;

    /**
     * 行程名称
     */
    @Column(name = "ct")
    public String ct;

    /**
     * 行程描述
     */
    @Column(name = "mi")
    public String mi;

    @Column(name = "dc")
    public String dc;

    /**
     * 浏览数量
     */
    @Column(name = "vi")
    public int vi;

    /**
     * 发布状态 0:未发布 1:已发布
     */
    @Column(name = "st")
    public String st;
    /**
     * 发布用户ID
     */
    @Column(name = "fid")
    public String fid;

    /**
     * 发布用户昵称
     */
    @Column(name = "nn")
    public String nn;

    /**
     * 发布用户头像地址
     */
    @Column(name = "fu")
    public String fu;

    /**
     * 行程匹配地址ID
     */
    @Column(name = "tid")
    public String tid;

    /**
     * 行程匹配地址名称
     */
    @Column(name = "tgn")
    public int tgn;

    /**
     * 行程匹配的总需求
     */
    @Column(name = "tgc")
    public String tgc;

    /**
     * 行程匹配的总需求的ID
     */
    @Column(name = "tgid")
    public int tgid;

    /**
     * 当前行程分类图片
     */
    @Column(name = "tgic")
    public String tgic;

    /**
     * 当前行程是否是终极分类
     */
    @Column(name = "tgp")
    public int tgp;

    /**
     * 父行程分类 ID
     */
    @Column(name = "ptgid")
    public int ptgid;

    /**
     * 地理位置用父类子类分类名称
     */
    @Column(name = "ptgc")
    public String ptgc;

    /**
     * 父行程分类图片
     */
    @Column(name = "ptgic")
    public String ptgic;

    /**
     * 封面地址ID
     */
    @Column(name = "psi")
    public String psi;

    /**
     * 起始点位置ID
     */
    @Column(name = "spi")
    public String spi;

    /**
     * 终点点位置ID
     */
    @Column(name = "epi")
    public String epi;


    /**
     * 封面地址名称
     */
    @Column(name = "pn")
    public String pn;

    /**
     * 地址类型 1：城市 2：景点 3：预支点
     */
    @Column(name = "ty")
    public int ty;

    @Column(name = "ps")
    public String ps;

    /**
     * 当前点赞数
     */
    @Column(name = "cm")
    public int cm;

    /**
     * 是否点赞 0:没点 1:点了
     */
    @Column(name = "pr")
    public int pr;

    /**
     * 当前地址状态 （0=普通模式；1=规划模式，2=继续模式；3=自由模式）
     */
    @Column(name = "py")
    public int py;

    /**
     * 行程介绍
     */
    @Column(name = "rt")
    public String rt;

    /**
     * 多媒体文件
     */
    @Column(name = "imgJson")
    public String imgJson;

    public List<ImageModel> img;

    // 关注人数
    @Column(name = "af")
    public String af;

    @Column(name = "sid")
    public String sid;

    /**
     * 行程开始时间
     */
    @Column(name = "sct")
    public String sct;

    /**
     * 行程结束时间
     */
    @Column(name = "ect")
    public String ect;

    /**
     * 经过城市 格式：城市1,城市2,城市N
     */
    @Column(name = "ctn")
    public String ctn;

    @Column(name = "routeLine")
    public String routeLine;

    @Column(name = "fo")
    public int fo;

    /**
     * 父地址名称
     */
    @Column(name = "pcn")
    public String pcn;

    /**
     * A new instance has ty 0, which is not one of the listed address types 1 to 3, so callers
     * should not treat 0 as a valid type.
     */
    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    /**
     * Splitting an empty value on commas yields one empty element, so callers should check for
     * empty text before splitting.
     */
    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    /**
     * Both cm and pr are int columns starting at 0, which reads as no likes and not liked for a
     * new instance.
     */
    public int getCm() {
        return cm;
    }

    public void setCm(int cm) {
        this.cm = cm;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public int getPy() {
        return py;
    }

    public void setPy(int py) {
        this.py = py;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    /**
     * Stored as plain text; setting it does not update img, and setting img does not update it, so
     * callers keep the two in step.
     */
    public String getImgJson() {
        return imgJson;
    }

    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }

    /**
     * Returns the list held by this model, so changes to the result show up here; it is not filled
     * from imgJson by this class.
     */
    public List<ImageModel> getImg() {
        return img;
    }

    public void setImg(List<ImageModel> img) {
        this.img = img;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getAf() {
        return af;
    }

    public void setAf(String af) {
        this.af = af;
    }

    public int getTgn() {
        return tgn;
    }

    public void setTgn(int tgn) {
        this.tgn = tgn;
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
     * A String column even though its values are 0 and 1, so comparisons must use "1" rather than
     * 1.
     */
    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getRouteLine() {
        return routeLine;
    }

    public void setRouteLine(String routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * A new instance has fo 0, not the NONE_RELATION_VALUE of -4 that AddressBookUserModel uses as
     * its default.
     */
    public int getFo() {
        return fo;
    }

    public void setFo(int fo) {
        this.fo = fo;
    }

    /**
     * By the field comments, vi here counts views and pr is the liked flag, whereas in
     * DepartureDetailInforModel vi is the liked flag and pr the favourite flag, so copying between
     * the two by field name mixes these meanings.
     */
    public int getVi() {
        return vi;
    }

    public void setVi(int vi) {
        this.vi = vi;
    }

    /**
     * pcn is a mapped column like the others and starts null until set.
     */
    public String getPcn() {
        return pcn;
    }

    public void setPcn(String pcn) {
        this.pcn = pcn;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    /**
     * psi, spi and epi are three separate String columns, each null on a new instance until its
     * setter is called.
     */
    public String getPsi() {
        return psi;
    }

    public void setPsi(String psi) {
        this.psi = psi;
    }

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

    /**
     * An int column holding a flag, so a new instance reads 0 here.
     */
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
}
