/*
 * Reads a sample order into OrderInfo with a plain Jackson ObjectMapper and checks how item prizes
 * and the default-address flag come out. It then writes the order back to JSON and reads that
 * again, confirming that prizes and the address id survive the round trip.
 */
package com.bririrex.app.sdk.bz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririrex.app.sdk.bz.goodsmgr.model.OrderInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/** An order as the goods server sends it (GoodsNao reads it with Jackson), and back. */
public class GoodsOrderJsonTest {

    /**
     * The first item has prize "2,5" and an extra field, which the model must accept. The second
     * item has no prize, and the address has isDefault 1.
     */
    private static final String ORDER = "{\"id\":7,\"type\":1,\"status\":2,\"code\":\"SN1\",\"startTime\":10,"
            + "\"endTime\":20,\"goldItem\":[{\"id\":3,\"name\":\"cup\",\"prize\":\"2,5\",\"extra\":1},"
            + "{\"id\":4,\"name\":\"pen\"}],\"receiverAddr\":{\"id\":9,\"recipient\":\"A\",\"isDefault\":1}}";

    @Test
    public void orderKeepsItsPrizesAndAddress() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        OrderInfo order = mapper.readValue(ORDER, OrderInfo.class);
        assertEquals("SN1", order.code);
        assertTrue(order.goldItem.get(0).isPrize());
        // getPrize splits the comma list into ints, so "2,5" gives {2, 5}. An item without a prize
        // gives {0}, and isPrize is false for it.
        assertArrayEquals(new int[] { 2, 5 }, order.goldItem.get(0).getPrize());
        assertFalse(order.goldItem.get(1).isPrize());
        assertArrayEquals(new int[] { 0 }, order.goldItem.get(1).getPrize());
        assertTrue(order.receiverAddr.isDefaultLoc());

        String sent = mapper.writeValueAsString(order);
        // isDefaultLoc is worked out from isDefault and must not be written as a property of its
        // own.
        assertFalse(sent.contains("defaultLoc"));
        OrderInfo back = mapper.readValue(sent, OrderInfo.class);
        // Reading the written JSON back gives the same prize array and address id 9.
        assertArrayEquals(new int[] { 2, 5 }, back.goldItem.get(0).getPrize());
        assertEquals(9, back.receiverAddr.id);
    }
}
