/*
 * Covers a coach's school picker: a grid of all school types with the coach's own ones checked,
 * saving a selection, proposing a new type, and the rule that only coaches see the entry. Expected
 * states are read straight from backend tables through `rows`. The `picks` helper collects the
 * ftid values that coachflows links to a uid. `schools` waits until the grid has drawn its four
 * cells before returning, so every lookup by name sees loaded data.
 */
package com.britedex.account;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.activity.AddSchoolActivity;
import com.britedex.activity.MainActivity;
import com.britedex.activity.MySchoolsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B14 a coach's yoga schools, B15 proposing a new one. */
public class SchoolsTest extends AccountTestCase {

	private MySchoolsActivity schools() throws Exception {
		Activity screen = openFromMine("我的流派");
		assertTrue(screen instanceof MySchoolsActivity);
		final GridView grid = (GridView) screen.findViewById(R.id.school_gridviews);
		// The grid fills from a request that finishes later; each school name the tests look up
		// must be among these four cells.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == 4;
			}
		});
		return (MySchoolsActivity) screen;
	}

	/**
	 * Searches only the cells drawn so far, matching the label text; a name not drawn fails the
	 * test.
	 */
	private static CheckBox school(Activity screen, String name) {
		GridView grid = (GridView) screen.findViewById(R.id.school_gridviews);
		for (int i = 0; i < grid.getChildCount(); i++) {
			CheckBox box = (CheckBox) grid.getChildAt(i).findViewById(R.id.tv_school);
			if (name.equals(box.getText().toString())) {
				return box;
			}
		}
		throw new AssertionError("no " + name);
	}

	/**
	 * Returns an empty list when the uid has no rows, which the test for a new coach relies on.
	 */
	private List<String> picks(String uid) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Map<String, Object> row : rows("coachflows")) {
			if (uid.equals(row.get("uid"))) {
				ids.add((String) row.get("ftid"));
			}
		}
		return ids;
	}

	@Test
	public void coachMarksHisSchoolsAndAddsOne() throws Exception {
		loginAs("2001", "3", "13900000001");
		List<String> before = picks("2001");
		MySchoolsActivity screen = schools();
		for (Map<String, Object> type : rows("flowtypes")) {
			String name = (String) type.get("ftname");
			// Each box must be checked exactly when the coach already holds that type; the type's
			// name is the failure message.
			assertEquals(name, before.contains(type.get("ftid")), school(screen, name).isChecked());
		}
		CheckBox flow = school(screen, "流瑜伽");
		assertFalse(flow.isChecked());
		flow.performClick();
		// The title bar action sends the checked set to the server.
		tap(screen, R.id.tv_titlecomment);
		waitForToast("修改成功");
		List<String> after = picks("2001");
		assertTrue(after.contains("3"));
		// Saving adds type 3 without dropping any type held before.
		assertTrue(after.containsAll(before));
	}

	@Test
	public void schoolsAreOnlyOnACoachsMinePage() throws Exception {
		// Registers with role "4", which must not get the schools entry on the mine page.
		registerAndLogin("13755556666", "4");
		MainActivity main = start(MainActivity.class);
		tap(main, R.id.rb_tab_mine);
		// Titles are read as the text of each child, so every entry in this layout must be a
		// TextView.
		LinearLayout entries = (LinearLayout) main.findViewById(R.id.ll_mine_entries);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < entries.getChildCount(); i++) {
			titles.add(((TextView) entries.getChildAt(i)).getText().toString());
		}
		assertTrue(titles.contains("我的资料"));
		assertTrue(titles.contains("设置"));
		assertFalse(titles.contains("我的流派"));
	}

	@Test
	public void newCoachMustPickAtLeastOneSchool() throws Exception {
		String uid = registerAndLogin("13755557777", "3");
		MySchoolsActivity screen = schools();
		// Saving with nothing checked is refused on the screen and leaves no coachflows rows for
		// this user.
		tap(screen, R.id.tv_titlecomment);
		assertEquals("请至少选择一个流派", ShadowToast.getTextOfLatestToast());
		assertTrue(picks(uid).isEmpty());
	}

	@Test
	public void coachProposesANewSchool() throws Exception {
		String uid = registerAndLogin("13755558888", "3");
		MySchoolsActivity screen = schools();
		tap(screen, R.id.rl_other);
		Activity add = follow(screen);
		assertTrue(add instanceof AddSchoolActivity);
		type(add, R.id.editText_schoolname, "空中瑜伽");
		tap(add, R.id.rl_apply);
		// This dialog button cancels the application, so no flowapps row is written.
		tapDialog(R.id.btn_soft_up_ok);
		assertTrue(rows("flowapps").isEmpty());
		tap(add, R.id.rl_apply);
		// Confirming sends the application; the screen finishes after the success toast.
		confirmDialog();
		waitForToast("申请已提交，等待审核");
		assertTrue(add.isFinishing());
		Map<String, Object> app = rows("flowapps").get(0);
		assertEquals(uid, app.get("uid"));
		assertEquals("空中瑜伽", app.get("ftname"));
	}

	@Test
	public void schoolUncheckedBeforeTheGridRedrawsIsNotSent() throws Exception {
		loginAs("2001", "3", "13900000001");
		assertTrue(picks("2001").contains("2"));
		MySchoolsActivity screen = schools();
		CheckBox yin = school(screen, "阴瑜伽");
		assertTrue(yin.isChecked());
		yin.performClick();
		GridView grid = (GridView) screen.findViewById(R.id.school_gridviews);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		// Waits for the redraw before the box is looked up again.
		settle(300);
		assertFalse(school(screen, "阴瑜伽").isChecked());
		tap(screen, R.id.tv_titlecomment);
		waitForToast("修改成功");
		// Type 2 is gone while type 1 remains, so only the unchecked school was removed.
		assertFalse(picks("2001").contains("2"));
		assertTrue(picks("2001").contains("1"));
	}
}
