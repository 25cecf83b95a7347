/*
 * Parses JGat answers with Gson and checks both comparisons: null never matches, a copy sent
 * through toString matches even with its tags in another order, a changed tag breaks only the tag
 * match, and absent tags equal an empty list.
 */
package com.gallarix.platform.mvp.model.entity.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PushService binds alias and tags again only when they differ from the copy stored as JSON. */
@RunWith(RobolectricTestRunner.class)
public class JGatTest {

    private static JGat gat(String json) {
        return new Gson().fromJson(json, JGat.class);
    }

    @Test
    public void storedCopyDecidesRebinding() {
        JGat server = gat("{\"code\":0,\"alias\":\"DRV0001\",\"tags\":[\"driver\",\"city_110100\"]}");
        assertFalse(server.aliasIsequales(null));
        assertFalse(server.tagsIsequales(null));

        // The inner gat's toString is parsed again, so the stored copy is only valid if toString
        // writes JSON that Gson reads back.
        JGat stored = gat(gat("{\"alias\":\"DRV0001\",\"tags\":[\"city_110100\",\"driver\"]}").toString());
        assertTrue(server.aliasIsequales(stored));
        assertTrue(server.tagsIsequales(stored));

        JGat moved = gat("{\"alias\":\"DRV0001\",\"tags\":[\"driver\",\"city_120100\"]}");
        assertTrue(moved.aliasIsequales(stored));
        assertFalse(moved.tagsIsequales(stored));
        assertTrue(gat("{\"alias\":\"DRV0001\"}").tagsIsequales(gat("{\"tags\":[]}")));
    }
}
