/*
 * Extends UserInforModel with the friend fields fid, nn, gd, ag, sg and fu and a focus flag. The
 * strings start empty, gd starts at -1 and ag at 0.
 */
package com.welmenix.model;

public class FriendsInforModel extends UserInforModel{

    private static final long serialVersionUID = 7361588250721395824L;
    private String fid = "";
    private String nn = "";
    private int gd = -1;
    private int ag = 0;
    private boolean focus;
   
    /**
     * Public, like fu, so code can read or change it directly without going through the setter.
     */
    public String sg = "";
    
    public String fu = "";
   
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

    /**
     * Boolean getter named getFocus rather than isFocus, so callers must use this name.
     */
    public boolean getFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
    
}
