package com.raldevia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.raldevia.model.TimelineAPI;
import com.raldevia.server.AppServer;
import com.raldevia.ui.MainActivity;
import com.raldevia.ui.SplashActivity;
import com.zimba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** J01: the launcher loads the institute; the main screen shows it, the guest drawer and the timeline. */
    @Test
    public void launcherOpensTheGuestMainScreen() throws Exception {
        AppServer.start().reset();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Wait.until(() -> shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Riverside Public School", main.getSupportActionBar().getTitle());
        assertEquals("Learning for life", main.getSupportActionBar().getSubtitle());

        ListView timeline = Wait.until(() -> {
            ListView list = (ListView) main.findViewById(R.id.lv_timeline);
            return list.getAdapter() != null && list.getAdapter().getCount() == 6 ? list : null;
        });
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < timeline.getAdapter().getCount(); i++)
            titles.add(((TimelineAPI) timeline.getAdapter().getItem(i)).Title);
        assertEquals(Arrays.asList("Science Fair on 20 December", "Academic Calendar 2026-27", "Annual Day",
                "Winter Holidays", "Uniform Guidelines", "Sports Meet"), titles);

        RecyclerView drawer = (RecyclerView) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        FastAdapter<?> items = (FastAdapter<?>) drawer.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getItemCount(); i++)
            if (items.getItem(i) instanceof Nameable)
                names.add(String.valueOf(((Nameable<?>) items.getItem(i)).getName().getText()));
        assertEquals(Arrays.asList("Home", "Notice Board", "Gallery", "News & Events", "Download Section", "Dignitaries",
                "Achievements", "Documents", "Research Publications", "About Us", "Contact Us", "Admissions", "Facilities"), names);
    }
}
