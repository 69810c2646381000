/*
 * Turns the camera's responses, carried in RspMsg, into model updates: a key=value status text
 * fills the Device's identity fields, a rear-status text rebuilds its associated devices, and XML
 * file listings are read by SAX handlers into DevFileInfo entries. Those entries either become
 * VVideo or VImage records for the download manager or join the device's playback list held by
 * liveMgr. fetchDataMore then adds 64 to the last number in the command stored in the AbsApi and
 * sends it again. A new handler is made for every parse, and the boolean the public methods call
 * isFront reaches each handler as isRear, where it chooses the file-name form.
 */
package com.bririrex.app.sdk.bz.devmgr.router.npd.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.framework.ManufacturerEnum;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds no state of its own beyond constants; each public method reads one response and writes its
 * results into the Device inside that response and into app-wide managers.
 */
public class NpdMsgHelper {
    private static final String TAG = "NPDDeviceMsgHelper";

    /**
     * Markers searched for in a file's remote URL; in parseGesonerAndDownload they pick the letter
     * prefix of a video's name.
     */
    private static final String LOCK = "LOCK";
    private static final String EMER = "EMER";

    /**
     * Cuts the reply into chunks on "0\nOK\n" and checks every chunk for three keys, taking the
     * trimmed text after that chunk's first '='. A key found in no chunk leaves its field
     * untouched, and a serial of UNKNOWN is skipped. The manufacturer is set on every call.
     */
    public void parseBaseInfo(RspMsg rspMsg) {
        Device mDevice = (Device) rspMsg.device;
        String baseInfoStr = rspMsg.dataStr;
        mDevice.mfgr = ManufacturerEnum.NPD_WIFI_NOR.mfgr;
        String[] split = baseInfoStr.split("0\nOK\n");
        for (String dataInfo : split) {
            if (dataInfo.contains("Camera.Menu.FWversion=")) {
                String version = dataInfo.substring(dataInfo.indexOf("=") + 1);
                mDevice.version = version.trim();
            }
            if (dataInfo.contains("Camera.Menu.MacAddr=")) {
                String deviceUUID = dataInfo.substring(dataInfo.indexOf("=") + 1);
                mDevice.devUuid = deviceUUID.trim();
            }
            if (dataInfo.contains("Camera.Menu.Sn=")) {
                String sn = dataInfo.substring(dataInfo.indexOf("=") + 1).trim();
                if(!sn.equals("UNKNOWN"))
                    mDevice.sn = sn;
            }
        }
        // The BSSID is used only when no MAC line was found and devUuid was still null.
        if (mDevice.devUuid == null) {
            mDevice.devUuid = mDevice.bssid;
        }
        // The display name is replaced by the SSID on every call, whatever it held before.
        mDevice.deviceName = mDevice.ssid;
    }

    /**
     * Reads one page of a video listing and hands it to the download manager as associated VVideo
     * files, then requests the next page.
     */
    public void parseGesonerAndDownload(RspMsg rspMsg, boolean isFront, AbsApi absApi) {
            NPDPlackBackSAXParserHandler parserHandler = parseS3Data(rspMsg, isFront);
            List<DevFileInfo> devFileInfosList = parserHandler.getDevFileInfoArrayListleInfo();
            List<VBaseFile> files=new ArrayList<>();
            for (DevFileInfo devFileInfo:devFileInfosList){
                String fullName=devFileInfo.name;
                // Handler names end in "_<seconds>.mp4" or "_<seconds>_A.mp4". Cutting at the last
                // '_' turns "stamp_60.mp4" into "stamp" and "stamp_60_A.mp4" into "stamp_60".
                devFileInfo.name=fullName.substring(0,fullName.lastIndexOf("_"));
                // With the flag set, a LOCK URL and a 60000 ms file turn "stamp_60" into
                // "R_stamp_60_60000.mp4". A URL with neither marker keeps the cut name, with no
                // prefix and no extension.
                if (isFront) {
                    if(devFileInfo.s3ThumbUrl.contains(LOCK)){
                        devFileInfo.name ="R_"+ devFileInfo.name + appendMP4(devFileInfo);
                    }else if (devFileInfo.s3ThumbUrl.contains(EMER)){
                        devFileInfo.name ="U_"+ devFileInfo.name + appendMP4(devFileInfo);
                    }
                }else {
                    if(devFileInfo.s3ThumbUrl.contains(LOCK)){
                        devFileInfo.name ="N_"+ devFileInfo.name + appendMP4(devFileInfo);
                    }else if (devFileInfo.s3ThumbUrl.contains(EMER)){
                        devFileInfo.name ="G_"+ devFileInfo.name + appendMP4(devFileInfo);
                    }
                }
                VVideo file = new VVideo(devFileInfo.name, (Device) rspMsg.device);
                file.startTime = devFileInfo.startTime;
                file.endTime=devFileInfo.endTime;
                // Both times are epoch milliseconds, so the duration is in milliseconds too.
                file.duration = file.endTime - file.startTime;
                file.remoteUrl = devFileInfo.s3ThumbUrl;
                file.isAssociateFile = true;
                files.add(file);
            }
            // The whole page goes to the manager in one call before the next page is asked for.
            AppLib.getInstance().localResMgr.downMgr.updateFiles((Device) rspMsg.device, files,true,false);
            fetchDataMore(absApi,devFileInfosList, (Device) rspMsg.device);
    }

