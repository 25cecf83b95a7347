/*
 * Adds two fields for the driver-data form to Result's code and msg.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 资料是否可以编辑，以及提交审核的类型
 */
public class CheckDataResult extends Result {

    /**
     * Reads false when the response omits the field.
     */
    private boolean editEnable;
    //审核类型：REGISTER、CHANGE
    private String submitAudit;

    public boolean editEnable() {
        return editEnable;
    }

    public String getSubmitAudit() {
        return submitAudit;
    }
}
