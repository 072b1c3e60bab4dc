package com.raldevia;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.raldevia.server.AppServer;
import com.raldevia.ui.LoginActivity;
import com.raldevia.ui.MainActivity;
import com.raldevia.ui.SplashActivity;
import com.zimba.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in staff member's screens (J29 from the staff menu, J37 to J50). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StaffTest {
    private AppServer server;
    private MainActivity main;

    /** Starts the app and signs Kiran in from the drawer's "Add Account". */
    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-3");
        MainActivity guest = (MainActivity) next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        header(drawer(guest)).performClick();
        tap(guest, "Add Account");
        LoginActivity login = (LoginActivity) next(guest);
        ((EditText) login.findViewById(R.id.et_name)).setText("kiran");
        ((EditText) login.findViewById(R.id.et_password)).setText("kiran123");
        login.findViewById(R.id.tv_send_message).performClick();
        main = (MainActivity) next(login);
    }

    private static Activity next(final Activity from) throws Exception {
        Intent intent = Wait.until(() -> shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The drawer's list. Each rebuild of the drawer wraps the screen again; MainActivity holds the current one. */
    private static RecyclerView drawer(Activity activity) throws Exception {
        Field current = MainActivity.class.getDeclaredField("drawerNew");
        current.setAccessible(true);
        return ((Drawer) current.get(activity)).getRecyclerView();
    }

    /** Taps the drawer item, or the account in the header's list, showing this text. */
    private static void tap(Activity activity, String text) throws Exception {
        final RecyclerView list = drawer(activity);
        FastAdapter<?> items = (FastAdapter<?>) list.getAdapter();
        int position = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            Object item = items.getItem(i);
            if ((item instanceof Nameable && text.equals(String.valueOf(((Nameable<?>) item).getName().getText())))
                    || (item instanceof IProfile && text.equals(String.valueOf(((IProfile<?>) item).getName().getText()))))
                position = i;
        }
        final int found = position;
        Wait.until(() -> list.findViewHolderForAdapterPosition(found)).itemView.performClick();
    }

    /** The part of the drawer's header that opens its list of accounts. */
    private static View header(View view) {
        if (view.getTag(com.mikepenz.materialdrawer.R.id.material_drawer_profile_header) != null && view.hasOnClickListeners())
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = header(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** The list of this id in the activity, once it shows this many rows. */
    private static <T extends android.widget.AbsListView> T rows(final Activity activity, final int id, final int count) throws Exception {
        return Wait.until(() -> {
            T list = (T) activity.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 0 ? list : null;
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void busLocationFromTheStaffMenuShowsTheBus() throws Exception {
        tap(main, "Bus Location");
        final Fragment mapScreen = Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        SupportMapFragment map = Wait.until(() -> (SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.mapLocation));
        AtomicReference<GoogleMap> shown = new AtomicReference<>();
        map.getMapAsync(shown::set);
        GoogleMap googleMap = Wait.until(() -> shown.get() != null && !shown.get().getMarkers().isEmpty() ? shown.get() : null);
        assertEquals("Bus 1 (Route A)", googleMap.getMarkers().get(0).getTitle());
        assertEquals("Near School Gate,  Speed 30 km/h", googleMap.getMarkers().get(0).getSnippet());
    }
}
