/*
 * Wraps a marker from either Google Maps or the Baidu map SDK, held as a plain Object and checked
 * with instanceof in each method, so the app can move, hide, restyle and tag it through one type.
 * Key-value extras are kept differently per map. On Baidu they live in the marker's Bundle, and on
 * Google they are packed into the snippet text as key##value entries joined by &&. Methods that
 * use the marker return early when it is null. Most of them give null, false or no action for an
 * object of neither type.
 */
package com.bririrex.app.sdk.bz.map.modle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.bririrex.app.sdk.bz.map.util.MapUtils;

/**
 * 地图标记
 *
 */
public class VMapMarker implements Cloneable {
    /**
     * Holds a Google Marker, a Baidu Marker or, through the Object constructor, anything else. It
     * is never reassigned after construction.
     */
    private Object marker;

    /**
     * Builds one Google snippet entry in the same key##value form that putExtraInfoString writes.
     * A null or empty key gives "". For example, ("id", "7") gives "id##7".
     */
    public static String extraInfoGoogle(String key, String value) {
        if (key != null && !key.equals("")) {
            return key + "##" + value;
        }
        return "";
    }

    public VMapMarker(Marker marker) {
    	this.marker = marker;
    }

    public VMapMarker(com.google.android.gms.maps.model.Marker marker) {
        this.marker = marker;
    }

    /**
     * Accepts any object. getMarker returns it as is, while the dispatching methods act only on
     * the two marker types.
     */
    public VMapMarker(Object marker) {
        this.marker = marker;
    }

