/*
 * Wraps a DriverLicenseEntity as a list row. It takes its error from the entity when one is set
 * and falls back to the inherited error otherwise. validation passes only when that error is null,
 * so an empty string counts as a failure.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import com.gallarix.platform.mvp.model.entity.DriverLicenseEntity;

public class ListDriverLicense extends ListItem.Item {

    private DriverLicenseEntity driverLicense;
    private boolean enabled = true;

    public DriverLicenseEntity getDriverLicense() {
        return driverLicense;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getError() {
        if (driverLicense != null) {
            return driverLicense.getError();
        }
        return super.getError();
    }

    public void setDriverLicense(DriverLicenseEntity driverLicense) {
        this.driverLicense = driverLicense;
    }

    @Override
    public boolean validation() {
        return getError() == null;
    }
}
