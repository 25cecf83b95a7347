package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  人像比对结果，score 为相似度（0～1）
 *
 */
public class ImageCompareModel {
    /**
     * Filled from JSON, this stays 0 when the response omits score.
     */
    public double score;
}
