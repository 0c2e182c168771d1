/*
 * Checks the bundled question data through Robolectric, both through a SetCauHoi draw and through
 * MySqlite's per-topic, per-level queries. The first test has SetCauHoi fill its chude and cauhoi
 * tables, then looks up each chosen question's level with raw SQL. The second walks every topic
 * from getAllChuDe and checks what getCauHoi and getCauTraLoi return at each level.
 */
package com.brarolix.ddtr;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarolix.objects.CauHoi;
import com.brarolix.objects.CauTraLoi;
import com.brarolix.objects.ChuDe;
import com.brarolix.objects.SetCauHoi;
import com.brarolix.utils.MySqlite;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void eightRoundsGetTwoTopicsEachAllDifferentWithAQuestionEach() {
		SetCauHoi set = new SetCauHoi();
		set.taoCauHoi(app);
		SQLiteDatabase db = new MySqlite(app).mSqlDatabase;
		Set<Integer> topics = new HashSet<Integer>();
		for (int i = 0; i < SetCauHoi.SOCAUHOI; i++) {
			for (int j = 0; j < 2; j++) {
				topics.add(set.chude[i][j].getId());
				assertNotNull(set.cauhoi[i][j].getContent());
				// level i when the topic has one (1 to 5 here), else the nearest
				Cursor c = db.rawQuery("SELECT level FROM Question WHERE Id = ?",
						new String[] { "" + set.cauhoi[i][j].getId() });
				c.moveToFirst();
				// The expected level clamps the round index into 1 to 5: round 0 wants 1, rounds 1
				// to 5 want their own index, and rounds 6 and 7 want 5.
				assertEquals(Math.max(1, Math.min(i, 5)), c.getInt(0));
				c.close();
			}
		}
		assertEquals(16, topics.size());
	}

	@Test
	public void everyTopicHasQuestionsAtEachLevelWithFourAnswersOneRight() {
		MySqlite sql = new MySqlite(app);
		for (ChuDe topic : sql.getAllChuDe()) {
			for (int level = 1; level <= 5; level++) {
				CauHoi q = sql.getCauHoi(topic.getId(), level);
				int right = 0;
				for (CauTraLoi a : sql.getCauTraLoi(q.getId()))
					right += a.getIsAnswer();
				assertEquals(4, sql.getCauTraLoi(q.getId()).size());
				assertEquals(1, right);
			}
		}
	}
}
