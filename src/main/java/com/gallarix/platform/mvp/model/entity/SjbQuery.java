/*
 * Holds a recognition query; imageId is fixed at construction, while key has no value until setKey
 * is called.
 */
package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  数据宝识别查询：appkey 与已上传图片的 id
 *
 */
public class SjbQuery {
    private String key;
    private String imageId;

    public SjbQuery(String imageId) {
        this.imageId = imageId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImageId() {
        return imageId;
    }
}
