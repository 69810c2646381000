/*
 * Stores Java-serialized objects as files under one base directory, one file per key, with the key
 * used directly as the file name. Single objects go through putSerialObj and getSerialObj. Lists
 * go through putSerialObjList, which writes each element as its own object, and getSerialObjList,
 * which reads objects back until the end of the stream. Each put deletes the old file first, so a
 * write replaces the file and never appends to it. Read and write errors are logged, not thrown,
 * so callers get null or an empty or partial list.
 */
package com.beltetix.filecache;

import android.util.Log;

import com.beltetix.filecache.utils.Utils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VCacheObject {

    /**
     * Always ends with "/" (the constructor adds it), so a key is simply appended to form the file
     * path.
     */
    private String basePath;

    public VCacheObject(String path){
        // For example, "/data/cache" becomes "/data/cache/", while "/data/cache/" is kept as it
        // is.
        if(!path.endsWith("/"))
            path += "/";
        this.basePath = path;

        File f = new File(basePath);
        if(!f.exists())
            f.mkdirs();
    }

    public void clearCache(String key){
        // An empty list writes a file holding only the stream header. A later getSerialObjList
        // then hits end of stream at once and returns an empty list.
        List<String> emptyList = new ArrayList<>();
        putSerialObjList(key, emptyList);
    }

    /**
     * Returns null when the file is missing or reading fails. The cast is unchecked and clazz is
     * not consulted, so a type mismatch only shows up where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSerialObj(String key ,Class<T> clazz){
        String path = basePath + key;
        File file=new File(path);
        T retObj = null;
        if(file.exists()){
            ObjectInputStream in = null;
            try{
                in = new ObjectInputStream(new FileInputStream(path));
                Object readObject = in.readObject();
                retObj = (T)readObject;
            }catch(Exception e){
                Log.e("VCacheObject", "getSerialObj " + key, e);
            }finally{
                Utils.closeSilently(in);
            }
        }
        return retObj;
    }

    /**
     * Never returns null. A missing file or a read failure gives an empty list, and after a
     * failure partway through, the elements read so far are kept.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSerialObjList(String key ,Class<T> clazz){
        String path = basePath + key;
        List<T> retList=new ArrayList<T>();
        File file=new File(path);
        if(!file.exists()){
            return retList;
        }
        ObjectInputStream in = null;
        try{
            in = new ObjectInputStream(new FileInputStream(path));
            Object readObject = null;
            do {
                readObject = in.readObject();
                // A null read from the stream also ends the loop, so any objects stored after it
                // are not returned.
                if (readObject != null){
                    retList.add((T) readObject);
                }

            } while(readObject != null);

        }catch(EOFException e){
            // end of stream: keep what has been read so far
        }catch(Exception e){
            Log.e("VCacheObject", key, e);
        }catch(OutOfMemoryError e){
            // the cache file is too large to load; drop it
            Log.e("VCacheObject", key, e);
            // The oversized file is removed, so the next read of this key starts from an empty
            // list instead of failing again.
            file.delete();
            System.gc();
        } finally {
            Utils.closeSilently(in);
        }
        return retList;
    }

    public void putSerialObj(final String key ,final Serializable serializableObj){
        String path = basePath + key;
        File file=new File(path);
        if(file.exists()){
            // Since the old file is deleted before writing, an IOException leaves the key missing
            // or partly written, and the error is only logged.
            file.delete();
        }
        ObjectOutputStream out = null;
        try{
            out = new ObjectOutputStream( new FileOutputStream(path));
            out.writeObject(serializableObj);
            out.flush();
        }catch(IOException e){
            Log.e("VCacheObject", "putSerialObj " + key, e);
        }finally{
            Utils.closeSilently(out);
        }
    }

    public void putSerialObjList(final String key ,final List<?> nList){
        // Writes every element, because the limit equals the list size.
        putSerialObjList(key, nList, nList.size());
    }

    /**
     * Deletes, on a new thread, every file whose name starts with nameSpace except nameSpace+keep
     * for each keep. With nameSpace "u_" and keeps ["a"], "u_a" stays, "u_b" is deleted, and
     * "other" is untouched. The method returns before the deletion finishes, and keeps is read
     * later on that thread.
     */
    public void clearCache(final String nameSpace, final List<String> keeps ){
        String threadNm = "clean keys:" + nameSpace + "*";
        Thread t = new Thread(threadNm){

            @Override
            public final void run() {
                final String nsSplit = nameSpace;

                List<String> realKeeps = new ArrayList<>();
                for(String item : keeps){
                    realKeeps.add(nsSplit + item);
                }

                File baseFs = new File(basePath);
                // listFiles returns null when basePath is not a readable directory; in that case
                // nothing is deleted.
                File[] children = baseFs.listFiles();
                if(children == null)
                    return;

                for (File child : children) {
                    String aName = child.getName();
                    if(aName.startsWith(nsSplit)) {
                        if (!realKeeps.contains(aName)) {
                            child.delete();
                        }
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Writes only the first maxSize elements. A list of 5 with maxSize 3 stores elements 0 to 2,
     * and maxSize 0 or below stores only the header, which reads back as empty.
     */
    public void putSerialObjList(final String key ,final List<?> nList, int maxSize){
        String path = basePath + key;
        File file=new File(path);
        if(file.exists()){
            file.delete();
        }
        ObjectOutputStream out = null;
        try{
            out = new ObjectOutputStream( new FileOutputStream(path));
            int sz = nList.size();
            for(int i=0;i<sz && i < maxSize;i++){
                Object elem = nList.get(i);
                out.writeObject(elem);
            }
            out.flush();
        }catch(IOException e){
            Log.e("VCacheObject", "putSerialObjList " + key, e);
        }finally{
            Utils.closeSilently(out);
        }
    }
}
