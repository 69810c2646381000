/*
 * Turns resMgr's running count of deleted files into a percentage and updates the display's
 * progress dialog with the count and the task's total.
 */
package com.bririrex.app.ui.handlerview;

import com.bririrex.app.sdk.common.VCallBack;

class DeleteProgressCallback implements VCallBack {

    final DeleteFilesTask task;

    DeleteProgressCallback(DeleteFilesTask task) {
        this.task = task;
    }

    @Override
    public Object callBack(Object obj) {
        int filesCount = (Integer) obj;
        // Float division, then truncation; e.g. 3 of 8 files gives 37.
        int percent = (int) (filesCount * 1.0f / task.files.size() * 100);
        task.display.updateOperateFileDialog(percent, filesCount, task.files.size());
        return null;
    }
}
