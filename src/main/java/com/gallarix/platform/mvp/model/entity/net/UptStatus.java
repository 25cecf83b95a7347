/*
 * Response type that declares no fields beyond those it inherits from Result.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class UptStatus extends Result {
}
