package com.gallarix.platform.mvp.model.entity.net;

/**
 * 接单
 */
public class TakeOrder extends Result {
}
