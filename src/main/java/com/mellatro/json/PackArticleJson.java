/*
 * Pairs one Pack with its list of Article entries.
 */
package com.mellatro.json;

import com.mellatro.entity.Article;

import java.util.ArrayList;

public class PackArticleJson {
	public Pack pack;
	public ArrayList<Article> mArticleHandler;
}
