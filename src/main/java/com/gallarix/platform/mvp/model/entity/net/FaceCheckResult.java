/*
 * Carries only the verifyKey from face verification, besides code and msg.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 人脸核验的返回，取车时带上 verifyKey
 */
public class FaceCheckResult extends Result {

    private String verifyKey;

    public String getVerifyKey() {
        return verifyKey;
    }
}
