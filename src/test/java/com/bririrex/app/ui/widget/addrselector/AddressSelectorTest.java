/*
 * Drives an AddressSelector through its three levels by tapping its list, the child at index 1,
 * and its tabs, in the row at index 0. Each tap tells the item listener the chosen entry and its
 * level. The test's listener answers by handing the selector the next level's list through
 * setCities. A tap at level 2 also passes the whole address to the select listener. The second
 * test sets no item listener, so the next level stays empty, and tapping the first tab brings the
 * province list back.
 */
package com.bririrex.app.ui.widget.addrselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.bririrex.app.sdk.bz.devnet.model.AreaInfo;
import com.bririrex.app.sdk.bz.devnet.model.CityInfo;
import com.bririrex.app.sdk.bz.devnet.model.ProvinceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The SIM business screen's address choice: province, then city, then area. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressSelectorTest {

    private static ListView list(AddressSelector selector) {
        return (ListView) selector.getChildAt(1);
    }

    private static void tap(ListView list, int position) {
        // No view is passed, and the position doubles as the id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void eachChoiceOpensTheNextLevelAndTheLastGivesTheAddress() {
        AddressSelector selector = new AddressSelector(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<String>();
        // getCityName gives the name for each level's type: province, city and area.
        selector.setOnItemClickListener((s, addr, level) -> {
            events.add(level + ":" + addr.getCityName());
            if (level == 0) {
                // A spell header with the letter H goes first, so the city sits at position 1.
                CityInfo header = new CityInfo();
                header.isSpellHeader = true;
                header.firstLetter = 'H';
                CityInfo city = new CityInfo();
                city.cityName = "Hangzhou";
                List<CityInfo> cities = new ArrayList<CityInfo>();
                cities.add(header);
                cities.add(city);
                s.setCities(cities);
            } else if (level == 1) {
                AreaInfo area = new AreaInfo();
                area.countyName = "Xihu";
                List<AreaInfo> areas = new ArrayList<AreaInfo>();
                areas.add(area);
                s.setCities(areas);
            }
        });
        selector.setOnAddrSelectListener(value -> events.add("value:" + value));
        ProvinceInfo province = new ProvinceInfo();
        province.provinceName = "Zhejiang";
        List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();
        provinces.add(province);
        selector.setCities(provinces);

        tap(list(selector), 0);
        assertEquals(1, selector.getCurrentIndex());
        // A letter header is no choice.
        assertTrue(!list(selector).getAdapter().isEnabled(0));
        // Position 1 is the city, since position 0 holds the header.
        tap(list(selector), 1);
        // The only area, at level 2.
        tap(list(selector), 0);

        // The item listener also hears the last level, and only then does the select listener get
        // the three names joined with no separator.
        assertEquals(List.of("0:Zhejiang", "1:Hangzhou", "2:Xihu", "value:ZhejiangHangzhouXihu"), events);
    }

    @Test
    public void anEarlierTabGoesBackToItsLevel() {
        AddressSelector selector = new AddressSelector(RuntimeEnvironment.getApplication());
        ProvinceInfo province = new ProvinceInfo();
        province.provinceName = "Zhejiang";
        List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();
        provinces.add(province);
        selector.setCities(provinces);
        tap(list(selector), 0);
        // No listener supplied cities, so level 1 is empty.
        assertEquals(0, list(selector).getAdapter().getCount());

        View firstTab = ((android.view.ViewGroup) selector.getChildAt(0)).getChildAt(0);
        firstTab.performClick();
        assertEquals(0, selector.getCurrentIndex());
        assertEquals(1, list(selector).getAdapter().getCount());
    }
}
