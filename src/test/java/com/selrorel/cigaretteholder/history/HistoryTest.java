/*
 * Exercises the history list opened from the main drawer, the history detail, and HistoryFragment
 * inside a small host activity, with TestSupport's server started before each test. storeDay
 * inserts a fixed record for a chosen day, so list counts, shown text and the record passed to the
 * detail are known in advance. Several views are looked up by raw numeric ids, used as they stand.
 * The detail tests cover the day's numbers, the sweep and the tap-to-swap of its two layouts, the
 * Chinese date form, and finishing when no record is given. The last test drives the fragment
 * through a reload with onSelected and opens a row.
 */
package com.selrorel.cigaretteholder.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.TestSupport;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.PictureSource;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.common.service.BluetoothLeService;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.main.MainActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The history screens: the list from the drawer, the detail, the fragment in a host. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** A stored day record daysAgo days back: score (strength) 45, 3 cigarettes, rate 45.67 %, cost 12.34. */
    private static CigaretteRecord storeDay(int daysAgo) {
        // The day is today's calendar minus daysAgo, so month and year roll over correctly. The
        // month is stored 1-based from Calendar's 0-based MONTH.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        CigaretteRecord r = new CigaretteRecord();
        r.setTimeYear(c.get(Calendar.YEAR));
        r.setTimeMonth(c.get(Calendar.MONTH) + 1);
        r.setTimeDay(c.get(Calendar.DAY_OF_MONTH));
        r.setScore(45);
        r.setSmokeTimes(3);
        // Amounts are stored at a hundredfold: tar 1234 shows as 12.3mg and cost 1234 as ¥12.3 on
        // the screens tested below.
        r.setSmokeTar(1234);
        r.setFilterRate(4567);
        r.setCost(1234);
        CigaretteDao.getInstance().insertRecord(r, 1);
        return r;
    }

    /** MainActivity as the system starts it: its bindService reaches the real BluetoothLeService. */
    public static MainActivity mainActivity() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The service is set up first and its binder registered for its component, so
        // MainActivity's bind to BluetoothLeService receives this instance's binder.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, BluetoothLeService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerHistoryListsDaysCyclesSortAndOpensDetail() {
        storeDay(0);
        storeDay(3);
        // Two records, one from today and one from three days back, are stored before the main
        // screen opens, so the history list has two rows.
        MainActivity main = mainActivity();
        main.findViewById(R.id.main_drawerlayout_history).performClick();
        // The drawer's history entry starts HistoryActivity, which is then built from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();

        // With records present this view is hidden. The empty-history test shows the same id
        // visible and holding the empty tip.
        assertEquals(View.GONE, history.findViewById(2131427621).getVisibility());
        ListView list = history.listView.getRefreshableView();
        assertEquals(2, history.adapter.getCount());
        View newest = history.adapter.getView(0, null, list);
        assertEquals(history.getString(2131230770), text(newest, R.id.status));
        assertEquals("\u00a512.3", text(newest, R.id.price));
        // The older row shows its count of 3 followed by a resource string, while the newest row
        // shows a different status string.
        assertEquals("3" + history.getString(2131230773), text(history.adapter.getView(1, null, list), R.id.status));

        // The sort control cycles through three modes. One click gives mode 1 and the by-amount
        // label, and two more clicks bring it back to mode 0.
        TextView sort = (TextView) history.findViewById(2131427622);
        sort.performClick();
        assertEquals(history.getString(R.string.history_sort_item_by_amount), sort.getText().toString());
        assertEquals(1, history.adapter.getMode());
        sort.performClick();
        sort.performClick();
        assertEquals(0, history.adapter.getMode());

        // The click passes position 1, id 0 and the newest row's view. The detail then gets a
        // record under "obj", checked here only by its score of 45, and type 0.
        list.performItemClick(newest, 1, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(45, ((CigaretteRecord) detail.getSerializableExtra("obj")).getScore());
        assertEquals(0, detail.getIntExtra("type", -1));

        // Clicking this view finishes the history screen.
        history.findViewById(2131427383).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void historyWithoutRecordsShowsTheTipAndNoSortButton() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(2131427621).getVisibility());
        // The empty tip is read through the decor view, because the text() helper takes a root
        // view.
        assertEquals(history.getString(R.string.history_empty_item_tip), text(history.getWindow().getDecorView(), 2131427621));
        // With no records, the sort control is INVISIBLE rather than GONE, so it keeps its place
        // in the layout.
        assertEquals(View.INVISIBLE, history.findViewById(2131427622).getVisibility());
    }

    @Test
    public void detailShowsTheDayThenSweepsAndSwapsOnTaps() {
        CigaretteRecord day = storeDay(0);
        Intent intent = new Intent().putExtra("obj", day).putExtra("type", 0);
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals(detail.getString(R.string.m), text(root, 2131427653));
        assertEquals("12.3mg", text(root, 2131427663));
        assertEquals("3", text(root, 2131427666));
        assertEquals("45%", text(root, 2131427668));

        // Window focus is given by hand to start the detail's sweep, and the wait lasts until
        // shouldFinish is true. After that, the info layout is visible and the content layout is
        // hidden.
        detail.onWindowFocusChanged(true);
        TestSupport.waitFor(() -> detail.shouldFinish);
        assertEquals(View.VISIBLE, detail.infoLayout.getVisibility());
        assertEquals(View.INVISIBLE, detail.contentLayout.getVisibility());
        // Each tap on arc swaps which of the two layouts is visible.
        detail.arc.performClick();
        assertEquals(View.VISIBLE, detail.contentLayout.getVisibility());
        assertEquals(View.INVISIBLE, detail.infoLayout.getVisibility());
        detail.arc.performClick();
        assertEquals(View.VISIBLE, detail.infoLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChineseTheDetailDateReadsYearMonthDay() {
        CigaretteRecord day = storeDay(0);
        Intent intent = new Intent().putExtra("obj", day).putExtra("type", 0);
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
        assertEquals(day.getTimeYear() + "年" + day.getTimeMonth() + "月" + day.getTimeDay() + "日",
                text(detail.getWindow().getDecorView(), 2131427652));
        // The view that reads R.string.m in the default locale reads 适中 in Chinese.
        assertEquals("适中", text(detail.getWindow().getDecorView(), 2131427653));
    }

    @Test
    public void detailWithoutARecordFinishesAtOnce() {
        // Built without an "obj" extra, the detail has no record and finishes during setup.
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class).setup().get();
        assertTrue(detail.isFinishing());
    }

    /** A host that gives HistoryFragment what it needs (a PictureSource, a BaseActivity for AppUtils.getInstance()). */
    public static class Host extends BaseActivity implements PictureSource {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container gets id 1 so the transaction can add HistoryFragment into it by that
            // id. The tag lets the test find the fragment again.
            root.setId(1);
            setContentView(root);
            getFragmentManager().beginTransaction().add(1, new HistoryFragment(), "history").commit();
        }

        /**
         * The PictureSource methods return fixed values: no bitmap, ready, and valid.
         */
        public android.graphics.Bitmap getBitmap() {
            return null;
        }

        public boolean isReady() {
            return true;
        }

        public boolean isValid() {
            return true;
        }
    }

    @Test
    public void fragmentInAHostListsReloadsAndOpensDetail() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HistoryFragment fragment = (HistoryFragment) host.getFragmentManager().findFragmentByTag("history");
        // At first there are no records, so the adapter is empty and this view is shown.
        assertEquals(0, fragment.adapter.getCount());
        assertEquals(View.VISIBLE, host.findViewById(2131427634).getVisibility());

        storeDay(1);
        // onSelected is called after the insert, and the adapter then holds the new row. The
        // argument 999 is passed as it stands.
        fragment.onSelected(999);
        assertEquals(1, fragment.adapter.getCount());
        ListView list = fragment.listView.getRefreshableView();
        list.performItemClick(fragment.adapter.getView(0, null, list), 1, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
