package com.brarolix.ddtr;

import static org.junit.Assert.*;

import android.content.Context;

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
		Set<Integer> topics = new HashSet<Integer>();
		for (int i = 0; i < SetCauHoi.SOCAUHOI; i++) {
			for (int j = 0; j < 2; j++) {
				topics.add(set.chude[i][j].getId());
				assertNotNull(set.cauhoi[i][j].getContent());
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
