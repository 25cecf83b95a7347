package com.gallarix.platform.mvp.model.entity.net;

/**
 * 开始提货
 */
public class PickUp extends Result {
}