    /**
     * Same flow as the video listing, but each entry becomes a VImage whose name the photo handler
     * has already built in full, so nothing is renamed here.
     */
    public void parsePhotoAndDownload(RspMsg rspMsg, boolean isFront, AbsApi absApi, boolean isDownload) {
        NPDPhotoSAXParserHandler parserHandler = parseS3PhotoData(rspMsg, isFront);
        // A photo parse that throws yields null, so the page is dropped and no further page is
        // requested.
        if (parserHandler == null) return;
        List<DevFileInfo> devFileInfosList = parserHandler.getDevFileInfoArrayListleInfo();
        List<VBaseFile> files=new ArrayList<>();
        for (DevFileInfo devFileInfo : devFileInfosList) {
            VBaseFile file = new VImage(devFileInfo.name, (Device) rspMsg.device);
            file.remoteUrl = devFileInfo.s3ThumbUrl;
            file.isAssociateFile = true;
            files.add(file);
        }
        // isDownload is passed straight through, where the video path always passes false.
        AppLib.getInstance().localResMgr.downMgr.updateFiles((Device) rspMsg.device,files,true,isDownload);
        fetchDataMore(absApi,devFileInfosList, (Device) rspMsg.device);
    }

    public void parseRearStatus(RspMsg rspMsg) {
        Device mDevice = (Device) rspMsg.device;
        String rearStatus = rspMsg.dataStr;
        // Only a reply containing Rear_OK rebuilds the list; otherwise any associated devices
        // already present are left as they are.
        if (rearStatus.contains("Rear_OK")) {
            // The list is cleared first so that repeated replies leave a single associated device
            // built by the router.
            mDevice.associationdevList.clear();
            mDevice.addAssociatedDev(DeviceRouterMgr.getInstance().router.initAssociationDev(mDevice));
        }
    }

    /**
     * Adds one page of the playback listing to the device's list, publishes the full list to
     * liveMgr, starts a thumbnail download, notifies listeners and asks for the next page.
     */
    public void parsePlaybackList(RspMsg rspMsg, boolean isFront, AbsApi absApi) {
            NPDPlackBackSAXParserHandler parserHandler = parseS3Data(rspMsg, isFront);
            List<DevFileInfo> devFileInfosList = parserHandler.getDevFileInfoArrayListleInfo();
            Device device = (Device) rspMsg.device;
            // Pages accumulate here, so setDevVideoFiles always receives every page read so far,
            // not only this one.
            device.devFileInfoList.addAll(devFileInfosList);
            VLog.v(TAG, "((Device)rspMsg.device).devFileInfoList.toString():" + ((Device) rspMsg.device).devFileInfoList.toString());
            List<PlaybackFileInfo> files = new ArrayList<>();
            for (DevFileInfo devFileInfo : parserHandler.getDevFileInfoArrayListleInfo()) {
                PlaybackFileInfo file = new PlaybackFileInfo();
                file.startTime = devFileInfo.startTime;
                files.add(file);
            }
            AppLib.getInstance().liveMgr.setDevVideoFiles(device, device.devFileInfoList);
            AppLib.getInstance().liveMgr.getDevPlaybackMgr((Device) rspMsg.device).downOneThumbTaskS3((Device) rspMsg.device);
            AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
            fetchDataMore(absApi,devFileInfosList, device);
    }

