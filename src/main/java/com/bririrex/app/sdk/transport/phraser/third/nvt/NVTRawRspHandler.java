/*
 * Builds an XmlRspMsg from a raw NVT reply in three steps. The HTTP status sets a first fault
 * code, then the body is parsed into a DOM. Only when the status was OK does the first Status
 * element replace that code.
 */
package com.bririrex.app.sdk.transport.phraser.third.nvt;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;
import com.bririrex.app.sdk.transport.phraser.IRawRspPhraser;
import com.bririrex.app.sdk.utils.VLog;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses the XML replies of NVT devices, such as
 * {@code <Function><Cmd>3016</Cmd><Status>0</Status></Function>}, into an XmlRspMsg. faultNo is
 * the reply's first Status (0 when it has none); a non-200 status gives HTTP_RSP_ERR and a body
 * that is not XML COMN_PHRASE_XML_ERR.
 */
public class NVTRawRspHandler implements IRawRspPhraser {
	private static final String TAG = "NVTRawRspHandler";

	@Override
	public RspMsg phrase(String dataStr, int httpResponseCode) {
		XmlRspMsg ret = new XmlRspMsg();
		ret.dataStr = dataStr;
		// A non-200 reply keeps HTTP_RSP_ERR even if its body parses, because Status is read only
		// after an OK status.
		ret.faultNo = httpResponseCode == HttpURLConnection.HTTP_OK ? ErrCode.COMN_OK : ErrCode.HTTP_RSP_ERR;
		// An empty or blank body skips parsing and leaves rstDom null, so a 200 reply with no body
		// is a success.
		if (dataStr == null || dataStr.trim().isEmpty()) {
			return ret;
		}
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// The body is trimmed first, because leading whitespace before an XML declaration
			// makes the parse fail.
			Document dom = builder.parse(new ByteArrayInputStream(dataStr.trim().getBytes(StandardCharsets.UTF_8)));
			ret.rstDom = dom;
			NodeList status = dom.getElementsByTagName("Status");
			if (ret.faultNo == ErrCode.COMN_OK && status.getLength() > 0) {
				ret.faultNo = Integer.parseInt(status.item(0).getTextContent().trim());
			}
		} catch (Exception e) {
			VLog.e(TAG, e);
			ret.faultNo = ErrCode.COMN_PHRASE_XML_ERR;
		}
		return ret;
	}
}
