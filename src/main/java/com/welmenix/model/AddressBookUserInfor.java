package com.welmenix.model;

public class AddressBookUserInfor extends BasePinyinComparator implements
        Comparable{

    /**
     * Marks a contact with no relation. fo starts at this value until setFo is called.
     */
    public static final int NONE_RELATION_VALUE = -4;
    private String fid;
    private String createTime;
    private String contactName;
    private String nn;
    private String fu;
    private String tp;
    private int fo = -4;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return the contactName
     */
    public String getContactName() {
        return contactName;
    }

    /**
     * @param contactName
     *            the contactName to set
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * @return the fid
     */
    public String getFid() {
        return fid;
    }

    /**
     * @param fid
     *            the fid to set
     */
    public void setFid(String fid) {
        this.fid = fid;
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
     * @return the fu
     */
    public String getFu() {
        return fu;
    }

    /**
     * @param fu
     *            the fu to set
     */
    public void setFu(String fu) {
        this.fu = fu;
    }

    /**
     * @return the tp
     */
    public String getTp() {
        return tp;
    }

    /**
     * @param tp
     *            the tp to set
     */
    public void setTp(String tp) {
        this.tp = tp;
    }

    /**
     * @return the fo
     */
    public int getFo() {
        return fo;
    }

    /**
     * @param fo
     *            the fo to set
     */
    public void setFo(int fo) {
        this.fo = fo;
    }

    /**
     * Returns 1 when either side's fo equals NONE_RELATION_VALUE and 0 otherwise, so fo 2 against
     * fo 3 compares as equal. Throws ClassCastException if another is not an AddressBookUserInfor,
     * and NullPointerException if it is null.
     */
    @Override
    public int compareTo(Object another) {
        AddressBookUserInfor copyAddressBook = (AddressBookUserInfor) another;
        if (copyAddressBook.getFo() == NONE_RELATION_VALUE
                || this.getFo() == NONE_RELATION_VALUE) {
            return 1;
        }
        return 0;
    }
}
