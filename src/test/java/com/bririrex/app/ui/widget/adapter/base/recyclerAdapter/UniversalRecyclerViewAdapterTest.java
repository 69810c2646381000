/*
 * Puts two item types into a UniversalRecyclerViewAdapter and checks that the view type follows
 * each item's controller class: the two OtherItems share one type and the load-more row gets
 * another. It then creates a holder for the load-more type and binds position 1. That bind must
 * call the item's onShow with the controller the holder wraps, so the item writes its text into
 * the controller's tvLoad. A platform layout and a plain RecyclerView parent let this run with no
 * app layouts.
 */
package com.bririrex.app.ui.widget.adapter.base.recyclerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.loadmore.DefaultLoadMoreHolderController;
import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.loadmore.ILoadMoreState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rank lists' adapter: each display item gets a row of its controller type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniversalRecyclerViewAdapterTest {

    /** A load-more row, typed through ILoadMoreState as the rank lists' footer is. */
    static class LoadMoreItem implements ILoadMoreState<DefaultLoadMoreHolderController, String> {
        /**
         * The display data, which onShow copies into the row.
         */
        String text;
        /**
         * Kept so the test can compare the controller the item was shown in with the holder.
         */
        DefaultLoadMoreHolderController shownIn;

        @Override
        public void onShow(Context context, DefaultLoadMoreHolderController controller, int pos, UniversalRecyclerViewAdapter adapter) {
            shownIn = controller;
            controller.tvLoad.setText(text);
        }

        @Override
        public String getDisplayData() {
            return text;
        }

        @Override
        public void setDisplayData(String data) {
            text = data;
        }

        /**
         * The failed and loading states play no part in this test.
         */
        @Override
        public void switchFailedState(int number) {
        }

        @Override
        public void switchLoadingState() {
        }
    }

    /**
     * Uses a platform layout so no app resource is needed, and initViews looks nothing up.
     */
    static class OtherController extends AbsRecyclerViewHolderController {
        @Override
        protected int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews(android.view.View rootView) {
        }
    }

    /**
     * Its data is unused; only its controller type matters here.
     */
    static class OtherItem implements IRecycleViewDisplayItem<OtherController, Integer> {
        @Override
        public void onShow(Context context, OtherController controller, int pos, UniversalRecyclerViewAdapter adapter) {
        }

        @Override
        public Integer getDisplayData() {
            return 0;
        }

        @Override
        public void setDisplayData(Integer data) {
        }
    }

    @Test
    public void eachItemShowsInAControllerOfItsType() {
        Context context = RuntimeEnvironment.getApplication();
        UniversalRecyclerViewAdapter adapter = new UniversalRecyclerViewAdapter(context);
        LoadMoreItem loadMore = new LoadMoreItem();
        loadMore.setDisplayData("loading");
        List<IRecycleViewDisplayItem> items = new ArrayList<IRecycleViewDisplayItem>();
        items.add(new OtherItem());
        items.add(loadMore);
        items.add(new OtherItem());
        adapter.setList(items);

        assertEquals(3, adapter.getItemCount());
        // Items 0 and 2 have the same controller class, so the adapter gives them one view type.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        UniversalRecyclerViewAdapter.ControllerHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertNotNull(loadMore.shownIn);
        // The holder's itemView is the root view of the controller the item was shown in.
        assertSame(holder.itemView, loadMore.shownIn.getItemView());
        assertEquals("loading", loadMore.shownIn.tvLoad.getText().toString());
    }
}
