/*
 * Builds the folder list and per-device preview lists for the album view from the LocalResService
 * DAOs. updateFolderList, called by init, reInit and getFolderList(true), starts a VItemTask. The
 * task builds a warn folder from G-sensor files, one folder per album, and all-images and
 * all-videos folders. It fills fresh collections and then swaps them into the handler's fields in
 * one step. getFolderByDevice does not use that cache and instead queries the DAOs directly for a
 * single device's album.
 */
package com.bririrex.app.sdk.bz.albummgr.handler;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.albummgr.mode.VFolder;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.mode.VVideo;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.utils.bean.VItemTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumPhotosModeHandler extends AbsAlbumModeHandler{
    public static final String   TAG                 = "AlbumPhotosModeHandler";
    /**
     * Count passed to the preview queries for each album's per-device file list.
     */
    public static final int IMAGE_NUM_SHOW = 9;
    
    /**
     * 全部相片文件夹ID
     */
    public static final int KEY_ALL_IMAGE = -10;
    /**
     * 全部视频文件夹ID
     */
    public static final int KEY_ALL_VIDEO = -20;
    /**
     * 全部收藏
     */
    public static final int KEY_ALL_FAVE = -40;
    /**
     * 全部告警文件夹ID
     */
    public static final int KEY_ALL_WARN = -30;
    /**
     * 全部足迹文件夹ID
     */
    public static final int KEY_ALL_TRACK = -50;
    
    private LocalResService localResSer;
    private LocalStoryService storyService;
    /**
     * Replaced as a whole each time the background task publishes; it is never filled in place.
     */
    private List<VFolder> folderList = new ArrayList<VFolder>();
    /**
     * Preview files keyed by album device name, filled for albums whose cover is an image;
     * devsVideos does the same for albums that hold only videos.
     */
    public HashMap<String, ArrayList<VBaseFile>> devsImages = new HashMap<String, ArrayList<VBaseFile>>();
    public HashMap<String, ArrayList<VBaseFile>> devsVideos = new HashMap<String, ArrayList<VBaseFile>>();
    /**
     * Album ID to device name, for every album in the database, including albums with no files.
     */
    public HashMap<Integer, String> devsAlbums = new HashMap<Integer, String>();
    
    public Object fileLock = new Object();
    
    /**
     * Fills its own fields and then assigns them to the handler, so each list a caller reads is
     * already complete.
     */
    private VItemTask itemTask = new VItemTask(VItemTask.obtainGroupName()) {
        List tempFolderList = null;
        HashMap imagesByDevName = null;
        HashMap videosByDevName = null;
        HashMap albumDevNames = null;

        @Override
        protected Object doInBackground(Object params) {
            tempFolderList = new ArrayList<VFolder>();
            imagesByDevName = new HashMap<String, ArrayList<VBaseFile>>();
            videosByDevName = new HashMap<String, ArrayList<VBaseFile>>();
            albumDevNames = new HashMap<Integer, String>();
            VFolder folder;
            VBaseFile file = null;
            ArrayList<VBaseFile> fileList = null;
            ArrayList<VBaseFile> tempFileList = null;
            List<VAlbum> albumList;

            //告警文件夹
            if(GlobalConfig.appMode!=GlobalConfig.APP_MODE.Custom_NE&&GlobalConfig.appMode!=GlobalConfig.APP_MODE.Custom_DOD){
                // Skipped in the Custom_NE and Custom_DOD modes. The cover is a G-sensor image if
                // one exists, otherwise a G-sensor video, and the count adds both types.
                file = localResSer.imageDao.queryOneExistByType(VBaseFile.TYPE_GSENSOR);
                VVideo video = localResSer.videoDao.queryOneExistByType(VBaseFile.TYPE_GSENSOR);
                if(file != null||video!=null) {
                    folder = new VFolder();
                    folder.albumId = KEY_ALL_WARN;
                    folder.coverFile = file==null?video:file;
                    folder.fileNum = localResSer.imageDao.queryCountExistByType(VBaseFile.TYPE_GSENSOR);
                    folder.fileNum+=localResSer.videoDao.queryCountExistByType(VBaseFile.TYPE_GSENSOR);
                    if(folder.fileNum>0){
                        tempFolderList.add(folder);
                    }
                }
            }


            //相册文件夹
            albumList = localResSer.albumDao.queryAll();
            // Albums are walked in queryAll order. An album with an image uses it as cover and
            // counts images plus videos. An album without images falls back to a video cover and
            // counts only videos. An album with neither gets no folder.
            for (VAlbum al : albumList) {
                fileList = new ArrayList<VBaseFile>();
                tempFileList = new ArrayList<VBaseFile>();

                file = localResSer.imageDao.queryOneByAlbumId(al.id);
                if (file != null) {
                    folder = new VFolder();
                    folder.albumId = al.id;
                    folder.coverFile = file;
                    folder.fileNum = localResSer.videoDao.queryCountByAlbumId(al.id);
                    folder.fileNum += localResSer.imageDao.queryCountByAlbumId(al.id);
                    // The preview list holds only images, is requested with IMAGE_NUM_SHOW, and is
                    // keyed by the album's device name.
                    fileList.addAll(localResSer.imageDao.queryTopSizeByAlbumId(al.id, IMAGE_NUM_SHOW));
                    if(folder.fileNum>0){
                        tempFolderList.add(folder);
                    }
                    imagesByDevName.put(al.devName, fileList);
                }else{
                    file = localResSer.videoDao.queryOneByAlbumId(al.id);
                    if (file != null) {
                        folder = new VFolder();
                        folder.albumId = al.id;
                        folder.coverFile = file;
                        folder.fileNum = localResSer.videoDao.queryCountByAlbumId(al.id);
                        // Video previews go to videosByDevName only for albums that have no image.
                        tempFileList.addAll(localResSer.videoDao.queryTopSizeByAlbumId(al.id, IMAGE_NUM_SHOW));
                        if(folder.fileNum>0){
                            tempFolderList.add(folder);
                        }
                        videosByDevName.put(al.devName, tempFileList);
                    }
                }
                // Every album gets an ID-to-device-name entry, even one that produced no folder.
                albumDevNames.put(al.id, al.devName);
            }
            //所有相片文件夹
            file = localResSer.imageDao.queryOneExist();
            // Appended after the albums and before the all-videos folder, so the list order is
            // warn, albums, all images, all videos.
            if(file != null) {
                folder = new VFolder();
                folder.albumId = KEY_ALL_IMAGE;
                folder.coverFile = file;
                folder.fileNum = localResSer.imageDao.queryCountExist();
                if(folder.fileNum>0){
                    tempFolderList.add(folder);
                }
            }else{
                folder = new VFolder();
                folder.albumId = KEY_ALL_IMAGE;
                if(folder.fileNum>0){
                    tempFolderList.add(folder);
                }
            }
            //所有视频文件夹
            file = localResSer.videoDao.queryOneExist();
            if(file != null) {
                folder = new VFolder();
                folder.albumId = KEY_ALL_VIDEO;
                folder.coverFile = file;
                folder.fileNum = localResSer.videoDao.queryCountExist();
                if(folder.fileNum>0){
                    tempFolderList.add(folder);
                }
            }else {
                folder = new VFolder();
                folder.albumId = KEY_ALL_VIDEO;
                if(folder.fileNum>0){
                    tempFolderList.add(folder);
                }
            }

            // Publishes the results at the end of the background step; onPostExecute assigns the
            // same objects again.
            onDobgOk();
            return true;
        }

        // Reassigns the fields to the new collections instead of mutating the old ones, so a list
        // handed out earlier keeps its contents.
        private void onDobgOk() {
            folderList = tempFolderList;
            devsImages = imagesByDevName;
            devsVideos = videosByDevName;
            devsAlbums = albumDevNames;
        }

        @Override
        protected void onPostExecute(Object result) {
            onDobgOk();
        }
    };

    /**
     * The given service supplies the album, image and video DAOs that every query here uses.
     */
    public AlbumPhotosModeHandler(LocalResService localResService){
        localResSer = localResService;
        storyService = LocalStoryService.instance();
    }

    /**
     * 获取设备对应的文件夹对象
     * @param dev
     * @return
     */
    public VFolder getFolderByDevice(Device dev){
        // Albums are matched by the device bssid and only the first is used; null means the device
        // has no album.
        List<VAlbum> albums = localResSer.albumDao.queryByDevName(dev.bssid);
        if(albums.isEmpty()){
            return null;
        }
        VAlbum album = albums.get(0);

        // If the album has neither images nor videos, the folder is returned with none of its
        // fields set here.
        VFolder folder = new VFolder();
        VBaseFile file = localResSer.imageDao.queryOneByAlbumId(album.id);
        if (file != null) {
            folder.albumId = album.id;
            folder.coverFile = file;
            folder.fileNum = localResSer.videoDao.queryCountByAlbumId(album.id);
            folder.fileNum += localResSer.imageDao.queryCountByAlbumId(album.id);
        }else{
            file = localResSer.videoDao.queryOneByAlbumId(album.id);
            if (file != null) {
                folder.albumId = album.id;
                folder.coverFile = file;
                folder.fileNum = localResSer.videoDao.queryCountByAlbumId(album.id);
            }
        }
        return folder;
    }

    /**
     * 获取文件夹列表
     * @param reload  是否重新加载
     * @return
     */
    public List<VFolder> getFolderList(boolean reload){
        // With reload false, the last published list is returned without touching the database.
        if(reload) {
            updateFolderList();
        }
        return folderList;
    }


    @Override
    public void init() {
        updateFolderList();
    }

    @Override
    public synchronized void reInit() {
        updateFolderList();

    }

    public List<VFolder> updateFolderList() {
        // Returns folderList as it stands when start returns, which is still the previous result
        // if the task has not published yet.
        itemTask.start(null);
        return folderList;
    }

    @Override
    public void destory() {

    }
}
