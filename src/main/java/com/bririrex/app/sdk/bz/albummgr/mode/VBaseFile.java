/*
 * Abstract data model shared by album media files. Public fields hold the paths, name, type code,
 * album id, location strings, download flags and timing, and subclasses supply deletion, the
 * thumbnail lookup and the video check. Static helpers classify file names by their extension and
 * underscore-separated parts. Instances sort newest first by createTime, and two are equal only
 * when they have the same runtime class and the same localUrl, so hashed collections deduplicate
 * them by local path. createThumbPath builds the thumbnail paths that subclasses use when they
 * refresh cacheImgUrl.
 */
package com.bririrex.app.sdk.bz.albummgr.mode;

import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.Serializable;

/**
 * 文件model基类
 *
 */
public abstract class VBaseFile implements Comparable<VBaseFile>, Serializable {

	private static String	TAG										= "VBaseFile";
	/**
	 * Starting values of location, longitude and latitude below, standing for a file with no
	 * recorded position.
	 */
	public static final String NULL_LOCATION = "////";
	public static final String NULL_LONGITUDE = "00000.00000";
	public static final String NULL_LATITUDE = "0000.00000";
	
	public static final int INVALID_FILE_SZIE = 1000;
	
	/** @{
	 * 表示本地唯一id
	 */
	public int						id;

	
	/** @{
	 * 表示文件的本地路径
	 */
	public String					localUrl;

	/** @{
	 * 表示文件在远程设备上的url
	 */
	public String					remoteUrl;

	/** @{
	 * 表示文件名称
	 */
	public String					name;
	
	/**
	 * 教程记录段编号，1，2，3，4，5 为段; -1为普通文件
	 */
	public int						section;

	/**
	 * 文件属性
	 */
	public int						fileAttr;
	
	public String         thumUrl; //缩略图
	
	/**
	 * 文件是否需要自动删除 true：需要；false 不需要
	 */
	public boolean					isNeedDelete	= true;
	
	/** @{
	 * 表示文件的大小
	 */
	public long						fileSize;

	/**
	 * 文件的类型 VBaseFile.TYPE_GSENSOR 压力传感器 VBaseFile.TYPE_NB 降噪 VBaseFile.TYPE_SNAPSHOT
	 * 快照 VBaseFile.TYPE_LOCK 锁定VBaseFile.TYPE_OTHER 其他
	 */
	public int						type			= TYPE_OTHER;

	/**
	 * 文件的睹下载量
	 */
	public int						downNum;
	
	/**
	 * 文件的所属相册的id
	 */
	public int						albumsId		= VAlbum.getOtherId();

    public int            storyId     = -1;
	
	/**
	 * 文件描述
	 */
	public String			des					="";

	/**
	 * 是否新下载文件
	 */
	public boolean				 isNew								= true;

	/**
	 * 是否收藏，只在type为lock的情况下存在
	 */
	public boolean				 isFave								= false;

	/**
	 * 是否被删掉了
	 */
	public boolean	    	   isDeleted							= false;

	/**
	 * 文件下载完成
	 */
	public boolean				 isDownFinish						        = false;
    
	/**
	 * Download outcome codes: -1 means not yet downloaded, 0 means finished, and each positive
	 * value names another reason a download ended.
	 */
	public static final int END_TYPE_NEED_DOWNLOAD         = -1;  //还没下载
	public static final int END_TYPE_DOWNLOAD_FINISH       = 0;   //下载完成
	public static final int END_TYPE_SPACE_SMALL           = 1;   //空间不足
	public static final int END_TYPE_DOWNLOAD_TIMEOUT      = 2;   //下载超时
	public static final int END_TYPE_INVALID_SZIE          = 3;   //大小不对
	public static final int END_TYPE_LOCAL_EXIST           = 4;   //本地已存在
	public static final int END_TYPE_RESOURCE_NULL         = 5;   //资源为空
	
	/**
	 * 文件的位置信息 0000.00000N
	 */
	public String				location								= NULL_LOCATION;

	/**
	 * 文件的经度 00000.00000X
	 */
	public String				longitude								= NULL_LONGITUDE;

	/**
	 * 文件的纬度 0000.00000S
	 */
	public String				latitude								= NULL_LATITUDE;

