/*
 * Deletes the files selected in an AlbumListDisplay as a background VTask and shows a progress
 * dialog. onPreExecute opens the dialog and copies the selection; doBackground deletes through
 * downMgr or resMgr; doPost tells the display the deletion is done. DeleteProgressCallback reads
 * the files set to get its total.
 */
package com.bririrex.app.ui.handlerview;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.utils.bean.VTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;

class DeleteFilesTask extends VTask<Void, Void> {

    final AlbumListDisplay  display;
    HashSet<VBaseFile>       files;


    DeleteFilesTask(AlbumListDisplay display) {
        this.display = display;
    }

    @Override
    protected void onPreExecute() {
        display.showOperateFileDialog(MessageFormat.format(display.getString(R.string.dialog_operate_file_des),
                display.getString(R.string.dialog_operate_file_delete)));
        files = new HashSet<VBaseFile>();
        // The copy fixes the set being deleted and the progress total, even if selectSet changes
        // meanwhile.
        files.addAll(display.selectSet);
    }

    @Override
    protected Void doBackground(Void params) {
        // When all three display flags hold, files go to downMgr as a list, and no progress
        // callback is passed.
        if(display.isFromLive&&display.isUrgentEvent&&display.isUrgentLoopUnsupported()){
            ArrayList<VBaseFile> sharedFiles = new ArrayList<VBaseFile>(files);
            display.downMgr.delete(sharedFiles);
        }else {
            display.resMgr.deleteFiles(files, new DeleteProgressCallback(this));
        }
        return null;
    }


    @Override
    protected void doPost(Void result) {
        display.deleteFilesUpdate(true);
    }
}
