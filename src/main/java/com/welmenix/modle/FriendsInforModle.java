package com.welmenix.modle;

/**
 * 好友数据模型
 */
public class FriendsInforModle extends BasePinyinComparator{
	
	/**
	 * Fixed serial ID declared alongside the BasePinyinComparator superclass. Keep it unchanged
	 * when editing fields.
	 */
	private static final long serialVersionUID = 7361588250721395824L;

    private String friendId = "";// 好友id
    private String nickname = "";// 好友昵称
    /**
     * gender starts at -1, so an unset gender differs from any set 0. age starts at 0.
     */
    private int gender = -1;// 性别
    private int age = 0;// 年龄

    /**
     * sg and fu are public and also have accessors. Writes through the field or the setter reach
     * the same value.
     */
    public String sg = "";// 签名
    public String fu = "";// 姓名

    /**
     * focus defaults to false. Its getter is getFocus, not isFocus.
     */
    private boolean focus;// 是否星标

    public String getFid() {
        return friendId;
    }

    public void setFid(String friendId) {
        this.friendId = friendId;
    }

    /**
     * @return nickname
     */
    public String getNn() {
        return nickname;
    }

    /**
     * @param nickname 要设置的 nickname
     */
    public void setNn(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return gender
     */
    public int getGd() {
        return gender;
    }

    /**
     * @param gender 要设置的 gender
     */
    public void setGd(int gender) {
        this.gender = gender;
    }

    /**
     * @return age
     */
    public int getAg() {
        return age;
    }

    /**
     * @param age 要设置的 age
     */
    public void setAg(int age) {
        this.age = age;
    }

    /**
     * @return sg
     */
    public String getSg() {
        return sg;
    }

    /**
     * @param sg 要设置的 sg
     */
    public void setSg(String sg) {
        this.sg = sg;
    }

    /**
     * @return fu
     */
    public String getFu() {
        return fu;
    }

    /**
     * @param fu 要设置的 fu
     */
    public void setFu(String fu) {
        this.fu = fu;
    }

    /**
     * @return focus
     */
    public boolean getFocus() {
        return focus;
    }

    /**
     * @param focus 要设置的 focus
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
