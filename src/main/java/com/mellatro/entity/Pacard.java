/*
 * Holds one card source: stored settings behind getters and setters, plus public runtime fields
 * that have no columns. The stored settings are the ID, order, weight, status and name, and eight
 * weights split into automatic and manual random, bookmarked, suggest and comment values. The
 * no-argument constructor leaves every number at 0 and the name null.
 */
package com.mellatro.entity;

import com.mellatro.entity_display.MLearningfeed;

import java.util.Queue;

/**
 * A card source of the learning feed (row of the PACards table).
 * PACardStatus 1 shows it on the Cards page.
 */
public class Pacard {
	/**
	 * An int, matching the INTEGER PRIMARY KEY PACardID column.
	 */
	private int PACardID;
	private int PACardOrder;
	private int PACardWeight;
	private int PACardStatus;
	private String PACardName;

	private int RandomWeightAuto;
	private int BookmarkedWeightAuto;
	private int SuggestWeightAuto;
	private int CommentWeightAuto;
	private int RandomWeightManual;
	private int BookmarkedWeightManual;
	private int SuggestWeightManual;
	private int CommentWeightManual;

	/* runtime: weight and cumulative probability, and the prepared cards */
	public float hs;
	public float xs;
	/**
	 * Null until assigned, since neither constructor creates the queue.
	 */
	public Queue<MLearningfeed> list_item;

	public Pacard() {
	}

	/**
	 * Sets status to 1 and leaves all eight per-kind weights at 0; the weight argument goes to
	 * PACardWeight only.
	 */
	public Pacard(int pacardID, int order, int weight, String name) {
		PACardID = pacardID;
		PACardOrder = order;
		PACardWeight = weight;
		PACardName = name;
		PACardStatus = 1;
	}

	public int getPACardID() {
		return PACardID;
	}

	public void setPACardID(int id) {
		PACardID = id;
	}

	public int getPACardOrder() {
		return PACardOrder;
	}

	public void setPACardOrder(int order) {
		PACardOrder = order;
	}

	public int getPACardWeight() {
		return PACardWeight;
	}

	public void setPACardWeight(int weight) {
		PACardWeight = weight;
	}

	public int getPACardStatus() {
		return PACardStatus;
	}

	public void setPACardStatus(int status) {
		PACardStatus = status;
	}

	public String getPACardName() {
		return PACardName;
	}

	public void setPACardName(String name) {
		PACardName = name;
	}

	public int getRandomWeightAuto() {
		return RandomWeightAuto;
	}

	public void setRandomWeightAuto(int w) {
		RandomWeightAuto = w;
	}

	public int getBookmarkedWeightAuto() {
		return BookmarkedWeightAuto;
	}

	public void setBookmarkedWeightAuto(int w) {
		BookmarkedWeightAuto = w;
	}

	public int getSuggestWeightAuto() {
		return SuggestWeightAuto;
	}

	public void setSuggestWeightAuto(int w) {
		SuggestWeightAuto = w;
	}

	public int getCommentWeightAuto() {
		return CommentWeightAuto;
	}

	public void setCommentWeightAuto(int w) {
		CommentWeightAuto = w;
	}

	public int getRandomWeightManual() {
		return RandomWeightManual;
	}

	public void setRandomWeightManual(int w) {
		RandomWeightManual = w;
	}

	public int getBookmarkedWeightManual() {
		return BookmarkedWeightManual;
	}

	public void setBookmarkedWeightManual(int w) {
		BookmarkedWeightManual = w;
	}

	public int getSuggestWeightManual() {
		return SuggestWeightManual;
	}

	public void setSuggestWeightManual(int w) {
		SuggestWeightManual = w;
	}

	public int getCommentWeightManual() {
		return CommentWeightManual;
	}

	public void setCommentWeightManual(int w) {
		CommentWeightManual = w;
	}
}
