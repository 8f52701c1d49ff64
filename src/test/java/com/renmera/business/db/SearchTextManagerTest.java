package com.renmera.business.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.exhibition.Exhibition;
import com.renmera.business.db.exhibition.ExhibitionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The search history and the booth reminder records kept in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class SearchTextManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeHelper() {
        OpenHelperManager.releaseHelper();
    }

    private static SearchText search(String text, String type) {
        SearchText searchText = new SearchText();
        searchText.setText(text);
        searchText.setType(type);
        return searchText;
    }

    @Test
    public void historyKeepsOneEntryPerTextNewestFirst() throws Exception {
        SearchTextManager manager = SearchTextManager.getInstance(context);
        manager.insertSearch(search("瑜伽", "course"));
        Thread.sleep(5);
        manager.insertSearch(search("单车", "course"));
        manager.insertSearch(search("瑜伽", "course"));
        manager.insertSearch(search("瑜伽", "store"));

        List<SearchText> courses = manager.getAllSearchByType("course");
        assertEquals(2, courses.size());
        assertEquals("单车", courses.get(0).getText());
        assertEquals("瑜伽", courses.get(1).getText());

        manager.deleteAllSearch("course");
        assertEquals(0, manager.getAllSearchByType("course").size());
        assertEquals(1, manager.getAllSearchByType("store").size());
    }

    @Test
    public void boothReminderIsFoundByItsCodesAndDate() {
        ExhibitionManager manager = ExhibitionManager.getInstance(context);
        Exhibition shown = new Exhibition();
        shown.setSceneCode("home");
        shown.setBoothCode("b1");
        shown.setPositionCode("p1");
        shown.setRemindType("1");
        shown.setRemindDate("20261215");
        manager.insertExhibition(shown);
        manager.insertExhibition(shown);

        assertEquals("20261215", manager.getExhibitionWithDate(shown).getRemindDate());
        Exhibition nextDay = new Exhibition();
        nextDay.setSceneCode("home");
        nextDay.setBoothCode("b1");
        nextDay.setPositionCode("p1");
        nextDay.setRemindType("1");
        nextDay.setRemindDate("20261216");
        assertEquals(null, manager.getExhibitionWithDate(nextDay));
        assertEquals("20261215", manager.getExhibitionByCodeWithoutData(nextDay).getRemindDate());
    }
}
