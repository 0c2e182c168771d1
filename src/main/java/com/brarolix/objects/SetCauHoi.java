/*
 * Builds one quiz from the local database: SOCAUHOI rounds, each with two randomly drawn
 * categories and one question for each. taoCauHoi opens MySqlite, fills chude and cauhoi round by
 * round and closes the database with recycle before returning. Callers then read both public
 * arrays, each of shape [SOCAUHOI][2].
 */
package com.brarolix.objects;

import android.content.Context;

import com.brarolix.utils.MySqlite;

import java.util.ArrayList;
import java.util.Random;

public class SetCauHoi {
	public static final int SOCAUHOI = 8;
	public CauHoi[][] cauhoi;
	public ChuDe[][] chude;

	public void taoCauHoi(Context context) {
		MySqlite sql = new MySqlite(context);
		int z = 0;
		boolean bbreak = true;
		Random r = new Random();
		cauhoi = new CauHoi[SOCAUHOI][];
		chude = new ChuDe[SOCAUHOI][];
		ArrayList<ChuDe> _chude = sql.getAllChuDe();
		for (int i = 0; i < SOCAUHOI; i++) {
			cauhoi[i] = new CauHoi[2];
			chude[i] = new ChuDe[2];
			int j = 0;
			while (j < 2) {
				// Redraws until the pick is a different object from every category in earlier
				// rounds and, in the second slot, from the first. The loop can only finish if the
				// list holds at least 2*SOCAUHOI entries, and an empty list makes nextInt throw.
				chude[i][j] = _chude.get(r.nextInt(_chude.size()));
				// loại trùng lặp
				while (true) {
					bbreak = true;
					for (z = 0; z < i; z++) {
						if (chude[i][j] == chude[z][0]
								|| chude[i][j] == chude[z][1]) {
							chude[i][j] = _chude.get(r.nextInt(_chude.size()));
							bbreak = false;
							break;
						}
					}
					if (j == 1 && chude[i][0] == chude[i][1]) {
						chude[i][j] = _chude.get(r.nextInt(_chude.size()));
						bbreak = false;
					}

					if (bbreak) {
						j++;
						break;
					}
				}
			}

			// Searches outward from level i: for round 2 it tries levels 2, 2, 1, 3, 0, 4 and so
			// on up to 8. Negative levels match nothing, and the slot stays null if all fourteen
			// lookups fail.
			for (z = 0; z < 7; z++) {
				cauhoi[i][0] = sql.getCauHoi(chude[i][0].getId(), i - z);
				if (cauhoi[i][0] != null) {
					break;
				}
				cauhoi[i][0] = sql.getCauHoi(chude[i][0].getId(), i + z);
				if (cauhoi[i][0] != null) {
					break;
				}
			}

			for (z = 0; z < 7; z++) {
				cauhoi[i][1] = sql.getCauHoi(chude[i][1].getId(), i - z);
				if (cauhoi[i][1] != null) {
					break;
				}
				cauhoi[i][1] = sql.getCauHoi(chude[i][1].getId(), i + z);
				if (cauhoi[i][1] != null) {
					break;
				}
			}
		}
		sql.recycle();
	}
}