    /**
     * Applies a change listing to the playback list already held by liveMgr. Entries are matched
     * by remote URL, and no further page is requested.
     */
    public void parseUDPPlayBackAddAndDelete(RspMsg rspMsg, boolean isFront) {
        NPDPlackBackSAXParserHandler parserHandler = parseS3Data(rspMsg, isFront);
        List<DevFileInfo> devFileInfosList = parserHandler.getDevFileInfoArrayListleInfo();
        Device device = (Device) rspMsg.device;
        List<DevFileInfo> devFileInfos = AppLib.getInstance().liveMgr.getDevVideoFiles(device);
        for (DevFileInfo devFileInfo : devFileInfosList) {
            if (devFileInfo.s3IsDelet) {
                // Removing an entry that is not in the list does nothing.
                int index = contains(devFileInfos, devFileInfo);
                if (index != -1) devFileInfos.remove(index);
            } else {
                // An entry already present by URL is skipped, so a repeated add does not create a
                // duplicate or start another thumbnail download.
                if (contains(devFileInfos, devFileInfo) == -1) {
                    devFileInfos.add(devFileInfo);
                    // The list is sorted after each insertion, using DevFileInfo's own ordering.
                    Collections.sort(devFileInfos);
                    AppLib.getInstance().liveMgr.getDevPlaybackMgr((Device) rspMsg.device).downOneThumbTaskS3(device);
                }
            }
            // The list is stored and a notice is sent once per parsed entry, not once per reply.
            AppLib.getInstance().liveMgr.setDevVideoFiles(device, devFileInfos);
            AppLib.getInstance().localResMgr.notifyMessage(GlobalMsgID.RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE, null);
        }


    }

    /**
     * Linear search by remote URL; returns the index of the first match, or -1. Entries whose
     * s3ThumbUrl is null on the list side would throw here.
     */
    private int contains(List<DevFileInfo> devFileInfos, DevFileInfo devFileInfo) {
        for (int i = 0; i < devFileInfos.size(); i++) {
            if (devFileInfos.get(i).s3ThumbUrl.equals(devFileInfo.s3ThumbUrl))
                return i;
        }
        return -1;
    }

    /**
     * 获取 devFileInfosList 重复获取
     *
     * @param devFileInfosList
     * @param device
     */
    private void fetchDataMore(AbsApi absApi, List<DevFileInfo> devFileInfosList, Device device) {
        // Without an AbsApi there is no command to advance, so parsing ends with this page.
        if (absApi == null) return;
        // An empty page sends nothing further, which is what ends the chain of page requests.
        if (devFileInfosList.size() > 0) {
            String[] splitCmds = absApi.npdCmd.split("&");
            // The command must have at least five '&' parts and the fifth must be key=integer;
            // otherwise the split or Integer.valueOf throws.
            String[] splitCmds2 = splitCmds[4].split("=");
            int curElement=Integer.valueOf(splitCmds2[1]);
            Integer nextElement = curElement+64;
            // Rebuilt from the first five parts only, with 64 added to the fifth's value:
            // "a&b&c&d&x=0" becomes "a&b&c&d&x=64".
            absApi.npdCmd = splitCmds[0] + "&" + splitCmds[1] + "&" + splitCmds[2] + "&" + splitCmds[3] + "&" + splitCmds2[0] + "=" + nextElement;
            RemoteOptor.synSendCtrlCmd(device, absApi, null);
        }
    }

    // Keeps the parser from resolving external entities in device-supplied XML.
    private static void disableExternalEntities(SAXParserFactory saxParserFactory) {
        try {
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            VLog.v(TAG, e.toString());
        }
    }

