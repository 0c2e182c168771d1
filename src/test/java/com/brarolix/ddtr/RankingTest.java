/*
 * Checks the Ranking screen against WithServer's server and against records saved in
 * SharedPreferences. register() signs a member up through CallWebService, saves its id and uploads
 * won and lost sums with TaskUpdateScore, which finishes at once on WithServer's inline executor.
 * row() builds a list row straight from the adapter so its texts can be read.
 */
package com.brarolix.ddtr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolix.task.TaskUpdateScore;
import com.brarolix.utils.CallWebService;
import com.brarolix.utils.EncryptData;
import com.brarolix.utils.Global;
import com.brarolix.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RankingTest extends WithServer {

	/**
	 * Asks the adapter for a fresh view at position, so rows can be read even if the ListView
	 * never laid them out.
	 */
	private View row(Ranking r, int list, int position) {
		ListView lst = r.findViewById(list);
		return lst.getAdapter().getView(position, null, lst);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String register(String name, int positive, int negative) {
		CallWebService ws = new CallWebService();
		String id = ws.memberRegister(app, EncryptData.Encrypt(Global.packageName, ws.getTimes()), name);
		Utils.saveStringInSP(app, Utils.KEY_MEMBERID, id);
		// Each call overwrites KEY_MEMBERID, so the last registered member counts as the player
		// unless a test saves another id.
		new TaskUpdateScore(app, positive, negative).execute();
		return id;
	}

	@Test
	public void uploadedSumsShowInTheServersRanking() {
		register("Minh", 1250, 30);
		idle(0);
		View row = row(Robolectric.buildActivity(Ranking.class).setup().get(), R.id.lstBangxephang, 0);
		assertEquals("Minh", text(row, R.id.item_txtRankName));
		// Sums are shown in tr, with tỉ above a thousand: 1250 reads "1 tỉ 250 tr", and the lost
		// 30 follows after the slash.
		assertEquals("1 tỉ 250 tr/ 30 tr", text(row, R.id.item_txtRankScore));
	}

	@Test
	public void onlineTableHasTopThreeIconsAndHighlightsThePlayersOwnRow() {
		register("An", 300, 100);
		register("Binh", 100, 300);
		register("Chi", 200, 200);
		register("Dung", 400, 0);
		// Id 3 goes to the third member registered, the one with 200 won and 200 lost, who sorts
		// third and gets the highlight.
		Utils.saveStringInSP(app, Utils.KEY_MEMBERID, "3");
		Ranking r = Robolectric.buildActivity(Ranking.class).setup().get();
		idle(0);
		// The order follows the won sums, highest first: 400, 300, 200, 100.
		String[] names = { "Dung", "An", "Chi", "Binh" };
		int[] icons = { R.drawable.top1, R.drawable.top2, R.drawable.top3 };
		for (int i = 0; i < 4; i++) {
			View row = row(r, R.id.lstBangxephang, i);
			assertEquals("" + (i + 1), text(row, R.id.item_txtRankLevel));
			assertEquals(names[i], text(row, R.id.item_txtRankName));
			ImageView icon = row.findViewById(R.id.item_imgRankIcon);
			// Only rows 0 to 2 show an icon, top1 to top3 in order; row 3 hides it.
			assertEquals(i < 3, icon.getVisibility() == View.VISIBLE);
			if (i < 3)
				assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			int bg = ((ColorDrawable) row.findViewById(R.id.item_llRoot).getBackground()).getColor();
			// Only the player's row gets bg_CurRank; every other row's ColorDrawable holds 0.
			assertEquals(i == 2 ? app.getColor(R.color.bg_CurRank) : 0, bg);
		}
	}

	@Test
	public void recordsTabListsLocalRecordsNewestFirstAndTabsSwitch() {
		// The two records are saved oldest first by thoigian, and the tab must list the 2000 one
		// first.
		Utils.saveStringInSP(app, "record", "[{\"thang\":120,\"roi\":80,\"thoigian\":1000},"
				+ "{\"thang\":1500,\"roi\":0,\"thoigian\":2000}]");
		Ranking r = Robolectric.buildActivity(Ranking.class).setup().get();
		r.findViewById(R.id.llThanhtich).performClick();
		assertEquals(View.VISIBLE, r.findViewById(R.id.lstThanhtich).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.lstBangxephang).getVisibility());
		assertEquals(app.getColor(R.color.bg_line_tab_unselect),
				((TextView) r.findViewById(R.id.txtThanhtich)).getCurrentTextColor());
		assertEquals("1 tỉ 500 tr/ 0 tr", text(row(r, R.id.lstThanhtich, 0), R.id.item_txtRankScore));
		assertEquals("120 tr/ 80 tr", text(row(r, R.id.lstThanhtich, 1), R.id.item_txtRankScore));
		r.findViewById(R.id.llBangxephang).performClick();
		assertEquals(View.VISIBLE, r.findViewById(R.id.lstBangxephang).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.lstThanhtich).getVisibility());
		assertEquals(app.getColor(R.color.bg_line_tab_select),
				((TextView) r.findViewById(R.id.txtThanhtich)).getCurrentTextColor());
	}
}
