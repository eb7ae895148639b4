package com.mellatro.entity;

/**
 * A memo (row of the Notes table). NoteContent holds the text, the drawing
 * as JSON, or the file name of the photo / voice record, by NoteType.
 * mark 1 pins the memo on the Cards page.
 */
public class Note {
	private String NoteID;
	private String NoteName;
	private String NoteContent;
	private int NoteType;

	/**
	 * Public, yet also read and set through getMark and setMark.
	 */
	public int mark;
	/**
	 * Seconds, set by NoteHandler on each save; there is no setter for it.
	 */
	public int bookmarkTime;

	public String getNoteID() {
		return NoteID;
	}

	public void setNoteID(String noteID) {
		NoteID = noteID;
	}

	public String getNoteName() {
		return NoteName;
	}

	public void setNoteName(String noteName) {
		NoteName = noteName;
	}

	public String getNoteContent() {
		return NoteContent;
	}

	public void setNoteContent(String noteContent) {
		NoteContent = noteContent;
	}

	public int getNoteType() {
		return NoteType;
	}

	public void setNoteType(int noteType) {
		NoteType = noteType;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}
}
