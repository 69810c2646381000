/*
 * Turns a device's XML file-list reply into local video, emergency-video and picture records, and
 * passes the result on to the rest of the app. handlerRemoteResListQuery reads each File element,
 * builds a VVideo or VImage per entry and sorts the entries into three lists. It then stores any
 * entries not already in the database through updateFiles and gives the lists to liveMgr. Finally
 * it sets the device's remote file count and posts a change message through resMgr. updateFiles
 * holds a private lock so that concurrent replies cannot interleave its lookup-then-insert steps.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtUtils;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.handler.NvtAlbumHandler;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 本地地址、存储信息回复消息处理
 * 
 * 
 */
public class NvtAlbumHelper {
    private static final String TAG = "NvtResMsgHelper";

    /**
     * Supplies the video and image DAOs used for storage and the notifier for the count-change
     * message.
     */
    private LocalResService resMgr;
    /**
     * Guards updateFiles only, so that the lookup and insert for one path are not split by another
     * thread.
     */
    private Object filesUpdateLock = new Object();

    public NvtAlbumHelper(NvtAlbumHandler nvtAlbumHandler, LocalResService service) {
        this.resMgr = service;
    }

    /**
     * Returns true only for type 1, which handlerRemoteResListQuery assigns to pictures not yet
     * present locally; videos get type 8 and return false.
     */
    private boolean isNeedDelRemoteFile(VBaseFile baseFile) {
        VLog.v(TAG, "is lite os platform, file type is " + baseFile.type);
        if (baseFile.type == 1) {
            return true;
        }
        return false;
    }

    /**
     * 所有文件入库
     * 
     * @param list
     */
    private void updateFiles(List<VBaseFile> list) {
        synchronized (filesUpdateLock) {
            VVideo video;
            VImage image;
            for (VBaseFile file : list) {
                if (file.isVideoFile()) {
                    video = (VVideo) file;
                    VVideo other = resMgr.videoDao.queryByFilePath(file.localUrl, false);
                    if (other == null)
                        resMgr.videoDao.insert(video);
                } else {
                    image = (VImage) file;
                    VImage other = resMgr.imageDao.queryByFilePath(file.localUrl, false);
                    if (other == null)
                        resMgr.imageDao.insert(image);
                }
            }
        }
    }


    /**
     * Gives the device-side path of the file, as read from FPATH.
     */
    public String getDelRemoteFile(VBaseFile baseFile) {
        return baseFile.remoteUrl;
    }

