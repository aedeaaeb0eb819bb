package com.welmenix.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 首页活动数据实体 ActivityMainModel.java<br/>
 */
@Table(name = "ActivityMainModel")
public class ActivityMainModel extends BaseDBModel implements Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3541238017397816517L;

    // 活动ID
    @Column(name = "aid")
    private String aid;
    // 活动名称
    @Column(name = "an")
    private String an;
    // 活动封面
    @Column(name = "img")
    private String img;
    // 活动开始日期
    @Column(name = "st")
    private String st;
    // 活动结束日期
    @Column(name = "et")
    private String et;
    // 关联的行程地址ID
    @Column(name = "psid")
    private String psid;
    // 行程封面名称
    @Column(name = "pn")
    private String pn;
    // 行程描述
    @Column(name = "dc")
    private String dc;
    // 行程项目数量
    @Column(name = "itc")
    private int itc;
    // 可参与的活动数量
    @Column(name = "atc")
    private int atc;
    // 可浏览行程项目数量
    @Column(name = "ivc")
    private int ivc;
    // 行程连接类型
    @Column(name = "it")
    private int it;
    // 是否订阅 0:不是 1:是
    @Column(name = "ia")
    private int ia;
    // 坐标
    @Column(name = "ps")
    private String ps;
    // 内容总数
    @Column(name = "ctn")
    private String ctn;

    /**
     * ctn holds a total as text; Integer.parseInt on null or non-numeric text throws
     * NumberFormatException.
     */
    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * @return aid
     * @see ActivityMainModel # aid
     */

    public String getAid() {
        return aid;
    }

    /**
     * @param aid 要设置的 aid
     * @see ActivityMainModel#aid
     */

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * @return an
     * @see ActivityMainModel # an
     */

    public String getAn() {
        return an;
    }

    /**
     * @param an 要设置的 an
     * @see ActivityMainModel#an
     */

    public void setAn(String an) {
        this.an = an;
    }

    /**
     * @return img
     * @see ActivityMainModel # img
     */

    public String getImg() {
        return img;
    }

    /**
     * @param img 要设置的 img
     * @see ActivityMainModel#img
     */

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * @return st
     * @see ActivityMainModel # st
     */

    public String getSt() {
        return st;
    }

    /**
     * @param st 要设置的 st
     * @see ActivityMainModel#st
     */

    public void setSt(String st) {
        this.st = st;
    }

    /**
     * @return et
     * @see ActivityMainModel # et
     */

    public String getEt() {
        return et;
    }

    /**
     * @param et 要设置的 et
     * @see ActivityMainModel#et
     */

    public void setEt(String et) {
        this.et = et;
    }

    /**
     * @return psid
     * @see ActivityMainModel # psid
     */

    public String getPsid() {
        return psid;
    }

    /**
     * @param psid 要设置的 psid
     * @see ActivityMainModel#psid
     */

    public void setPsid(String psid) {
        this.psid = psid;
    }

    /**
     * @return pn
     * @see ActivityMainModel # pn
     */

    public String getPn() {
        return pn;
    }

    /**
     * @param pn 要设置的 pn
     * @see ActivityMainModel#pn
     */

    public void setPn(String pn) {
        this.pn = pn;
    }

    /**
     * @return dc
     * @see ActivityMainModel # dc
     */

    public String getDc() {
        return dc;
    }

    /**
     * @param dc 要设置的 dc
     * @see ActivityMainModel#dc
     */

    public void setDc(String dc) {
        this.dc = dc;
    }

    /**
     * @return itc
     * @see ActivityMainModel # itc
     */

    public int getItc() {
        return itc;
    }

    /**
     * @param itc 要设置的 itc
     * @see ActivityMainModel#itc
     */

    public void setItc(int itc) {
        this.itc = itc;
    }

    /**
     * @return atc
     * @see ActivityMainModel # atc
     */

    public int getAtc() {
        return atc;
    }

    /**
     * @param atc 要设置的 atc
     * @see ActivityMainModel#atc
     */

    public void setAtc(int atc) {
        this.atc = atc;
    }

    /**
     * @return ivc
     * @see ActivityMainModel # ivc
     */

    public int getIvc() {
        return ivc;
    }

    /**
     * @param ivc 要设置的 ivc
     * @see ActivityMainModel#ivc
     */

    public void setIvc(int ivc) {
        this.ivc = ivc;
    }

    /**
     * @return it
     * @see ActivityMainModel # it
     */

    public int getIt() {
        return it;
    }

    /**
     * @param it 要设置的 it
     * @see ActivityMainModel#it
     */

    public void setIt(int it) {
        this.it = it;
    }

    /**
     * @return ia
     * @see ActivityMainModel # ia
     */

    public int getIa() {
        return ia;
    }

    /**
     * @param ia 要设置的 ia
     * @see ActivityMainModel#ia
     */

    public void setIa(int ia) {
        this.ia = ia;
    }

    /**
     * Copies every field declared in this class from model, ps and ctn included. A field added to
     * this class must also be added here, or Update leaves its old value in place. Nothing
     * inherited from BaseDBModel is copied. model must not be null, or the first getter call
     * throws NullPointerException. For example, after Update getIa() returns model's ia, 0 or 1.
     */
    public void Update(ActivityMainModel model) {
        aid = model.getAid();
        an = model.getAn();
        img = model.getImg();
        st = model.getSt();
        et = model.getEt();
        psid = model.getPsid();
        pn = model.getPn();
        dc = model.getDc();
        itc = model.getItc();
        atc = model.getAtc();
        ivc = model.getIvc();
        it = model.getIt();
        ia = model.getIa();
        ps = model.getPs();
        ctn = model.getCtn();
    }
}