    /**
     * Parses a video listing with the playback handler. If parsing fails partway, the handler
     * still comes back holding the files completed before the error; it is null only when the
     * parser itself could not be created.
     */
    private NPDPlackBackSAXParserHandler parseS3Data(RspMsg rspMsg, boolean isFront) {
        VLog.v(TAG, "dataStr:" + rspMsg.dataStr);
        // getBytes uses the platform's default charset to turn the reply text back into bytes for
        // the parser.
        InputStream inputStream = new ByteArrayInputStream(rspMsg.dataStr.getBytes());
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        disableExternalEntities(saxParserFactory);
        NPDPlackBackSAXParserHandler parserHandler = null;
        try {
            SAXParser parser = saxParserFactory.newSAXParser();
            parserHandler = new NPDPlackBackSAXParserHandler(isFront);
            parser.parse(inputStream, parserHandler);
        } catch (Exception e) {
            VLog.v(TAG, e.toString());
        }
        return parserHandler;
    }

    /**
     * Photo counterpart of parseS3Data, except that any exception, including one during parsing,
     * returns null and discards the partial results.
     */
    private NPDPhotoSAXParserHandler parseS3PhotoData(RspMsg rspMsg, boolean isFront) {
        VLog.v(TAG, "dataStr:" + rspMsg.dataStr);
        InputStream inputStream = new ByteArrayInputStream(rspMsg.dataStr.getBytes());
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        disableExternalEntities(saxParserFactory);
        NPDPhotoSAXParserHandler parserHandler = null;
        try {
            SAXParser parser = saxParserFactory.newSAXParser();
            parserHandler = new NPDPhotoSAXParserHandler(isFront);
            parser.parse(inputStream, parserHandler);
        } catch (Exception e) {
            VLog.v(TAG, e.toString());
            return null;
        }
        return parserHandler;
    }

    /**
     * Builds one DevFileInfo per file element from its children. name gives the remote URL, delete
     * gives the removal flag, the time attribute of a format element gives the duration, and time
     * gives the start.
     */
    private static class NPDPlackBackSAXParserHandler extends DefaultHandler {
        private List<DevFileInfo> devFileInfoArrayListleInfo = new ArrayList<DevFileInfo>();
        private DevFileInfo mDevFileInfo;
        /**
         * Text of the element now open; it is reset at each start tag, so only the innermost
         * element's text reaches endElement.
         */
        private String value;
        /**
         * When true, "_A" is added before the extension of every name this handler builds.
         */
        private boolean isRear;

        public NPDPlackBackSAXParserHandler(boolean isRear) {
            this.isRear = isRear;
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qname, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qname, attributes);
            value = "";
            if (qname.equals("file")) {
                mDevFileInfo = new DevFileInfo();
            } else if (qname.startsWith("format")) {
                String time = attributes.getValue("time");
                if (! StringUtils.isEmpty(time)) {
                    // Seconds are cut to whole seconds before scaling, since the cast applies to l
                    // alone: "12.7" gives 12000 ms. endTime holds only a duration until time is
                    // read.
                    float l = Float.valueOf(time);
                    mDevFileInfo.endTime = (long) l * 1000;
                }

            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // Collects the text since the most recent startElement. endElement reads it as
            // the element's text.
            value = value + new String(ch, start, length);
            VLog.v(TAG, "value:" + value);
        }

