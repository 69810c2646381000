/*
 * Feeds NVTRawRspHandler.phrase reply bodies with their HTTP codes and checks the XmlRspMsg it
 * returns. The number in the Status element becomes faultNo. A 404 code gives ErrCode.HTTP_RSP_ERR
 * even with a well-formed body. A body that cannot be parsed gives ErrCode.COMN_PHRASE_XML_ERR and
 * no DOM.
 */
package com.bririrex.app.sdk.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;
import com.bririrex.app.sdk.transport.phraser.third.nvt.NVTRawRspHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The replies of NVT devices: the Status element is the fault, and a failed request or a body
 * that is no XML give their own codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NvtReplyParsingTest {

    @Test
    public void statusFailureAndMalformedReplies() {
        NVTRawRspHandler phraser = new NVTRawRspHandler();

        // The parsed document stays in rstDom, so callers can read elements such as Cmd beside the
        // fault number.
        XmlRspMsg ok = (XmlRspMsg) phraser.phrase("<?xml version=\"1.0\"?><Function><Cmd>3016</Cmd><Status>0</Status></Function>", 200);
        assertEquals(0, ok.faultNo);
        assertEquals("3016", ok.rstDom.getElementsByTagName("Cmd").item(0).getTextContent());

        XmlRspMsg refused = (XmlRspMsg) phraser.phrase("<Function><Cmd>2001</Cmd><Status>-22</Status></Function>", 200);
        assertEquals(-22, refused.faultNo);

        // This body would parse with Status 0, so the HTTP code alone decides the fault.
        XmlRspMsg httpError = (XmlRspMsg) phraser.phrase("<Function><Status>0</Status></Function>", 404);
        assertEquals(ErrCode.HTTP_RSP_ERR, httpError.faultNo);

        // The body is cut off before its closing tags.
        XmlRspMsg broken = (XmlRspMsg) phraser.phrase("<Function><Status>0", 200);
        assertEquals(ErrCode.COMN_PHRASE_XML_ERR, broken.faultNo);
        assertNull(broken.rstDom);
    }
}
