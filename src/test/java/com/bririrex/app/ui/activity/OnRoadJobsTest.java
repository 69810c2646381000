/*
 * Drives the on-road feed, a story's detail screen, a user's page, the cloud album and photo
 * sharing through their activities under Robolectric, and checks both what the screens show and
 * what the server's records then hold. setUp puts two photos in the phone's album, starts the
 * server and logs in before each test. openStory is the shared path: it opens the main screen,
 * refreshes the on-road tab and taps a story into its detail activity. The helpers shown,
 * onScreen, hasComment and front find rows that are laid out or held by adapters, and tasksDone
 * lets a wait also require that the app's AsyncTask work has drained. Every wait polls through
 * waitFor, and snapshots of server.requests() let a test count what a step sent.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.StandInApp.open;
import static com.bririrex.app.StandInApp.shows;
import static com.bririrex.app.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudAlbumDao;
import com.bririrex.app.sdk.bz.paiyouq.model.ResComment;
import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.ServerStandIn;

/** The on-road feed, the journeys and the cloud album, from their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnRoadJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    /**
     * Set in setUp for every test and read by sentAfter and the record checks, so each test sees
     * only its own server's requests and records.
     */
    private ServerStandIn server;
    /**
     * Set by openStory; the first test reuses it after the story screens to reach the on-road
     * tab's follows list.
     */
    private BaseMainActivity main;

    @Before
    public void setUp() throws Exception {
        // two photos in the phone's album
        StandInApp.putInAlbum("image", "20240101120005.JPG", StandInApp.photo(1));
        StandInApp.putInAlbum("image", "20240101120105.JPG", StandInApp.photo(2));
        // The album is filled before the app starts, so the start's scan already finds both
        // photos.
        server = StandInApp.start();
        // Login needs the server, so it comes after start.
        StandInApp.login();
    }

    private static String text(android.app.Activity a, int id) {
        // The cast and getText assume the id exists in the activity's layout; a missing id ends in
        // a NullPointerException, which fails the test.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether the story's comment list holds the comment (the list has no height under Robolectric, so its rows). */
    private static boolean hasComment(OnroadDetailActivityVideo story, String text) {
        // The comment list is the pull-to-refresh list under this id; its inner ListView's adapter
        // is read, not its on-screen children.
        Adapter rows = ((PullToRefreshListView) story.findViewById(R.id.id_stickynavlayout_innerscrollview)).getRefreshableView().getAdapter();
        // with no comments the adapter keeps one placeholder row, which has no item
        try {
            // A null adapter, which the screen has before it is set up, reads as no comment yet,
            // so waitFor keeps polling.
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                // Only ResComment items are compared, by exact text, so a header or other item
                // type never matches.
                if (rows.getItem(i) instanceof ResComment && text.equals(((ResComment) rows.getItem(i)).comment)) {
                    return true;
                }
            }
        } catch (IndexOutOfBoundsException placeholder) {
            // With no comments getCount is 1 and getItem(0) throws, so this counts as not found
            // rather than failing the test.
            return false;
        }
        return false;
    }

    private int sentAfter(int before) {
        // The number of requests the server got since the snapshot; for example, 10 before and 15
        // now gives 5.
        return server.requests().size() - before;
    }

    /** The row that the list shows on the screen with the text, or null. */
    private static View shown(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The height check skips children that are attached but not laid out, so only rows the
            // screen really shows count; the first match wins.
            if (list.getChildAt(i).getHeight() > 0 && shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view of the id under the view that lies within the part of the window that shows, or null. */
    private static View onScreen(View v, int id) {
        if (v.getId() == id) {
            // A view with the id that is hidden or lies wholly outside the window gives null here,
            // and the caller then goes on to its siblings. Of two views sharing an id, the one
            // that shows is therefore found.
            return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()) ? v : null;
        }
        // The instanceof check sits in the loop condition, so a plain View ends the search with no
        // children looked at.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = onScreen(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the on-road tab, pulls its list to refresh it and taps the story in its category as the screen shows it. */
    private OnroadDetailActivityVideo openStory(String author, String des) throws Exception {
        // Kept in the field so the calling test can return to this main screen later.
        main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        PullToRefreshListView tab = main.findViewById(R.id.on_road_plaza_pull_refresh_list);
        // Starts the refresh that loads the category rows; nothing is listed before it.
        tab.setRefreshing();
        assertTrue(waitFor(() -> shown(tab.getRefreshableView(), "Scenery") != null));
        // The story cells sit in a GridView nested inside the row of the category that shows the
        // text.
        GridView grid = (GridView) shows(shown(tab.getRefreshableView(), "Scenery"), GridView.class);
        assertTrue(waitFor(() -> shown(grid, des) != null));
        View cell = shown(grid, des);
        // The position comes from the cell view found on screen, so the click opens the story that
        // the cell shows.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        // The click only records the start intent under Robolectric; the detail activity is
        // created here from that intent.
        OnroadDetailActivityVideo story = open(OnroadDetailActivityVideo.class, shadowOf(main).getNextStartedActivity());
        // the story with its author
        assertTrue(shows(story.getWindow().getDecorView(), des));
        assertEquals(author, text(story, R.id.frag_title));
        return story;
    }

    @Test
    public void theFeedListsItsStoriesAndKeepsCommentsLikesFavouritesAndFollows() throws Exception {
        OnroadDetailActivityVideo story = openStory("Night Rider", "Sea on the left");
        // Kept so the same story can be opened in a fresh screen that has to read everything from
        // the server again.
        Intent asked = story.getIntent();
        // The server's existing comment has to be listed before anything is sent, so later waits
        // are not met by a stale or empty list.
        assertTrue(waitFor(() -> hasComment(story, "Beautiful light")));

        // Snapshot for sentAfter: the comment, like, favourite and follow below must each reach
        // the server.
        int before = server.requests().size();
        ((EditText) story.findViewById(R.id.edit_emoj_content)).setText("Watch the fog");
        story.findViewById(R.id.btn_send_emoj_content).performClick();
        assertTrue(waitFor(() -> hasComment(story, "Watch the fog")));
        story.findViewById(R.id.fav_area).performClick();
        // The like count goes from the server's value to 1, so one tap adds exactly one like.
        assertTrue(waitFor(() -> "1".equals(text(story, R.id.fav_num))));
        story.findViewById(R.id.enshrine_area).performClick();
        assertTrue(waitFor(() -> "1".equals(text(story, R.id.enshrine_num))));
        // the author follows the user, who doesn't follow him yet
        assertTrue(waitFor(() -> offersToFollow(story)));
        story.findViewById(R.id.follow_tv).performClick();
        assertTrue(waitFor(() -> story.getString(R.string.onroad_follows_already).equals(text(story, R.id.follow_tv))));
        // At least 4: one request for each of the four actions; other reads the screen makes may
        // add to the count.
        assertTrue(sentAfter(before) >= 4);

        // read again by a fresh screen
        OnroadDetailActivityVideo again = open(OnroadDetailActivityVideo.class, asked);
        assertTrue(waitFor(() -> hasComment(again, "Watch the fog") && "1".equals(text(again, R.id.fav_num))));
        assertEquals("1", text(again, R.id.enshrine_num));
        assertTrue(waitFor(() -> again.getString(R.string.onroad_follows_already).equals(text(again, R.id.follow_tv))));
        // the on-road tab's follows list shows the stories of those the user follows; its title takes a finger's tap
        StandInApp.tap(main.findViewById(R.id.custom_attention_text));
        // onScreen is needed because the page in front and the follows page hold lists with the
        // same id; only the one that shows is wanted.
        assertTrue(waitFor(() -> onScreen(main.getWindow().getDecorView(), R.id.onroad_category_pull_refresh_list) != null));
        PullToRefreshListView follows = (PullToRefreshListView) onScreen(main.getWindow().getDecorView(), R.id.onroad_category_pull_refresh_list);
        // The follows list loads only on refresh.
        follows.setRefreshing();
        assertTrue(waitFor(() -> shown(follows.getRefreshableView(), "Sea on the left") != null));
    }

    @Test
    public void theUsersOwnStoryIsDeleted() throws Exception {
        OnroadDetailActivityVideo story = openStory("Road Runner", "Snow chains on");
        // The story in this test is the user's own, so its more menu offers deletion; the dialog's
        // item at index 1 is then tapped.
        shadowOf(story).clickMenuItem(R.id.more_menu);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Deletion asks for confirmation in a second, simple dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        assertTrue(waitFor(story::isFinishing));
        // No server record with id 102 may remain; ids are compared as numbers because the records
        // hold them as Number.
        assertNull(server.records("stories").stream().filter(r -> ((Number) r.get("id")).longValue() == 102).findAny().orElse(null));
    }

    @Test
    public void aUsersPageListsOnlyHisStories() throws Exception {
        OnroadDetailActivityVideo story = openStory("Night Rider", "Sea on the left");
        // The avatar starts PersonalHomePageActivity for the story's author.
        story.findViewById(R.id.user_avatar).performClick();
        PersonalHomePageActivity page = open(PersonalHomePageActivity.class, shadowOf(story).getNextStartedActivity());
        GridView shared = ((com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshGridView)
                page.findViewById(R.id.id_stickynavlayout_innerscrollview)).getRefreshableView();
        assertTrue(waitFor(() -> StandInApp.row(shared, "Sea on the left") != null));
        // Checked only after the author's own story has appeared, so an empty list cannot pass
        // this check.
        assertNull(StandInApp.row(shared, "Snow chains on"));
    }

    @Test
    public void theCloudAlbumListsOpensAndDeletesItsItemsAndCountsTheUnread() throws Exception {
        String cam = "cam-4g-1";
        // the device tab marks the camera's album while it holds unread items
        assertTrue(new CloudAlbumDao().hasNewCloudAlbumMsg(cam));
        CloudAlbumActivity screen = open(CloudAlbumActivity.class, new Intent().putExtra("extra_uuid", cam)
                .putExtra("extra_bssid", "00:11:22:33:44:66"));
        GridView grid = (GridView) shows(screen.findViewById(R.id.album_container), GridView.class);
        // both lists, snapshots and urgent videos, are read as it opens
        assertTrue(waitFor(() -> tasksDone() && grid.getAdapter().getCount() == 2));
        assertFalse(new CloudAlbumDao().hasNewCloudAlbumMsg(cam));

        // the grid has no height under Robolectric: its cells are made as it would make them
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(CloudAlbumImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is handed the server file's address; only its ending is checked.
        assertTrue(preview.getStringExtra("REMOTE_PIC_PATH").endsWith("/files/snap-2.jpg"));
        open(CloudAlbumImagePreviewActivity.class, preview);

        screen.findViewById(R.id.btn_album_select).performClick();
        // Lets select mode take effect before the next cell is built, so that cell carries its
        // ll_select view.
        ShadowLooper.idleMainLooper();
        // A freshly built cell for position 0 is selected; the grid's visible children are not
        // used.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_select).performClick();
        // the select mode's menu, a popup window
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.file_delete_btn_lay).performClick();
        // The delete from the popup asks for confirmation in the simple dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1));
        // Exactly one record goes from the server's list and the other two keep their order.
        assertEquals(List.of(501L, 503L), server.records("cloudItems").stream().map(r -> ((Number) r.get("id")).longValue()).collect(Collectors.toList()));
    }

    @Test
    public void aPhotoStoryIsPublishedAndListedInTheFeed() throws Exception {
        // On road > Share > Share photo, once the start's scan has found the album's photos: two and a text
        assertTrue(waitFor(() -> AppLib.getInstance().localResMgr.imageDao.queryAllExist().size() == 2));
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // setCurrentItem here scrolls; idling the looper lets the pager settle on the tab before
        // its button is tapped.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_global_share).performClick();
        GridView kinds = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_gridview);
        // The share kind is found by its label in the popup's grid, not by its position.
        StandInApp.row(kinds, main.getString(R.string.share_picture_title)).performClick();
        SharingImageSelectActivity select = open(SharingImageSelectActivity.class, shadowOf(main).getNextStartedActivity());
        GridView photos = select.findViewById(R.id.file_layout_gird_view);
        assertTrue(waitFor(() -> photos.getCount() == 2));
        // Item clicks with null views are enough to select both photos; the ids passed are their
        // positions.
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        // Menu item 1 moves on with the chosen photos to the editor.
        shadowOf(select).clickMenuItem(1);
        ShareEditActivity editor = open(ShareEditActivity.class, shadowOf(select).getNextStartedActivity());
        // the chosen photos show in the editor
        GridView chosen = editor.findViewById(R.id.image_girdView);
        // Both thumbnails are there, and the second one lies within the window, so the editor lays
        // out more than one.
        assertTrue(chosen.getChildCount() == 2 && chosen.getChildAt(1).getGlobalVisibleRect(new android.graphics.Rect()));
        ((EditText) editor.findViewById(R.id.story_desc_edit)).setText("Two views of the pass");
        Thread.sleep(1000); // typing takes a moment: the editor takes no publish in its first second
        editor.findViewById(R.id.btn_share_publish).performClick();
        assertTrue(waitFor(editor::isFinishing));
        // get() throws if the server has no story with this text, which fails the test.
        Map<String, Object> story = server.records("stories").stream().filter(r -> "Two views of the pass".equals(r.get("des"))).findAny().get();
        // its photos are the files that the server keeps, read at the story's addresses byte for byte
        assertEquals(2, ((List<?>) story.get("resobjs")).size());
        for (Object photo : (List<?>) story.get("resobjs")) {
            // Each photo is fetched from its remotePath over HTTP, so the check covers the stored
            // file and not just the record.
            try (java.io.InputStream in = new java.net.URL((String) ((Map<?, ?>) photo).get("remotePath")).openStream()) {
                // The record's name picks the photo to compare with: the first file name maps to
                // photo(1), any other to photo(2).
                org.junit.Assert.assertArrayEquals(StandInApp.photo("20240101120005.JPG".equals(((Map<?, ?>) photo).get("name")) ? 1 : 2), in.readAllBytes());
            }
        }
        // One upload per photo, no duplicates.
        assertEquals(2, server.records("uploads").size());

        // A second main screen shows that the newest feed, read anew from the server, lists the
        // published story.
        BaseMainActivity again = open(BaseMainActivity.class, new Intent());
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // Switches the on-road tab to its newest list, which front then finds among pages sharing
        // the same list id.
        again.findViewById(R.id.custom_news_text).performClick();
        PullToRefreshListView newest = front(again);
        newest.setRefreshing();
        assertTrue(waitFor(() -> StandInApp.row(newest.getRefreshableView(), "Two views of the pass") != null));
    }

    @Test
    public void aStoryWhoseAuthorIsGoneIsListedInTheNewestFeed() throws Exception {
        // the server keeps a story of a closed account, and lists it with no user
        server.records("stories").add(new java.util.HashMap<>(Map.of("id", 103L, "typeId", 3L, "des", "Old bridge, still open",
                "contentType", 1L, "commitDate", 1700000200000L, "weight", 1L, "coverPath", "", "resobjs", List.of())));
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.custom_news_text).performClick();
        PullToRefreshListView newest = front(main);
        newest.setRefreshing();
        // The row must appear even though the record carries no user.
        assertTrue(waitFor(() -> StandInApp.row(newest.getRefreshableView(), "Old bridge, still open") != null));
    }

    /**
     * The button offers to follow once the app has read the follow from the server (the layout's own red
     * "Follow" is there before), and no reading of it is still on its way, to land after a tap.
     */
    private static boolean offersToFollow(OnroadDetailActivityVideo story) {
        // The layout's default text already reads as follow, so the text alone is not enough: the
        // black_full colour is set only once the app has read the follow state, and tasksDone
        // rules out a reading still in flight.
        return tasksDone() && story.getString(R.string.onroad_follow).equals(text(story, R.id.follow_tv))
                && ((TextView) story.findViewById(R.id.follow_tv)).getCurrentTextColor() == story.getColor(R.color.black_full);
    }

    /** No task of the app's runs in the background, nor waits to, and what they posted has been handled. */
    private static boolean tasksDone() {
        // Idling first runs the results that finished tasks posted; only then are the pool's
        // active count and queue read.
        ShadowLooper.idleMainLooper();
        // AsyncTask's shared pool is a ThreadPoolExecutor, so its active count and queue are
        // readable.
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        return tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
    }

    /** The list of the on-road page in front, once laid out (the follows' page beside it has a list of the same id). */
    private static PullToRefreshListView front(BaseMainActivity main) throws InterruptedException {
        ViewPager pages = (ViewPager) shows(main.getWindow().getDecorView(), com.bririrex.app.ui.widget.OnroadViewPager.class);
        // A one-element array, because the lambda cannot assign a local variable.
        View[] page = {null};
        assertTrue(waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                // The page in front is the child whose left edge equals the pager's scroll offset;
                // with pages 1080 wide and scrollX 1080, that is the child whose left is 1080. A
                // width of 0 means it is not laid out yet.
                if (pages.getChildAt(i).getLeft() == pages.getScrollX() && pages.getChildAt(i).getWidth() > 0) page[0] = pages.getChildAt(i);
            }
            return page[0] != null;
        }));
        // Searching only the front page avoids the follows page's list, which has the same id.
        return page[0].findViewById(R.id.onroad_category_pull_refresh_list);
    }

    @Test
    public void aSecondTapOnFollowUnfollowsTheAuthor() throws Exception {
        OnroadDetailActivityVideo story = openStory("Night Rider", "Sea on the left");
        // Without this wait, a follow state read from the server could land after the taps and
        // undo the button's state.
        assertTrue(waitFor(() -> offersToFollow(story)));
        story.findViewById(R.id.follow_tv).performClick();
        assertTrue(waitFor(() -> story.getString(R.string.onroad_follows_already).equals(text(story, R.id.follow_tv))));
        // The second tap on the same button reverts it to the follow offer.
        story.findViewById(R.id.follow_tv).performClick();
        assertTrue(waitFor(() -> story.getString(R.string.onroad_follow).equals(text(story, R.id.follow_tv))));
        // the server keeps only the follow that it had
        assertEquals(1, server.records("follows").size());
    }
}
