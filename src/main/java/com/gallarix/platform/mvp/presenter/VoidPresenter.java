/*
 * Presenter with no members of its own; it keeps BasePresenter's behavior unchanged.
 */
package com.gallarix.platform.mvp.presenter;

import com.gallarix.arms.mvp.BasePresenter;

public class VoidPresenter extends BasePresenter {

}
