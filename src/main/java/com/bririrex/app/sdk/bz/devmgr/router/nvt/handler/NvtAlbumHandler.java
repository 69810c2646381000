/*
 * Routes album requests for this device type through NvtAlbumHelper. The helper shares the
 * app-wide local resource service and holds a back-reference to this handler. On send, only a file
 * deletion produces command text, which the helper builds from the VBaseFile in the message. On a
 * synchronous reply, only a file-list query is passed on, and only once the reply is shown to be
 * an error-free XML message with a parsed document.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.ApsMail;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.helper.NvtAlbumHelper;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;

import org.json.JSONObject;

public class NvtAlbumHandler implements IMsgHandler{
    private final static String TAG = "ResMsgHandler";
    private LocalResService resMgr;
    private NvtAlbumHelper helper;
    
    public NvtAlbumHandler() {
        resMgr =  AppLib.getInstance().localResMgr;
        helper = new NvtAlbumHelper(this, resMgr);
    }

    @Override
    public String getRealCmd(AbsApi api) {
        return api.nvtCmd;
    }

    @Override
    public String getSendCmdDetail(AbsApi api, SendMsg msg) {
        VBaseFile vBaseFile;
        String cmdDetail = "";
        switch (api) {
        case Album_Event_DeleteFile:
            // The delete request must carry a VBaseFile as paramObj; any other type throws
            // ClassCastException here.
            vBaseFile = (VBaseFile)msg.paramObj;
            cmdDetail = helper.getDelRemoteFile(vBaseFile);
            break;
        default:
            break;
        }
        // The command text is returned to the caller rather than written into msg.sendCmdStr;
        // every other api returns the empty string.
        return cmdDetail;
    }

    @Override
    public void handleMailMsg(Device device, Object objType, JSONObject json) {
        // objType is cast to ApsMail before the switch, so a non-ApsMail argument throws even
        // though no case acts on it.
        switch ((ApsMail) objType) {
        default:
            break;
        }
    }

    @Override
    public void handleSynMsg(AbsApi api, RspMsg rsp) {
        // Three guards run in order: the reply must be XML, must carry faultNo 0 and must hold a
        // parsed document; failing any one drops the reply silently.
        if (!(rsp instanceof XmlRspMsg)) {
            return;
        }
        if(rsp.faultNo != 0)
            return;
        XmlRspMsg xmlRsp = (XmlRspMsg)rsp;
        if (xmlRsp.rstDom == null) {
            return;
        }

        switch (api) {
        case Album_Event_FileList:
            // The helper gets the original rsp, which by now is known to be an XmlRspMsg with a
            // document.
            helper.handlerRemoteResListQuery(rsp);
            break;
        default:
            break;
        }
    }
}
