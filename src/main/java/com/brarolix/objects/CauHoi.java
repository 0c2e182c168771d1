/*
 * Plain holder for a question's numeric Id and Content text, through getters and setters.
 */
package com.brarolix.objects;

public class CauHoi {

	private int Id;
	private String Content;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
