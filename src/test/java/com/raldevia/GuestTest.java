/*
 * Robolectric tests that drive the guest screens of the app against a test server that is started
 * and reset before each test. Each test begins on the main screen that the splash screen opens. It
 * reaches a screen by tapping a drawer entry by its label, waits for the server's data to fill
 * lists or pagers, and then follows taps into the activities they start. Helpers turn each started
 * intent into a live activity, find drawer rows, and repeat checks through Wait.until. The final
 * test builds guest models from JSON and checks the fields they land in on the detail model.
 */
package com.raldevia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.raldevia.model.DetailAll;
import com.raldevia.model.NewsEventModel;
import com.raldevia.model.TimelineAPI;
import com.raldevia.server.AppServer;
import com.raldevia.ui.AboutsActivity;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.ui.DetailsActivity;
import com.raldevia.ui.DocumentDetailActivity;
import com.raldevia.ui.GalleryPhotoActivity;
import com.raldevia.ui.MainActivity;
import com.raldevia.ui.SocialMediaActivity;
import com.raldevia.ui.SplashActivity;
import com.raldevia.ui.TimeLinegalleryDetailActitvity;
import com.raldevia.utils.CU;
import com.zimba.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guest's screens (J02 to J13), each reached from the launcher and the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GuestTest {
    /**
     * Test server whose data tests change before opening a screen, and read afterwards to see what
     * the app posted.
     */
    private AppServer server;
    /**
     * The main screen opened from the splash screen; the drawer helpers and most tests work on it.
     */
    private MainActivity main;

    /**
     * The splash screen must start MainActivity and finish itself; the finishing check comes after
     * next() so that the splash has had time to start the main screen.
     */
    @Before
    public void startApp() throws Exception {
        // The server is reset before each test, so changes one test makes to its data do not reach
        // the next test.
        server = AppServer.start();
        server.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = (MainActivity) next(splash);
        assertTrue(splash.isFinishing());
    }

    /** The activity that this one starts, started as the system would. */
    private static Activity next(final Activity from) throws Exception {
        // getNextStartedActivity gives null until something is started and removes the intent it
        // returns, so this waits for the one intent that has not been read yet.
        Intent intent = Wait.until(() -> shadowOf(from).getNextStartedActivity());
        // The class is looked up from the intent's component name and built with that intent, so
        // the new activity reads the same extras the app put in; setup() takes it through create,
        // start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The drawer's list. Each rebuild of the drawer wraps the screen again; MainActivity holds the current one. */
    private RecyclerView drawer() throws Exception {
        // The private field is read on every call because a rebuild puts a new Drawer into it, and
        // a RecyclerView fetched earlier would belong to the old drawer.
        Field current = MainActivity.class.getDeclaredField("drawerNew");
        current.setAccessible(true);
        return ((Drawer) current.get(main)).getRecyclerView();
    }

    /** Taps the drawer item of this name. */
    private void menu(final String name) throws Exception {
        // The drawer is fetched once per tap; during the wait only its adapter and rows are read
        // again.
        final RecyclerView drawer = drawer();
        View item = Wait.until(() -> {
            FastAdapter<?> items = (FastAdapter<?>) drawer.getAdapter();
            // Only Nameable items have labels; other items are skipped. The first item whose label
            // matches the name exactly is taken, and its row view is returned for a real click.
            for (int i = 0; i < items.getItemCount(); i++)
                if (items.getItem(i) instanceof Nameable && name.equals(String.valueOf(((Nameable<?>) items.getItem(i)).getName().getText())))
                    return drawer.findViewHolderForAdapterPosition(i).itemView;
            // Returning null keeps Wait.until checking, until the item appears in the adapter.
            return null;
        });
        item.performClick();
    }

    /** The list of this id, once it shows this many rows. */
    private static <T extends AbsListView> T rows(final Activity activity, final int id, final int count) throws Exception {
        // Both conditions are needed: the adapter count shows that the data has arrived, and a
        // child count above zero shows that rows are laid out, so getChildAt works on them. The
        // tall screen set on the class leaves room for the rows that tests index.
        return Wait.until(() -> {
            // An unchecked cast; the caller's type argument decides whether this is a ListView or
            // a GridView.
            T list = (T) activity.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 0 ? list : null;
        });
    }

    /**
     * Trimmed, because some screens pad the text they show.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /**
     * Files are saved under the public Downloads directory; a test checks the file by name there.
     */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** J01: the launcher loads the institute; the main screen shows it, the guest drawer and the timeline. */
    @Test
    public void launcherOpensTheGuestMainScreen() throws Exception {
        // The bar's title and subtitle come from the institute data that the launcher loaded.
        assertEquals("Riverside Public School", main.getSupportActionBar().getTitle());
        assertEquals("Learning for life", main.getSupportActionBar().getSubtitle());

        // Six timeline rows are awaited, but no laid-out child is needed here, because only the
        // adapter's items are read.
        ListView timeline = Wait.until(() -> {
            ListView list = (ListView) main.findViewById(R.id.lv_timeline);
            return list.getAdapter() != null && list.getAdapter().getCount() == 6 ? list : null;
        });
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < timeline.getAdapter().getCount(); i++)
            titles.add(((TimelineAPI) timeline.getAdapter().getItem(i)).Title);
        // The order of the titles must match the order of the server's timeline exactly.
        assertEquals(Arrays.asList("Science Fair on 20 December", "Academic Calendar 2026-27", "Annual Day",
                "Winter Holidays", "Uniform Guidelines", "Sports Meet"), titles);

        FastAdapter<?> items = (FastAdapter<?>) drawer().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getItemCount(); i++)
            if (items.getItem(i) instanceof Nameable)
                names.add(String.valueOf(((Nameable<?>) items.getItem(i)).getName().getText()));
        // Thirteen labelled entries in drawer order; unlabelled items such as dividers are left
        // out of the list.
        assertEquals(Arrays.asList("Home", "Notice Board", "Gallery", "News & Events", "Download Section", "Dignitaries",
                "Achievements", "Documents", "Research Publications", "About Us", "Contact Us", "Admissions", "Facilities"), names);
    }

    @Test
    public void timelinePhotoOpensTheSwipeViewerAndDownloadOpensItsDetail() throws Exception {
        // The third row (index 2) holds a photo set. Its second image, img_test2, is tapped.
        ListView timeline = rows(main, R.id.lv_timeline, 6);
        timeline.getChildAt(2).findViewById(R.id.img_test2).performClick();
        Activity viewer = next(main);
        assertTrue(viewer instanceof TimeLinegalleryDetailActitvity);
        // The counter counts from 1 while the pager counts from 0: tapping the second image gives
        // "2 of 3" and page index 1.
        assertEquals("2 of 3", text(viewer, R.id.num_image));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());

        // The card of the second row (index 1) opens the detail of that row, so the title is the
        // second timeline title.
        timeline.getChildAt(1).findViewById(R.id.cv).performClick();
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Academic Calendar 2026-27", text(detail, R.id.txtDetailTitle));
    }

    @Test
    public void homeShowsItsPagersAndReadMoreOpensAboutUs() throws Exception {
        menu("Home");
        // Home fills its pagers after its data loads, so the check waits for the first pager's
        // adapter.
        final ViewPager slider = Wait.until(() -> {
            ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
            return pager.getAdapter() != null ? pager : null;
        });
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager_news)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager_gallery)).getAdapter().getCount());
        assertTrue(text(main, R.id.tv_aboutus).startsWith("Riverside Public School was founded in 1985"));

        main.findViewById(R.id.tv_read_more_abt).performClick();
        final Activity about = next(main);
        assertTrue(about instanceof AboutsActivity);
        // The about screen loads its text after it opens, so the check waits for the text.
        Wait.until(() -> text(about, R.id.tv_about_us_det).contains("two science laboratories"));
    }

    @Test
    public void galleryAlbumOpensItsPhotosAndAPhotoCanBeSaved() throws Exception {
        menu("Gallery");
        GridView albums = rows(main, R.id.gridView, 2);
        // The position and the id are both 0, the first album, which gives the album screen its
        // title.
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        GalleryPhotoActivity album = (GalleryPhotoActivity) next(main);
        assertEquals("Annual Day", album.getSupportActionBar().getTitle());
        GridView photos = rows(album, R.id.gridView1, 3);
        // Position 1 is the second photo of three, so the viewer opens on "2 of 3".
        photos.performItemClick(photos.getChildAt(1), 1, 1);

        final DetailsActivity viewer = (DetailsActivity) next(album);
        assertEquals("2 of 3", text(viewer, R.id.num_image));
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        // The page view tagged with the Integer 1 is the page at index 1, which is showing now;
        // tapping it starts the save.
        Wait.until(() -> (View) pager.findViewWithTag(1)).performClick();
        // The download waits for the permission to write to storage, which the user then grants.
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The grant is recorded first, so permission checks made after the callback succeed. The
        // callback is then called by hand, because the request dialog is never answered in
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The save runs in the background; a non-empty file with the photo's name shows that it is
        // finished.
        Wait.until(() -> downloaded("annual2.png").length() > 0);
    }

    @Test
    public void newsRowOpensItsDetail() throws Exception {
        menu("News & Events");
        ListView news = rows(main, R.id.lv_news, 2);
        news.performItemClick(news.getChildAt(1), 1, 1);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Winter Holidays", text(detail, R.id.txtDetailTitle));
        assertEquals("News Details", detail.getSupportActionBar().getTitle());
    }

    @Test
    public void downloadDetailFetchesItsFileIntoDownloads() throws Exception {
        // The calendar's file is missing on the server.
        server.data().getAsJsonArray("downloads").get(0).getAsJsonObject().addProperty("file", "calendar-missing.txt");
        menu("Download Section");
        ListView downloads = rows(main, R.id.lv_download, 2);
        // Row index 1 is the second download, which still has its real file.
        downloads.performItemClick(downloads.getChildAt(1), 1, 1);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Uniform Guidelines", text(detail, R.id.txtDetailTitle));
        // The permission is granted ahead of time, so the tap goes straight to the download and no
        // request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.txtDetailDownload).performClick();
        Wait.until(() -> downloaded("uniform.txt").length() > 0);
        // The content is checked as well as the length, so an error page saved in place of the
        // file would fail the test.
        assertTrue(new String(java.nio.file.Files.readAllBytes(downloaded("uniform.txt").toPath())).startsWith("Uniform: white shirt"));

        // A file that the server does not have is told as a failed download, and not offered to view.
        downloads.performItemClick(downloads.getChildAt(0), 0, 0);
        // Row index 0 is the entry whose file name was changed to one the server lacks.
        DetailAllActivity missing = (DetailAllActivity) next(main);
        missing.findViewById(R.id.txtDetailDownload).performClick();
        Wait.until(() -> "Download Failed.".equals(ShadowToast.getTextOfLatestToast()));
        // The label must not change to the view action when the download fails.
        assertTrue(!text(missing, R.id.txtDetailDownload).equals("View File"));
        // A failed download must not leave an empty file behind.
        assertTrue(!downloaded("calendar-missing.txt").exists());
    }

    @Test
    public void dignitariesAreListed() throws Exception {
        menu("Dignitaries");
        ListView list = rows(main, R.id.lv_dignitaries, 2);
        assertEquals("Dr. Anand Joshi", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Principal", ((TextView) list.getChildAt(1).findViewById(R.id.txt_position)).getText().toString());
        // One row's message open, a tap on another's opens that one too.
        list.getChildAt(0).findViewById(R.id.tv_dignitary_msg).performClick();
        list.getChildAt(1).findViewById(R.id.tv_dignitary_msg).performClick();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_dig_msg_det).getVisibility());
    }

    @Test
    public void achievementExpandsToItsDescription() throws Exception {
        menu("Achievements");
        ListView list = rows(main, R.id.lv_achievement, 2);
        View row = list.getChildAt(0);
        // The title of the first achievement is checked while its description is hidden; the tap
        // below shows the description in its detail view.
        assertEquals("State Science Olympiad", ((TextView) row.findViewById(R.id.txt_achievement_title)).getText().toString());
        row.findViewById(R.id.txt_achievement_desc).performClick();
        TextView detail = (TextView) row.findViewById(R.id.tv_achievement_desc_det);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("Three students won gold medals.", detail.getText().toString().trim());
    }

    @Test
    public void documentOpensItsDetail() throws Exception {
        menu("Documents");
        // Only rows that are laid out have children, so rows() must wait before the read-more link
        // of row index 1 is tapped.
        rows(main, R.id.lv_document, 2).getChildAt(1).findViewById(R.id.tv_read_more).performClick();
        DocumentDetailActivity detail = (DocumentDetailActivity) next(main);
        assertEquals("Affiliation Certificate", text(detail, R.id.tv_doc_title1));
        // The date shown is the formatted date string that the server sent for the document.
        assertEquals("15 Apr 2026", text(detail, R.id.tv_doc_date1));
    }

    @Test
    public void researchPublicationsAreListed() throws Exception {
        menu("Research Publications");
        ListView list = rows(main, R.id.lv_research, 2);
        // The title comes from the first row and the author from the second, so both rows must be
        // filled from their own items.
        assertEquals("Reading Habits of Young Learners", ((TextView) list.getChildAt(0).findViewById(R.id.txt_research_title)).getText().toString());
        assertEquals("Sunita Rao", ((TextView) list.getChildAt(1).findViewById(R.id.txt_research_person)).getText().toString());
    }

    @Test
    public void aboutUsShowsTheInstitutesText() throws Exception {
        menu("About Us");
        Wait.until(() -> text(main, R.id.tv_about_us_det).contains("founded in 1985"));
    }

    @Test
    public void contactUsShowsDetailsMapAndSendsAMessage() throws Exception {
        // A school west of Greenwich still gets its marker.
        server.data().getAsJsonObject("contact").addProperty("Longitude", -72.8311);
        menu("Contact Us");
        // The phone number is awaited before the map is checked, so the contact data has arrived
        // first.
        Wait.until(() -> text(main, R.id.tv_Contact).equals("0261 555 0100"));
        Fragment contact = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SupportMapFragment map = (SupportMapFragment) contact.getChildFragmentManager().findFragmentById(R.id.map);
        AtomicReference<GoogleMap> shown = new AtomicReference<>();
        // The map is handed over through a callback, so the reference is filled later; the wait
        // below also needs a marker, which comes only after the data is applied.
        map.getMapAsync(shown::set);
        GoogleMap googleMap = Wait.until(() -> shown.get() != null && !shown.get().getMarkers().isEmpty() ? shown.get() : null);
        // Only the latitude is compared, with a tolerance of 1e-6; the camera is expected to be
        // centred on the same point.
        assertEquals(21.1702, googleMap.getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(21.1702, googleMap.getCameraPosition().target.latitude, 1e-6);
        main.findViewById(R.id.tv_Email).performClick();
        // The mail intent goes out wrapped in a chooser, so the real intent is taken from
        // EXTRA_INTENT and its first address is compared with the address shown on screen.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(main, R.id.tv_Email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        ((EditText) main.findViewById(R.id.et_name)).setText("Nisha");
        ((EditText) main.findViewById(R.id.et_email)).setText("nisha@mail.example");
        ((EditText) main.findViewById(R.id.et_subject)).setText("Admission");
        ((EditText) main.findViewById(R.id.et_message)).setText("Is there a seat in the fifth standard?");
        main.findViewById(R.id.tv_send_message).performClick();
        // The server keeps posted messages in a "messages" array. Exactly one entry is expected,
        // and it is read once it arrives.
        JsonObject sent = Wait.until(() -> server.data().getAsJsonArray("messages").size() == 1
                ? server.data().getAsJsonArray("messages").get(0).getAsJsonObject() : null);
        assertEquals("Is there a seat in the fifth standard?", sent.get("Message").getAsString());

        main.findViewById(R.id.tv_Fb).performClick();
        SocialMediaActivity social = (SocialMediaActivity) next(main);
        // The social screen's content view has the WebView as its first child; the URL it last
        // loaded is compared.
        assertEquals("http://app.vendor.example/social/facebook.html",
                shadowOf((android.webkit.WebView) ((ViewGroup) social.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void customMenuPagesOpenAtEveryLevel() throws Exception {
        // Tapping the top entry shows its own page text.
        menu("Admissions");
        Wait.until(() -> text(main, R.id.txt_page_text).equals("Admissions open every April."));
        // The drawer is built again after each tap, its groups closed: a user opens them again.
        rebuilt();
        // After the rebuild the parent is tapped again to open its group, so the child entry can
        // be found.
        menu("Admissions");
        menu("Fee Structure");
        Wait.until(() -> text(main, R.id.txt_menu_title).equals("Fee Structure"));
        rebuilt();
        // The third level needs both parents opened again, in order, before its entry can be
        // tapped.
        menu("Admissions");
        menu("Fee Structure");
        menu("Scholarships");
        Wait.until(() -> text(main, R.id.txt_page_text).equals("Two scholarships are given each year."));
    }

    /** Waits out the drawer's rebuilds, which come 800 ms after each tap. */
    private static void rebuilt() throws Exception {
        // The deadline is 900 ms, 100 ms more than the rebuild delay, so the rebuild has taken
        // place before the next tap.
        final long end = SystemClock.uptimeMillis() + 900;
        Wait.until(() -> SystemClock.uptimeMillis() >= end);
    }

    /** The detail screen shows a DetailAll; each guest model must land in its fields. */
    @Test
    public void guestModelsMapIntoTheDetailScreen() {
        Gson gson = new Gson();
        // The news model comes from Gson; the big image path is expected both as the display image
        // and as the download path, and the thumbnail path in its own field.
        DetailAll news = CU.NewsToDetail(gson.fromJson("{\"NewsId\":4,\"NewsTitle\":\"Fair\",\"NewsDescription\":\"<p>Hall</p>\","
                + "\"UploadDatetimeStr\":\"10 Dec 2026\",\"NewsImagePath\":\"h/files/big.png\",\"NewsImagePathThumb\":\"h/files/small.png\"}", NewsEventModel.class));
        assertEquals(Arrays.asList(4, "Fair", "10 Dec 2026", "h/files/small.png", "h/files/big.png", "h/files/big.png", "<p>Hall</p>"),
                Arrays.asList(news.DetailID, news.Title, news.DetailDateTimeStr, news.ImagePathThumb, news.ImagePathDisplay, news.DownLoadPath, news.Description));

        // This call takes raw JSON. The date expected is the value of UploadDateStr, not of
        // UploadDateTime, and the assignment image is expected as the display image.
        DetailAll download = CU.DownloadToDetail("{\"AssignmentID\":2,\"AssignmentName\":\"Rules\",\"UploadDateStr\":\"25 Nov 2026\","
                + "\"UploadDateTime\":\"late\",\"FilePath\":\"h/files/rules.txt\",\"PersonName\":\"Office\",\"AssignmentImagePath\":\"h/files/r.png\"}");
        assertEquals(Arrays.asList(2, "Rules", "25 Nov 2026", "h/files/rules.txt", "Office", "h/files/r.png"),
                Arrays.asList(download.DetailID, download.Title, download.DetailDateTimeStr, download.DownLoadPath, download.PersonName, download.ImagePathDisplay));

        TimelineAPI row = gson.fromJson("{\"TimeLineTypeId\":3,\"Title\":\"Calendar\",\"DateStr\":\"08 Dec 2026\",\"FilePath\":\"h/files/c.txt\","
                + "\"TimeLineImagePath\":\"h/files/c.png\",\"Description\":\"<p>Terms</p>\"}", TimelineAPI.class);
        // No id is checked here. The timeline's file path is expected as the download path, and
        // its image as the display image.
        DetailAll timeline = CU.TimelineAPIToDetail(row);
        assertEquals(Arrays.asList("Calendar", "08 Dec 2026", "h/files/c.txt", "h/files/c.png", "<p>Terms</p>"),
                Arrays.asList(timeline.Title, timeline.DetailDateTimeStr, timeline.DownLoadPath, timeline.ImagePathDisplay, timeline.Description));

        // The id, title, date, image and description of the achievement are each expected in the
        // matching detail field.
        DetailAll achievement = CU.AchievementToDetail("{\"InstituteAchievementId\":1,\"AchievementTitle\":\"Cup\",\"AchievementDateStr\":\"02 Sep 2026\","
                + "\"InstituteAchievementImagePath\":\"h/files/cup.png\",\"AchievementDescription\":\"<p>Won</p>\"}");
        assertEquals(Arrays.asList(1, "Cup", "02 Sep 2026", "h/files/cup.png", "<p>Won</p>"),
                Arrays.asList(achievement.DetailID, achievement.Title, achievement.DetailDateTimeStr, achievement.ImagePathDisplay, achievement.Description));
    }
}