	/** @{
	 * 表示time
	 */
	public long						createTime		= 0;

	/**
	 * 创建时间 格式 dd:MM:HH:MM
	 */
	public String         datetime;
	
	/**
	 * 文件的元数据信息 fileSize+size+height+width 0000.00000N
	 */
	public String				metaInfo								= "";
	
	/** @{
     * 用于文件列表界面显示的缩略图，
     */
	public String				cacheImgUrl							= "";

	public boolean				isCheck;
	
	/** @{equals表示文件是通过手机保存下来的缩略图或者是预览图 */
	public boolean                      isCacheImgByPhone = false;
		
	/** 是否被锁定了 */
	public boolean              isLocked = false;

	/** 相关联的小文件，不需要显示 */
    public boolean              isAssociateFile = false;
    
    /** 是否是紧急录像文件，不能删除 */
    public boolean              isUrgentFile = false;

	/**
	 * Values for type: the VImage name parser sets GSENSOR, NB, SNAPSHOT or OTHER, and getTpyeTag
	 * turns five of them into short letter tags.
	 */
	public static final int		TYPE_GSENSOR	          = 0;
	
	public static final int		TYPE_NB	                  = 1;
	
	public static final int		TYPE_SNAPSHOT	        = 2;
	
	public static final int		TYPE_LOCK	             = 3;
	
	public static final int   TYPE_OTHER           = 4;
	
	public static final int   TYPE_URGENCY         = 5;
	
	public static final int   TYPE_NET_DOWN         = 6;
	
	public static final int   TYPE_CLOUD_ALBUM         = 7;
	
    public static final int   TYPE_NVT_BACK       = 8;
	
	//文件缩略图wdith
    public static final int   THUMB_WIDTH = 160;
    //文件缩略图height
    public static final int   THUMB_HEIGHT = 90;
    
    //收搜图来源，在ALBUM模块中用
    public static final int gpsType = 0;
    
    public long   cloudAlbumId;
    
    public boolean isHasTrack;
    
    /**
	 * @overview 用于指定普通用户控件的数据源
	 */
    private Object      tag;

	public VBaseFile() {
		super();
	}

	/**
	 * Subclasses remove the file from storage and report success; VImage deletes the file at
	 * localUrl.
	 */
	public abstract boolean delete();

	/** @function
	 * 更新或生背MD文件的缩略图地址,且只适用于已经下载在相应路径的文件
	 */
	public abstract void updateCacheImgUrl();
	
	/**
	 * getDownloadName relies on this, so its renaming applies only to locked video files.
	 */
	public abstract boolean isVideoFile();
	
	/**
	 * @function 根据文件名判断是不是行车仪文件，如果是，返回true
	 */
	public static boolean isNvtFile(String name){
	    // Accepts MOV or JPG names, compared case-insensitively, whose underscore split gives
	    // exactly four parts with the first two parts four characters long;
	    // 2020_0101_120000_001.MOV splits into 2020, 0101, 120000 and 001.MOV and passes.
	    String extensionName = FileUtils.getUrlExtension(name);
        
        if("MOV".equals(extensionName.toUpperCase()) || "JPG".equals(extensionName.toUpperCase())){
            String[] names = name.split("_");
            if(names.length == 4 && names[0].length()==4 && names[1].length()==4){
                return true; //名称符合行车仪的命名规则
            }
        }
        return false;
	}
	
	/**
     * @function 根据文件名判断是不是行车仪后摄像头的文件，如果是，返回true
     */
    public static boolean isRearCamFile(String name){
        if(StringUtils.isEmpty(name)){
            return false;
        }
        
        // A null or empty name returns false first. The name is then upper-cased, so each marker
        // matches in either case, and a single marker anywhere in the string is enough, including
        // the /R/ directory segment of a full path.
        String uppName = name.toUpperCase();
        if(   uppName.contains("_A")||uppName.contains("R_")||uppName.contains("U_")||uppName.contains("B_")
            ||uppName.contains("Q_")||uppName.contains("/R/")||uppName.contains("_R")||uppName.contains("D_")){
            VLog.v(TAG,"this is rear cam file:"+name);
            return true;
        }
        return false;
	}
	
