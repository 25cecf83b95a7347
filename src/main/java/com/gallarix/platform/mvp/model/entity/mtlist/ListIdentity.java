package com.gallarix.platform.mvp.model.entity.mtlist;

import com.gallarix.platform.mvp.model.entity.IdentityEntity;

/**
 * Row wrapping a single identity entry (name, ID number, validity date).
 */
public class ListIdentity extends ListItem.Item {

    private IdentityEntity identity;
    /**
     * enabled starts true and has no setter in this class.
     */
    private boolean enabled = true;

    /**
     * This may be null, since nothing in this class sets identity.
     */
    public IdentityEntity getIdentity() {
        return identity;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
