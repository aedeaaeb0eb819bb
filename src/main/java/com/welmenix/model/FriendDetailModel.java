package com.welmenix.model;

/**
 * All String fields start null, gd starts at 0 and ib at false.
 */
public class FriendDetailModel{

    private String fid;

    private String cn;

    private String img;

    /**
     * fo is a String here, while AddressBookUserInfor, DreamPlaceInfor and the scenic models hold
     * fo as an int, so values need converting when moved between them.
     */
    private String fo;

    private String hm;

    private String gz;

    private String fn;

    private String sg;

    private String nn;

    private String bcr;

    private String bct;

    private String bsc;

    /**
     * gd is an int here but ag is a String, whereas FriendsInforModel holds ag as an int.
     */
    private int gd;

    private String ag;

    private boolean ib;
    private String fu;
    
    
    /**
     * @return the fu
     */
    public String getFu() {
        return fu;
    }

    /**
     * @param fu the fu to set
     */
    public void setFu(String fu) {
        this.fu = fu;
    }

    /**
     * @return the nn
     */
    public String getNn() {
        return nn;
    }

    /**
     * @param nn
     *            the nn to set
     */
    public void setNn(String nn) {
        this.nn = nn;
    }

    /**
     * @return the gd
     */
    public int getGd() {
        return gd;
    }

    /**
     * @param gd
     *            the gd to set
     */
    public void setGd(int gd) {
        this.gd = gd;
    }

    /**
     * @return the sg
     */
    public String getSg() {
        return sg;
    }

    /**
     * @param sg
     *            the sg to set
     */
    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getHm() {
        return hm;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public String getFo() {
        return fo;
    }

    public void setFo(String fo) {
        this.fo = fo;
    }

    public boolean isIb() {
        return ib;
    }

    public void setIb(boolean ib) {
        this.ib = ib;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    /**
     * @return the gz
     */
    public String getGz() {
        return gz;
    }

    /**
     * @param gz
     *            the gz to set
     */
    public void setGz(String gz) {
        this.gz = gz;
    }

    /**
     * @return the fn
     */
    public String getFn() {
        return fn;
    }

    /**
     * @param fn
     *            the fn to set
     */
    public void setFn(String fn) {
        this.fn = fn;
    }

    /**
     * @return the bcr
     */
    public String getBcr() {
        return bcr;
    }

    /**
     * @param bcr
     *            the bcr to set
     */
    public void setBcr(String bcr) {
        this.bcr = bcr;
    }

    /**
     * @return the bct
     */
    public String getBct() {
        return bct;
    }

    /**
     * @param bct
     *            the bct to set
     */
    public void setBct(String bct) {
        this.bct = bct;
    }

    /**
     * @return the bsc
     */
    public String getBsc() {
        return bsc;
    }

    /**
     * @param bsc
     *            the bsc to set
     */
    public void setBsc(String bsc) {
        this.bsc = bsc;
    }

    /**
     * @return the ag
     */
    public String getAg() {
        return ag;
    }

    /**
     * @param ag the ag to set
     */
    public void setAg(String ag) {
        this.ag = ag;
    }
}