	/**
     * @function 根据文件名判断是不是标签点文件，如果是，返回true
     */
    public static boolean isTagFile(String name){
        if(StringUtils.isEmpty(name)){
            return false;
        }
        
        // Unlike isRearCamFile, this check is case-sensitive: a name passes only if it contains _F
        // or _R in upper case.
        if( !name.contains("_F")&&!name.contains("_R")){
            return false;
        }
            
        return true;
    }
	
	public String getDownloadName() {
        // Only locked video files are renamed. The name is split on underscores and rebuilt from
        // its first three parts, a suffix chosen by the part count and an _A marker, and the
        // re-appended extension. Names with _A are checked first, so a five-part _A name gets _B
        // rather than _S. For example, a_b_c_d.MOV has four parts and becomes a_b_c. followed by
        // the extension. Any other shape or type returns name unchanged.
        if(type== TYPE_LOCK&&isVideoFile()){
            String[] fs = name.split("_");
            if ((name.contains("_A")) && fs.length == 5) {
                // 4k的锁定文件
                return fs[0] + "_" + fs[1] + "_" + fs[2] + "_B." + FileUtils.getFileExtension(name);
            } else if ((name.contains("_A")) && fs.length == 6) {
                // 双镜头的锁定文件
                return fs[0] + "_" + fs[1] + "_" + fs[2] + "_B_S." + FileUtils.getFileExtension(name);
            } else if (fs.length == 4) {
                return fs[0] + "_" + fs[1] + "_" + fs[2] + "." + FileUtils.getFileExtension(name);
            } else if (fs.length == 5) {
                return fs[0] + "_" + fs[1] + "_" + fs[2] + "_S." + FileUtils.getFileExtension(name);
            } 
        }
        return name;
    }
	
	@Override
	public int compareTo(VBaseFile other) {
		// Orders newest first: when the other file has a larger createTime this returns 1, so this
		// file sorts after it. On equal times the longer name sorts later, and both names must
		// then be non-null.
		if(other.createTime> this.createTime){
			return 1;
		}else if(other.createTime== this.createTime){
		    if (name.length()>other.name.length()) {
		        return 1;
		    } else if (name.length()<other.name.length()) {
		        return -1;
		    }
			return 0;
		}
		return -1;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes localUrl alone, to match equals, so a null localUrl hashes to 31 * 1 + 0 = 31.
		result = prime * result + ((localUrl == null) ? 0 : localUrl.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class comparison means an instance never equals an object of another subclass,
		// even with the same localUrl.
		if (getClass() != obj.getClass())
			return false;
		VBaseFile other = (VBaseFile) obj;
		if (localUrl == null) {
			if (other.localUrl != null)
				return false;
		} else if (!localUrl.equals(other.localUrl))
			return false;
		return true;
	}

	public Object getTag() {
        return tag;
    }
	
	public void setTag(Object tag) {
        this.tag = tag;
    }
	
	/**
	 * 根据文件名称创建 缩略图地址
	 * @param isPreview
	 * @return
	 */
	public String createThumbPath(boolean isPreview){
		// The thumbnail directory comes from StorageMgr for this localUrl, and the base file name
		// without its extension is appended. A localUrl ending in IMG1.JPG yields that directory
		// plus IMG1_thumb_phone.JPG for a preview, or IMG1_thumb.JPG otherwise.
		String filePath = StorageMgr.getThumbPathByFileLocalUrl(localUrl);
		String imgCacheUrl = filePath + FileUtils.getFileNameNoEx(FileUtils.getFileName(localUrl));
		if(isPreview){
			imgCacheUrl += "_thumb_phone.JPG";
		}else{
			imgCacheUrl += "_thumb.JPG";
		}
		return imgCacheUrl;
	}

	public String getTpyeTag(){
	   // TYPE_OTHER and every code without a case, such as TYPE_NET_DOWN or TYPE_CLOUD_ALBUM, keep
	   // the default O.
	   String tag = "O";
	   switch (type) {
        case TYPE_GSENSOR:
           tag = "G";
            break;
        case TYPE_LOCK:
            tag = "L";
            break;
        case TYPE_NB:
           tag = "N";
            break;
        case TYPE_SNAPSHOT:
           tag = "A";
            break;
        case TYPE_URGENCY:
           tag = "UE";
            break;
        default:
            break;
        }
	    return tag;
	}
}
