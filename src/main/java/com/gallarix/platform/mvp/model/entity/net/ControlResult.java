package com.gallarix.platform.mvp.model.entity.net;

/**
 * 车辆控制（开锁、关锁、鸣笛）的返回
 */
public class ControlResult extends Result {
}
