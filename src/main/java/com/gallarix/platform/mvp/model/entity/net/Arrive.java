/*
 * Declares no members, so it carries only what Result holds.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class Arrive extends Result{
}
