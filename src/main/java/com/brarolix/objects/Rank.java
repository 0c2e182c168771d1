/*
 * Plain data holder for one row of a score ranking: the position, the member's device id, name,
 * email and phone, the positive and negative score counts and the member score id, each behind a
 * getter and setter that do no checks.
 */
package com.brarolix.objects;

public class Rank {

	/**
	 * The field shares the class name, so in setRank the bare name Rank refers to this field and
	 * the assignment stores the argument.
	 */
	private int Rank;
	private String Device_Id;
	private String Name;
	private String Email;
	private String Phone;
	private int ScorePositive;
	private int ScoreNegative;
	private int MemberScore_Id;

	public int getRank() {
		return Rank;
	}

	public void setRank(int rank) {
		Rank = rank;
	}

	public String getDevice_Id() {
		return Device_Id;
	}

	public void setDevice_Id(String device_Id) {
		Device_Id = device_Id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public int getScorePositive() {
		return ScorePositive;
	}

	public void setScorePositive(int scorePositive) {
		ScorePositive = scorePositive;
	}

	public int getScoreNegative() {
		return ScoreNegative;
	}

	public void setScoreNegative(int scoreNegative) {
		ScoreNegative = scoreNegative;
	}

	public int getMemberScore_Id() {
		return MemberScore_Id;
	}

	public void setMemberScore_Id(int memberScore_Id) {
		MemberScore_Id = memberScore_Id;
	}
}
