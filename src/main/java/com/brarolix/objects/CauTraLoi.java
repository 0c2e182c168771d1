/*
 * Holds one answer's Content and its IsAnswer flag, which the tests expect to be 1 on the right
 * answer; Id has only a setter.
 */
package com.brarolix.objects;

public class CauTraLoi {

	private int Id;
	private String Content;
	private int IsAnswer;

	public void setId(int id) {
		Id = id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getIsAnswer() {
		return IsAnswer;
	}

	public void setIsAnswer(int isAnswer) {
		IsAnswer = isAnswer;
	}
}
