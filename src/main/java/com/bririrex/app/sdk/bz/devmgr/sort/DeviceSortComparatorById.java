/*
 * Orders devices by descending id, so a larger id sorts first; if either device is null, the pair
 * compares as equal rather than throwing.
 */
package com.bririrex.app.sdk.bz.devmgr.sort;

import com.bririrex.app.sdk.bz.devmgr.model.Device;

import java.util.Comparator;

public class DeviceSortComparatorById implements Comparator<Device> {
    
    @Override
	public int compare(Device lhs, Device rhs) {
	    if(lhs!=null && rhs!=null){
    	 	if (lhs.id > rhs.id) {  
    	    //倒序排列 
    	        return -1;  
    	    } else if (lhs.id < rhs.id) {  
    	        return 1;  
    	    } else {  
    	        return 0;  
    	    } 
	    }else{
	        return 0;
	    }
	} 

}
