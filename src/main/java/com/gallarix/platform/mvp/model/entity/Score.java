/*
 * Holds one evaluation: the rater's details, the rated member's number and phone, a free-text
 * remark, four numeric sub-scores and the row timestamps. Every getter returns its field as stored
 * except getEvaluateInfo. That getter substitutes a fixed placeholder when the remark is null or
 * empty, so display code never gets a blank remark.
 */
package com.gallarix.platform.mvp.model.entity;

import android.text.TextUtils;

/*
 *  @描述：  评分  
 *
 */

public class Score {

    /**
     * The four scores are doubles that default to 0.0 when absent. Nothing here limits their
     * range.
     */
    private double cargoScore;
    private String resourceId;
    private String evaluateInfo;
    private String evaluateId;
    private String evaluateMemberNo;
    private String evaluateName;
    private String evaluateType;
    private String evaluatePhone;

    private double timelyScore;
    private double satisfiedScore;
    private double cleanScore;

    private String targetMemberNo;
    private String targetPhone;

    /**
     * Both timestamps are kept as raw strings, with no parsing or format check.
     */
    private String rowCreateTime;
    private String rowUpdateTime;

    public double getCargoScore() {
        return cargoScore;
    }

    public void setCargoScore(double cargoScore) {
        this.cargoScore = cargoScore;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }


    public String getEvaluateMemberNo() {
        return evaluateMemberNo;
    }

    public void setEvaluateMemberNo(String evaluateMemberNo) {
        this.evaluateMemberNo = evaluateMemberNo;
    }

    public String getEvaluateName() {
        return evaluateName;
    }

    public void setEvaluateName(String evaluateName) {
        this.evaluateName = evaluateName;
    }

    public String getEvaluatePhone() {
        return evaluatePhone;
    }

    public void setEvaluatePhone(String evaluatePhone) {
        this.evaluatePhone = evaluatePhone;
    }

    public String getEvaluateInfo() {
        // TextUtils.isEmpty counts both null and a zero-length string as empty. A string of spaces
        // is not empty and is returned unchanged.
        if (TextUtils.isEmpty(evaluateInfo)) {
            // The placeholder appears only on read. The field still holds null or the empty
            // string, so serializing the bean does not write the placeholder.
            return "无";
        }
        return evaluateInfo;
    }

    public void setEvaluateInfo(String evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    public double getTimelyScore() {
        return timelyScore;
    }

    public void setTimelyScore(double timelyScore) {
        this.timelyScore = timelyScore;
    }

    public double getSatisfiedScore() {
        return satisfiedScore;
    }

    public void setSatisfiedScore(double satisfiedScore) {
        this.satisfiedScore = satisfiedScore;
    }

    public double getCleanScore() {
        return cleanScore;
    }

    public void setCleanScore(double cleanScore) {
        this.cleanScore = cleanScore;
    }


    public String getTargetMemberNo() {
        return targetMemberNo;
    }

    public void setTargetMemberNo(String targetMemberNo) {
        this.targetMemberNo = targetMemberNo;
    }

    public String getTargetPhone() {
        return targetPhone;
    }

    public void setTargetPhone(String targetPhone) {
        this.targetPhone = targetPhone;
    }

    public String getRowCreateTime() {
        return rowCreateTime;
    }

    public void setRowCreateTime(String rowCreateTime) {
        this.rowCreateTime = rowCreateTime;
    }

    public String getRowUpdateTime() {
        return rowUpdateTime;
    }

    public void setRowUpdateTime(String rowUpdateTime) {
        this.rowUpdateTime = rowUpdateTime;
    }
}
