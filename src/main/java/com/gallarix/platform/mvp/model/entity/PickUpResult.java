package com.gallarix.platform.mvp.model.entity;

import com.gallarix.platform.mvp.model.entity.net.Result;

/*
 *  @描述：  提车响应  
 * 
 */
public class PickUpResult extends Result {
}
