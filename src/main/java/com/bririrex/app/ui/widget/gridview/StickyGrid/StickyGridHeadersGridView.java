/*
 * Wraps a StickyGridHeadersSimpleAdapter in Wrapper, which flattens its items into a list of cells
 * (items, one header per section, and filler cells that end rows early) and hands that list to
 * GridView. Grid positions are therefore cell indexes: performItemClick maps them back to adapter
 * positions, and dispatchDraw draws a detached copy of the current section's header over the top.
 * onLayout rebuilds the cells when the column count changes, because the fillers depend on it.
 */
package com.bririrex.app.ui.widget.gridview.StickyGrid;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid in sections: each section starts on a new row under a header across the whole width,
 * and the header of the section at the top stays drawn at the top while the section scrolls.
 * Item clicks report the position in the given adapter; header clicks go to the
 * OnHeaderClickListener.
 */
public class StickyGridHeadersGridView extends GridView {

    public interface OnHeaderClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, long headerId);
    }

    private Wrapper wrapper;
    private OnHeaderClickListener onHeaderClickListener;
    private View stickyHeader;
    private int stickyPosition = -1;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops observing its adapter, so that adapter's changes no longer rebuild
        // cells that are not shown.
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            wrapper = new Wrapper((StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
        stickyHeader = null;
        stickyPosition = -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The column count can be zero or negative before the grid has measured itself, so it is
        // held at one or more; a change means the fillers no longer fit, and rebuild's notify
        // makes the grid lay out the new cells.
        if (wrapper != null && wrapper.columns != Math.max(1, getNumColumns())) {
            wrapper.columns = Math.max(1, getNumColumns());
            wrapper.rebuild();
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (wrapper == null) {
            return super.performItemClick(view, position, id);
        }
        Cell cell = wrapper.cell(position);
        if (cell.kind == Cell.HEADER) {
            if (onHeaderClickListener != null) {
                // A header click reports the header id of its section's first item; with no
                // listener it is not handled and returns false.
                onHeaderClickListener.onHeaderClick(this, view, wrapper.adapter.getHeaderId(cell.position));
                return true;
            }
            return false;
        }
        if (cell.kind == Cell.FILLER) {
            return false;
        }
        // An item passes on its adapter position, so the item click listener sees positions of the
        // given adapter, while id is already the item's own id from Wrapper.getItemId.
        return super.performItemClick(view, cell.position, id);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (wrapper == null || getChildCount() == 0 || wrapper.getCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        // The first visible cell's section decides which header sticks; a filler ending the
        // previous section's last row still belongs to that section.
        int section = wrapper.cell(first).section;
        int headerPosition = wrapper.sectionStarts.get(section);
        View firstChild = getChildAt(0);
        // While the real header is the first visible cell and not scrolled above the top padding,
        // it is seen whole and no copy is drawn.
        if (wrapper.cell(first).kind == Cell.HEADER && firstChild.getTop() >= getPaddingTop()) {
            return;
        }
        if (stickyPosition != headerPosition || stickyHeader == null) {
            // The cached view is passed back as convertView, and a new one is asked for only when
            // the section changes, so scrolling within a section reuses it.
            stickyHeader = wrapper.adapter.getHeaderView(wrapper.cell(headerPosition).position, stickyHeader, this);
            stickyPosition = headerPosition;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The copy has no parent, so it is measured, laid out and drawn here by hand, as wide as
        // the grid's content.
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        // The next section's header pushes this one up as it reaches it.
        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            Cell cell = wrapper.cell(first + i);
            if (cell.kind == Cell.HEADER && cell.section > section) {
                // Example: a sticky header 60 high, no top padding and the next header's top at 40
                // give an offset of -20; a top of 60 or more gives 0.
                offset = Math.min(0, getChildAt(i).getTop() - stickyHeader.getMeasuredHeight() - getPaddingTop());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    private static final class Cell {
        static final int ITEM = 0, HEADER = 1, FILLER = 2;
        final int kind;
        /** The position in the given adapter: of the item, or of the section's first item. */
        final int position;
        /**
         * Section index counted from 0 in adapter order; a filler that ends a section's last row
         * keeps that section, and its position is that section's last item.
         */
        final int section;

        Cell(int kind, int position, int section) {
            this.kind = kind;
            this.position = position;
            this.section = section;
        }
    }

    /** A header cell: measured as wide as the grid, so it lies over its row's filler cells. */
    private final class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A header is always the first cell of its row, so forcing the grid's full content
            // width makes its measured width span the fillers to its right.
            int width = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** The given adapter's items laid out in rows of sections: header, fillers, items, fillers. */
    private final class Wrapper extends BaseAdapter {
        final StickyGridHeadersSimpleAdapter adapter;
        final List<Cell> cells = new ArrayList<Cell>();
        final List<Integer> sectionStarts = new ArrayList<Integer>();
        /**
         * Starts at one, so the first build, made before any layout, has no fillers; onLayout sets
         * the real count.
         */
        int columns = 1;
        private View lastView;
        /**
         * Any change or invalidation of the adapter rebuilds all cells and notifies the grid,
         * since one inserted item can shift every later row.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }

            @Override
            public void onInvalidated() {
                rebuild();
            }
        };

        Wrapper(StickyGridHeadersSimpleAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
            build();
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        /**
         * With 3 columns, 4 items of one section and then 2 of another give header, 2 fillers, 3
         * items, item, 2 fillers, header, 2 fillers, 2 items: 14 cells, and the last row is not
         * padded.
         */
        private void build() {
            cells.clear();
            sectionStarts.clear();
            int count = adapter.getCount();
            int section = -1;
            for (int i = 0; i < count; i++) {
                // Only the previous item's id is compared, so sections are runs of equal ids: ids
                // A, A, B, A make three sections.
                if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                    // Pads the previous section's last row so the header starts a new row; the
                    // fillers after the header finish the header's row, so items start on the next
                    // one.
                    while (cells.size() % columns != 0) {
                        cells.add(new Cell(Cell.FILLER, i - 1, section));
                    }
                    section++;
                    sectionStarts.add(cells.size());
                    cells.add(new Cell(Cell.HEADER, i, section));
                    while (cells.size() % columns != 0) {
                        cells.add(new Cell(Cell.FILLER, i, section));
                    }
                }
                cells.add(new Cell(Cell.ITEM, i, section));
            }
        }

        Cell cell(int position) {
            return cells.get(position);
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            Cell cell = cells.get(position);
            return cell.kind == Cell.ITEM ? adapter.getItem(cell.position) : null;
        }

        @Override
        public long getItemId(int position) {
            Cell cell = cells.get(position);
            return cell.kind == Cell.ITEM ? adapter.getItemId(cell.position) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types, 0 for headers and 1 for fillers, so a recycled header view is a
            // HeaderCell and a filler never gets an item's view.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            Cell cell = cells.get(position);
            if (cell.kind == Cell.ITEM) {
                int type = adapter.getItemViewType(cell.position);
                // Item types move up by two past the header and filler types, so 0 becomes 2;
                // negative ones such as IGNORE_ITEM_VIEW_TYPE stay as they are, so those views are
                // still not recycled.
                return type < 0 ? type : type + 2;
            }
            return cell.kind == Cell.HEADER ? 0 : 1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            Cell cell = cells.get(position);
            // Headers stay enabled so taps on them reach performItemClick; fillers take neither
            // clicks nor selection.
            return cell.kind == Cell.HEADER || cell.kind == Cell.ITEM && adapter.isEnabled(cell.position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cell cell = cells.get(position);
            if (cell.kind == Cell.ITEM) {
                lastView = adapter.getView(cell.position, convertView, parent);
                return lastView;
            }
            if (cell.kind == Cell.FILLER) {
                View filler = convertView != null ? convertView : new View(parent.getContext());
                // As high as the row's other cells, so the row keeps the height of its header or items.
                filler.setMinimumHeight(lastView != null ? lastView.getMeasuredHeight() : 0);
                return filler;
            }
            HeaderCell holder = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(parent.getContext());
            // The header view sits as the HeaderCell's only child and is offered back to the
            // adapter for reuse; if the adapter returns a different view, it replaces the old one.
            View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
            View header = adapter.getHeaderView(cell.position, old, holder);
            if (header != old) {
                holder.removeAllViews();
                holder.addView(header);
            }
            lastView = holder;
            return holder;
        }
    }
}