        @Override
        public void endElement(String uri, String localName, String qname) throws SAXException {
            super.endElement(uri, localName, qname);
            if (qname.equals("file")) {
                // A file whose end equals its start is dropped. This covers a file with no format
                // time, where endTime is 0 plus the start.
                if (! (mDevFileInfo.endTime == mDevFileInfo.startTime)) {
                    devFileInfoArrayListleInfo.add(mDevFileInfo);
                }
            } else if (qname.equals("name")) {
                mDevFileInfo.s3ThumbUrl = value;
            } else if (qname.equals("delete")) {
                // Any value other than yes, ignoring case, counts as not deleted.
                if (value.equalsIgnoreCase("yes")) {
                    mDevFileInfo.s3IsDelet = true;
                } else {
                    mDevFileInfo.s3IsDelet = false;
                }
            } else if (qname.equals("time")) {
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    mDevFileInfo.startTime = simpleDateFormat.parse(value).getTime();
                    // A 60-second file goes from endTime = 60000 to start + 60000.
                    mDevFileInfo.endTime += mDevFileInfo.startTime;
                    SimpleDateFormat simpleDateFormatName = new SimpleDateFormat("yyyyMMddHHmmss");
                    // With a 60000 ms duration the name is "stamp_60_A.mp4" when isRear is set,
                    // otherwise "stamp_60.mp4". parseGesonerAndDownload later cuts it at the last
                    // '_'.
                    if (isRear) {
                        mDevFileInfo.name = simpleDateFormatName.format(mDevFileInfo.startTime) + "_" + String.valueOf((mDevFileInfo.endTime - mDevFileInfo.startTime) / 1000) + "_A" + ".mp4";
                    } else {
                        mDevFileInfo.name = simpleDateFormatName.format(mDevFileInfo.startTime) + "_" + String.valueOf((mDevFileInfo.endTime - mDevFileInfo.startTime) / 1000) + ".mp4";
                    }
                    VLog.v(TAG, "mDevFileInfo.name:" + mDevFileInfo.name);
                } catch (ParseException e) {
                    VLog.v(TAG, e.toString());
                }

            }
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        public List<DevFileInfo> getDevFileInfoArrayListleInfo() {
            return devFileInfoArrayListleInfo;
        }
    }

    /**
     * The duration here is in milliseconds, not seconds: a 60-second file gives "_60000.mp4".
     */
    private String appendMP4(DevFileInfo devFileInfo){
       return "_" + String.valueOf((devFileInfo.endTime - devFileInfo.startTime) ) + ".mp4";
    }

    /**
     * Photo counterpart of the playback handler. It reads only name and time and builds a complete
     * .jpg name, with no delete flag or duration.
     */
    private static class NPDPhotoSAXParserHandler extends DefaultHandler {
        private List<DevFileInfo> devFileInfoArrayListleInfo = new ArrayList<DevFileInfo>();
        private DevFileInfo mDevFileInfo;
        private String value;
        private boolean isRear;

        public NPDPhotoSAXParserHandler(boolean isRear) {
            this.isRear = isRear;
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            VLog.v(TAG, "startDocument");
        }

        @Override
        public void startElement(String uri, String localName, String qname, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qname, attributes);
            VLog.v(TAG, "startElement qname:" + qname);
            // Text split across several characters calls is joined in value until the element
            // ends.
            value = "";
            if (qname.equals("file")) {
                mDevFileInfo = new DevFileInfo();
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            value = value + new String(ch, start, length);
            VLog.v(TAG, "value:" + value);
        }

        @Override
        public void endElement(String uri, String localName, String qname) throws SAXException {
            super.endElement(uri, localName, qname);
            VLog.v(TAG, "endElement qname:" + qname);
            if (qname.equals("file")) {
                // Every file is kept, with no end-equals-start check as in the playback handler.
                devFileInfoArrayListleInfo.add(mDevFileInfo);
            } else if (qname.equals("name")) {
                mDevFileInfo.s3ThumbUrl = value;
            } else if (qname.equals("time")) {
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    mDevFileInfo.startTime = simpleDateFormat.parse(value).getTime();
                    // Photos have no duration, so each is given a fixed one-minute span.
                    mDevFileInfo.endTime = mDevFileInfo.startTime + 60000;
                    SimpleDateFormat simpleDateFormatName = new SimpleDateFormat("yyyyMMddHHmmss");
                    // isRear picks R_ or N_, and "_0_L.jpg" is appended: "R_stamp_0_L.jpg".
                    if (isRear) {
                        mDevFileInfo.name = "R_" + simpleDateFormatName.format(mDevFileInfo.startTime) + "_0_L" + ".jpg";
                    } else {
                        mDevFileInfo.name = "N_" + simpleDateFormatName.format(mDevFileInfo.startTime) + "_0_L" + ".jpg";
                    }
                    VLog.v(TAG, "mDevFileInfo.name:" + mDevFileInfo.name);
                } catch (ParseException e) {
                    VLog.v(TAG, e.toString());
                }

            }
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
            VLog.v(TAG, "endDocument");
        }

        public List<DevFileInfo> getDevFileInfoArrayListleInfo() {
            return devFileInfoArrayListleInfo;
        }
    }

}
