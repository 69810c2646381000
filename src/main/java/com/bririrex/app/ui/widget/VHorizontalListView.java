/*
 * Shows a vertical ListView turned on its side so that its rows run horizontally. The constructor
 * adds one inner list rotated -90 degrees. onLayout swaps this container's width and height into
 * the list's layout params so the rotated list fills the box. The nested Adapter turns each row
 * back by +90 degrees so its content reads upright, and the inner list refuses any other adapter
 * type.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class VHorizontalListView extends LinearLayout {
    
    static class mListView extends ListView {
        
        public mListView(Context context) {
            super(context);
        }
        
        @Override
        public void setAdapter(ListAdapter adapter) {
            // Only the nested Adapter turns rows back upright, so any other adapter is rejected
            // here with an exception.
            if (!(adapter instanceof Adapter)) {
                throw new IllegalArgumentException(
                        "adapter must be instance of VHorizontalListView.Adapter");
            }
            super.setAdapter(adapter);
        }
    }
    
    public ListView listView;
    
    private LayoutParams params;
    
    public VHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears any children inflated from XML, so the rotated list is the only child.
        removeAllViews();
        listView = new mListView(context);
        addView(listView);
        
        listView.setRotation(-90.0f);
        listView.setVisibility(View.VISIBLE);
        
        this.setGravity(Gravity.CENTER);
        // Keeps the params object that addView created; onLayout changes this same object in
        // place.
        params = (LayoutParams) listView.getLayoutParams();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        boolean upd = false;
        // The list rotates about its centre, so its width must equal this view's height and its
        // height this view's width. For example, a 600x100 container gives the list 100 wide by
        // 600 tall, which covers 600x100 once turned.
        if (getHeight() != params.width) {
            params.width = getHeight();
            upd = true;
        }
        if (getWidth() != params.height) {
            params.height = getWidth();
            upd = true;
        }
        // The params are reapplied only when a size changed, so a layout pass with no change
        // requests no further layout.
        if (upd) {
            listView.setLayoutParams(params);
        }
    }
    
    public void setAdapter(Adapter adapter) {
        listView.setAdapter(adapter);
    }
    
    public abstract static class Adapter extends BaseAdapter {
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Subclasses build the row in the two-argument getView, and this final wrapper rotates
            // it +90 degrees to cancel the list's -90.
            View view = getView(position, convertView);
            view.setRotation(90.0f);
            return view;
        }
        
        public abstract View getView(int position, View convertView);
    }
}
