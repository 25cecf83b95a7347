package com.gallarix.platform.mvp.model.entity;

import com.gallarix.platform.mvp.model.entity.net.Result;

/**
 * Answer of driverEarn (/v3/driver/price); nothing in the app reads more than code and msg.
 */
public class EarnEntity extends Result {
}