    /**
     * Stops at once on a "Page Not found" body, or when the body contains "Status" and the parsed
     * status is not 999. Otherwise it parses the reply DOM. A null DOM leaves the lists, the count
     * and the notification untouched.
     */
    public void handlerRemoteResListQuery(RspMsg resMsg) {
        Device device = (Device) resMsg.device;
        if (resMsg.dataStr.contains("Page Not found")) {
            return;
        }
        else if (resMsg.dataStr.contains("Status")) {
            XmlRspMsg xmlResMsg = (XmlRspMsg) resMsg;
            long status = NvtUtils.getStatus(xmlResMsg);
            if (status != 999) {
                VLog.v(TAG, "handlerRemoteResListQuery getStatus:" + NvtUtils.getStatus(xmlResMsg));
                return;
            }
        }
        Document document = ((com.bririrex.app.sdk.transport.model.XmlRspMsg) resMsg).rstDom;
        if (document != null) {
            NodeList fileNodeList = document.getElementsByTagName("File");
            List<VBaseFile> remoteVideoList = new ArrayList<VBaseFile>();
            List<VBaseFile> remoteUrgentVideoList = new ArrayList<VBaseFile>();
            List<VBaseFile> remotePictureList = new ArrayList<VBaseFile>();

            // These values are declared once, outside the File loop, and are only assigned when
            // the matching child element appears.
            String fileName = "";
            String filePath = "";
            boolean isLock = false;
            long fileTime = 0;
            long fileSize = 0;
            int fileAttr = 0;
            // Device times are read as local "yyyy/MM/dd HH:mm:ss", for example "2020/01/02
            // 03:04:05". One formatter is shared across every entry in this call.
            DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            for (int i = 0; i < fileNodeList.getLength(); i++) {
                Node fileNode = fileNodeList.item(i);
                NodeList tempList = fileNode.getChildNodes();
                for (int j = 0; j < tempList.getLength(); j++) {
                    Node node = tempList.item(j);
                    String nodeName = node.getNodeName();
                    if (nodeName.equalsIgnoreCase("NAME")) {
                        fileName = node.getTextContent();
                    } else if (nodeName.equalsIgnoreCase("FPATH")) {
                        filePath = node.getTextContent();
                    } else if (nodeName.equalsIgnoreCase("SIZE")) {
                        fileSize = Long.valueOf(node.getTextContent());
                    } else if (nodeName.equalsIgnoreCase("ATTR")) {
                        // ATTR is hex, and bit 0 marks a locked file. For example, "21" parses to
                        // 33, which is odd and so locked; "20" parses to 32, which is unlocked.
                        fileAttr = Integer.valueOf(node.getTextContent(), 16);
                        if ((fileAttr & 1) == 1) {
                            isLock = true;
                        } else {
                            isLock = false;
                        }
                    } else if (nodeName.equalsIgnoreCase("TIME")) {
                        try {
                            String textContent = node.getTextContent();
                            if (!StringUtils.isEmpty(textContent)) {
                                Date parse = sdf.parse(textContent);
                                fileTime = parse.getTime();
                            }
                        } catch (Exception e) {
                            // Text that cannot be parsed stamps the file with the current time
                            // rather than dropping it. An empty TIME leaves fileTime unchanged.
                            fileTime = System.currentTimeMillis();
                        }
                    } else {
                        continue;
                    }
                }

                // Entries with no name are skipped and are not counted.
                if (StringUtils.isEmpty(fileName)) {
                    continue;
                }

                if (FileUtils.isVideo(fileName)) {
                    VVideo baseFile = new VVideo(fileName,device);
                    // The time from the reply is used only when the constructor left createTime at
                    // zero or below.
                    if (baseFile.createTime <= 0) {
                        baseFile.createTime = fileTime;
                    }
                    baseFile.remoteUrl = filePath;
                    baseFile.fileAttr = fileAttr;
                    baseFile.fileSize = fileSize;
                    baseFile.isLocked = isLock;
                    long createTime = baseFile.createTime;
                    // Start and end are both the creation time in seconds; for example,
                    // 1700000000123 ms gives 1700000000.
                    baseFile.startTime = createTime / 1000;
                    baseFile.endTime = createTime / 1000;
                    baseFile.type = 8;
                    if (FileUtils.isFileExist(baseFile.localUrl)) {
                        baseFile.isDownFinish = true;
                    }
                    baseFile.updateCacheImgUrl();
                    // A remote path containing "RO" marks an emergency recording, which is listed
                    // only while it has no local copy. Other videos are listed whether or not they
                    // have been downloaded.
                    if (baseFile.remoteUrl != null && baseFile.remoteUrl.contains("RO")) {
                        // 紧急录像
                        if (!FileUtils.isFileExist(baseFile.localUrl)) {
                            remoteUrgentVideoList.add(baseFile);
                        }
                    } else {
                        remoteVideoList.add(baseFile);
                    }
                } else {
                    VImage baseFile = new VImage(fileName,device);
                    if (baseFile.createTime <= 0) {
                        baseFile.createTime = fileTime;
                    }
                    baseFile.remoteUrl = filePath;
                    baseFile.fileAttr = fileAttr;
                    baseFile.fileSize = fileSize;
                    baseFile.isLocked = isLock;
                    baseFile.updateCacheImgUrl();
                    // Pictures that already exist locally are left out of every list, and so are
                    // not stored or counted.
                    if (!FileUtils.isFileExist(baseFile.localUrl)) {
                        baseFile.type = 1;
                        remotePictureList.add(baseFile);
                    }
                }
            }

            // Each list is put in the natural order of VBaseFile before it is stored and handed
            // out.
            Collections.sort(remotePictureList);
            Collections.sort(remoteVideoList);
            Collections.sort(remoteUrgentVideoList);

            updateFiles(remotePictureList);
            updateFiles(remoteVideoList);
            updateFiles(remoteUrgentVideoList);

            AppLib.getInstance().liveMgr.setNeedDownPictureList(device, remotePictureList);
            AppLib.getInstance().liveMgr.setPlaybackVideos(device, remoteVideoList);
            AppLib.getInstance().liveMgr.setNeedDownUrgentList(device, remoteUrgentVideoList);

            // The count covers only the listed entries, so downloaded pictures and downloaded
            // emergency videos are excluded.
            device.remoteFileNum = remotePictureList.size() + remoteVideoList.size() + remoteUrgentVideoList.size();
            // 通知远程文件列表查询完成
            resMgr.notifyMessage(GlobalMsgID.RESOURCE_REMOTE_FILE_NUM_CHANGE, null);
        }
    }
}