    public String getExtraInfoString(String key) {
        String str = null;
        if (marker == null) {
            return null;
        }
        
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            String snippet = ((com.google.android.gms.maps.model.Marker) marker).getSnippet();
            if (snippet == null || snippet.equals("")) {
                return null;
            }

            // Splits the snippet into entries on &&, then each entry on ## with limit -1, so an
            // empty value such as "id##" gives "" instead of being dropped. Keys and values must
            // not contain either separator. The loop does not stop at a match, so with
            // "id##1&&id##2" the later value "2" is returned.
            String[] extras = ((com.google.android.gms.maps.model.Marker) marker).getSnippet().split("&&");
            String[] strs = null;
            for (String st : extras) {
                strs = st.split("##", -1);
                String k = strs[0];
                if (k != null && k.equals(key)) {
                    str = strs[1];
                }
            }
        } else if (marker instanceof Marker) {
        	// Baidu extras are read straight from the marker's Bundle by key.
        	str = ((Marker) marker).getExtraInfo().getString(key);
        }
        return str;
    }

    /** 获取原生对象 */
    public Object getMarker() {
        return marker;
    }

    public VLatLng getPosition() {
        if (marker == null) {
            return null;
        }
        VLatLng latLng = null;
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            latLng = new VLatLng(((com.google.android.gms.maps.model.Marker) marker).getPosition());
        } else if (marker instanceof Marker) {
            latLng = new VLatLng( ((Marker) marker).getPosition());
        }
        return latLng;
    }

    public boolean isHaveExtraInfoString() {
        // Only a non-empty snippet or a non-null Bundle counts as having extras. For example, a
        // Google marker whose snippet is "" reports false.
        boolean have = true;
        if (marker == null) {
            return false;
        }

        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            String snippet = ((com.google.android.gms.maps.model.Marker) marker).getSnippet();
            if (snippet == null || snippet.equals("")) {
                return false;
            }
            have = true;
        } else if (marker instanceof Marker) {
            if (((Marker) marker).getExtraInfo() == null) {
                return false;
            }
            have = true;
        }
        return have;
    }

    public boolean isVisible() {
        if (marker == null) {
            return false;
        }
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            return ((com.google.android.gms.maps.model.Marker) marker).isVisible();
        } else if (marker instanceof Marker) {
            return ((Marker) marker).isVisible();
        }
        return false;
    }

    /**
     * Adds one entry without dropping existing ones. On Google the entry is appended to the
     * snippet, so putting ("id", "7") and then ("type", "car") yields "id##7&&type##car". On Baidu
     * it goes into the existing Bundle, or into a new one attached when the marker has none. A
     * null or empty key is ignored.
     */
    public void putExtraInfoString(String key, String value) {
        if (marker == null) {
            return;
        }
        if (key == null || key.equals("")) {
            return;
        }
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            String snippet = ((com.google.android.gms.maps.model.Marker) marker).getSnippet();
            if (snippet == null || snippet.equals("")) {
                ((com.google.android.gms.maps.model.Marker) marker).setSnippet(key + "##" + value);
            } else {
                ((com.google.android.gms.maps.model.Marker) marker).setSnippet(snippet + "&&" + key + "##" + value);
            }
        } else if (marker instanceof Marker) {
        	Bundle extra = ((Marker) marker).getExtraInfo();
        	if (extra == null) {
        		extra = new Bundle();
        		extra.putString(key, value);
        		((Marker) marker).setExtraInfo(extra);
        	} else {
        		extra.putString(key, value);
        	}
        }
    }

    public void remove() {
        if (marker == null) {
            return;
        }
        
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            ((com.google.android.gms.maps.model.Marker) marker).remove();
        } else if (marker instanceof Marker) {
            ((Marker) marker).remove();
        }
    }

    public void setIcon(int rid) {
        if (marker == null) {
            return;
        }

        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            ((com.google.android.gms.maps.model.Marker) marker)
                    .setIcon(BitmapDescriptorFactory.fromResource(rid));
        } else if (marker instanceof Marker) {
        	((Marker) marker).setIcon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(rid));
        }
    }
    public void setIcon(View view) {
        if (marker == null) {
            return;
        }
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            // The view is drawn into a Bitmap for the Google descriptor, and the bitmap is
            // recycled right after setIcon, so it must not be reused. Baidu builds its descriptor
            // straight from the view.
            Bitmap bitmap =  MapUtils.makeBitmapFromView(view);
            ((com.google.android.gms.maps.model.Marker) marker).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            bitmap.recycle();
        } else if (marker instanceof Marker) {
        	((Marker) marker).setIcon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(view));
        }
    }

    /**
     * Replaces the whole Baidu Bundle. Google markers and a null bundle are ignored.
     */
    public void setMarkerExtraInfo(Bundle bundle) {
        if (marker == null) {
            return;
        }
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            return;
        }

        if (bundle == null) {
            return;
        }
        if (marker instanceof Marker) {
        	((Marker) marker).setExtraInfo(bundle);
        }

    }

    /**
     * On Google this behaves like putExtraInfoString and appends to the snippet. On Baidu a new
     * single-entry Bundle replaces the old one, so earlier keys are lost; use putExtraInfoString
     * to keep them.
     */
    public void setMarkerExtraInfo(String key, String value) {
        if (marker == null) {
            return;
        }
        if (key == null || key.equals("")) {
            return;
        }
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            String snippet = ((com.google.android.gms.maps.model.Marker) marker).getSnippet();
            if (snippet == null || snippet.equals("")) {
                ((com.google.android.gms.maps.model.Marker) marker).setSnippet(key + "##" + value);
            } else {
                ((com.google.android.gms.maps.model.Marker) marker).setSnippet(snippet + "&&" + key + "##"
                        + value);
            }
        } else if (marker instanceof Marker) {
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            ((Marker) marker).setExtraInfo(bundle);
        }
    }

    /**
     * getGoogle or getBaidu converts the position for the wrapped map, so its gpsType must match
     * its numbers. A null position is ignored.
     */
    public void setPosition(VLatLng position) {
        if (marker == null || position == null) {
            return;
        }
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            ((com.google.android.gms.maps.model.Marker) marker).setPosition(position.getGoogle());
        } else if (marker instanceof Marker) {
            ((Marker) marker).setPosition(position.getBaidu());
        }
    }

    public void setVisible(boolean visible) {
        if (marker == null) {
            return;
        }
        if (marker instanceof com.google.android.gms.maps.model.Marker) {
            ((com.google.android.gms.maps.model.Marker) marker).setVisible(visible);
        } else if (marker instanceof Marker) {
            ((Marker) marker).setVisible(visible);
        }
    }
    
}
