/*
 * Two independent flags; each reads false when the response omits it.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 取车、还车的返回
 */
public class GainOrReturnCarResult extends Result {

    private boolean pickCar;
    private boolean returnCar;

    public boolean isPickCar() {
        return pickCar;
    }

    public boolean isReturnCar() {
        return returnCar;
    }
}
