package com.gallarix.platform.mvp.model.entity.net;

/**
 * Answer of location/modify (定位修正); callers read only code and msg.
 */
public class ModifyResult extends Result {
}
