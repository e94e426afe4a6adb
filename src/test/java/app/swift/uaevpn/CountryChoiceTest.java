/*
 * Robolectric tests for choosing a location. openList taps the location row on a fresh
 * HomeActivity and checks that a CountryActivity was requested. It then builds that activity from
 * the same intent and idles the looper so the loader posted in onCreate fills the list. The tests
 * read row view holders to check names, flags and badges. They also check that picking a row saves
 * the country and shows it on home, and that the up arrow closes the list. Position 0 is the
 * default row, and the resource entries follow it.
 */
package app.swift.uaevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PrefsHelper;
import app.swift.uaevpn.ui.CountryActivity;
import app.swift.uaevpn.ui.HomeActivity;
import app.vpn.apps.LocationListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryChoiceTest extends AppTestBase {
    private HomeActivity home;

    /** The user taps the location row on home; the location list opens and loads. */
    private CountryActivity openList() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.countryLayout.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), next.getComponent().getClassName());
        CountryActivity list = Robolectric.buildActivity(CountryActivity.class, next).setup().get();
        // Idling runs the CountryLoader that onCreate posted; until then the adapter has no rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static LocationListAdapter.LocationViewHolder row(CountryActivity list, int position) {
        RecyclerView view = list.findViewById(R.id.recycler);
        // RecyclerView only creates holders for rows that have been laid out, so the list is
        // measured and laid out in a 480 by 2000 box first. findViewHolderForAdapterPosition
        // returns null for rows outside that box.
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return (LocationListAdapter.LocationViewHolder) view.findViewHolderForAdapterPosition(position);
    }

    private static int drawableOf(ImageView image) {
        // Reads the resource id Robolectric recorded when the drawable was created, so images
        // compare as R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingACountryShowsItOnHome() {
        CountryActivity list = openList();
        // Five rows means the default row plus four resource entries.
        assertEquals(5, list.adapter.getItemCount());
        // Position 2 is the second resource entry, because position 0 holds the default row.
        row(list, 2).itemView.performClick();
        assertEquals("United States", PrefsHelper.getCountry().getName());
        // home is kept from openList, so its views can be checked without reopening it.
        assertEquals("United States", home.countryName.getText().toString());
        assertEquals(R.drawable.flag_us, drawableOf(home.countryFlag));
        assertTrue(list.isFinishing());
    }

    @Test
    public void rowsShowFreeAndVipBadges() {
        CountryActivity list = openList();
        assertEquals("", row(list, 0).nameText.getText().toString());
        // The default row uses ic_auto, the same drawable loadCountries falls back to for a
        // missing flag.
        assertEquals(R.drawable.ic_auto, drawableOf(row(list, 0).flagImage));
        // Position 1 has a country_free value of 1 and gets the free badge. Germany at position 3
        // has another value and gets the VIP badge.
        assertEquals(R.drawable.ic_server_list_free, drawableOf(row(list, 1).statusImage));
        assertEquals("Germany", row(list, 3).nameText.getText().toString());
        assertEquals(R.drawable.ic_server_list_vip, drawableOf(row(list, 3).statusImage));
    }

    @Test
    public void backArrowClosesTheList() {
        CountryActivity list = openList();
        // android.R.id.home is the menu id of the toolbar's up arrow.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
