/*
 * A xUtils table entity for "UserInforModel" that extends BasePinyinComparator and can go through
 * Java serialization. Five fields are private and used through accessors. Five more (sg, fu, ps,
 * fo, dis) are public and can be changed directly as well as through their setters.
 */
package com.welmenix.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "UserInforModel")
public class UserInforModel extends BasePinyinComparator implements Serializable {

    /**
     * 好友id
     */
    @Column(name = "fid")
    private String fid;
    /**
     * 好友昵称
     */
    @Column(name = "nn")
    private String nn;
    /**
     * 性别
     */
    @Column(name = "gd")
    private int gd;
    /**
     * 年龄
     */
    @Column(name = "ag")
    private int ag;
    /**
     * 签名
     */
    @Column(name = "sg")
    public String sg;
    @Column(name = "fu")
    public String fu;
    @Column(name = "ps")
    public String ps;
    /**
     * fo starts at -2 rather than the int default 0, so an instance whose fo was never set can be
     * told apart from one set to 0.
     */
    @Column(name = "fo")
    public int fo = -2;
    /**
     * dis starts as "", so getDis gives an empty string, not null, until a value is set.
     */
    @Column(name = "dis")
    public String dis = "";

    public int getFo() {
        return fo;
    }

    public void setFo(int fo) {
        this.fo = fo;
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

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public int getAg() {
        return ag;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getFu() {
        return fu;
    }

    public void setFu(String fu) {
        this.fu = fu;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }
}
