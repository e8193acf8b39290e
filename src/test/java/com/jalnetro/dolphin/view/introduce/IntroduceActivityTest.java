/*
 * Robolectric tests for the intro slideshow activity. `start` builds the intent, runs the activity
 * through setup and drains the main looper. `select` pages the ViewPager, and `assertDoneShown`
 * checks the swap between the Done button and the page indicator. The tests then read the row
 * stored under view version 3 in the greenDAO session.
 */
package com.jalnetro.dolphin.view.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.db.greendao.gen.DbViewVersionBeanDao;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;
import com.jalnetro.dolphin.view.splash.bean.DbViewVersionBean;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {
    private static final String IMAGE_1 = "http://misc.vendor.example/1.png";
    private static final String IMAGE_2 = "http://misc.vendor.example/2.png";

    // Started as the splash starts it: the version answer as a Serializable extra.
    private static IntroduceActivity start(String images) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroduceActivity.class);
        if (images != null) {
            // The JSON fixes viewVersion at 3, which is the key later passed to `dao().load(3L)`.
            // `images` is spliced in raw, so callers pass quoted, comma-separated URLs.
            String json = "{\"version\":\"1.1.0\",\"code\":2,\"android\":{\"isForced\":false,\"url\":\"http://x/a.apk\"},"
                    + "\"viewVersion\":3,\"images\":[" + images + "]}";
            intent.putExtra(VersionUpdateBean.class.getSimpleName(), new Gson().fromJson(json, VersionUpdateBean.class));
        }
        IntroduceActivity activity = Robolectric.buildActivity(IntroduceActivity.class, intent).setup().get();
        // Draining the main looper runs any work posted during setup before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DbViewVersionBeanDao dao() {
        return ApplicationComponent.Instance.get().getGreenDaoSession().getDbViewVersionBeanDao();
    }

    private static void select(IntroduceActivity activity, int item) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(item);
        // Idling again lets the page-change handling run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The two views trade places: shown means Done is VISIBLE and the indicator is INVISIBLE,
     * which keeps its space; otherwise Done is GONE and the indicator is VISIBLE.
     */
    private static void assertDoneShown(IntroduceActivity activity, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, activity.findViewById(R.id.done).getVisibility());
        assertEquals(shown ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.indicator_container).getVisibility());
    }

    @Test
    public void slidesThenDoneRecordsTheShownIntroAndFinishes() {
        IntroduceActivity activity = start("\"" + IMAGE_1 + "\",\"" + IMAGE_2 + "\"");
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        select(activity, 1);
        activity.findViewById(R.id.done).performClick();

        assertTrue(activity.isFinishing());
        // The row is keyed by the bean's viewVersion, which is 3 in `start`'s JSON.
        DbViewVersionBean stored = dao().load(3L);
        assertEquals(Boolean.TRUE, stored.getHasIntroduceShow());
        assertEquals(Arrays.asList(IMAGE_1, IMAGE_2), stored.getImageListArray());
    }

    @Test
    public void doneReplacesTheIndicatorOnlyOnTheLastSlide() {
        IntroduceActivity two = start("\"" + IMAGE_1 + "\",\"" + IMAGE_2 + "\"");
        assertDoneShown(two, false);
        select(two, 1);
        assertDoneShown(two, true);
        select(two, 0);
        assertDoneShown(two, false);

        // A single slide is the last one: without Done the intro could not be left.
        assertDoneShown(start("\"" + IMAGE_1 + "\""), true);
    }

    @Test
    public void withoutABeanItFinishesAtOnceAndStoresNothing() {
        // `start(null)` adds no extra, and a count of 0 shows that no row was written.
        assertTrue(start(null).isFinishing());
        assertEquals(0, dao().count());
    }
}
