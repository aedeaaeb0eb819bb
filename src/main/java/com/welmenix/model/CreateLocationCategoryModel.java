/*
 * Tree node for a location category: a name pcn, a psi string, a parent id pcnb and a child list
 * pcc of the same type. It is serializable and carries no table mapping.
 */
package com.welmenix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateLocationCategoryModel implements Serializable {

    /**
     * 地理位置分类名称
     */
    private String pcn;

    private String psi;

    /**
     * 子分类
     */
    private List<CreateLocationCategoryModel> pcc;

    /**
     * 父类id
     */
    private String pcnb;

    public String getPcn() {
        return pcn;
    }

    public void setPcn(String pcn) {
        this.pcn = pcn;
    }

    public String getPsi() {
        return psi;
    }

    public void setPsi(String psi) {
        this.psi = psi;
    }

    public List<CreateLocationCategoryModel> getPcc() {
        return pcc;
    }

    /**
     * Stores the given list reference itself, so passing null leaves pcc null.
     */
    public void setPcc(List<CreateLocationCategoryModel> pcc) {
        if (this.pcc == null) {
            this.pcc = new ArrayList<>();
        }
        this.pcc = pcc;
    }

    /**
     * Creates the child list on first use, so adding works even when pcc was never set; after
     * setPcc(null) the next add starts a fresh empty list.
     */
    public void addPcc(CreateLocationCategoryModel pccModel) {
        if (this.pcc == null) {
            this.pcc = new ArrayList<>();
        }
        this.pcc.add(pccModel);
    }

    public String getPcnb() {
        return pcnb;
    }

    public void setPcnb(String pcnb) {
        this.pcnb = pcnb;
    }
}
