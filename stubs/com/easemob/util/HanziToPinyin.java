// Stand-in for the chat SDK (EaseMob): Chinese characters to pinyin tokens, through ICU's
// Han-Latin transliterator.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
	private static HanziToPinyin instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null)
			instance = new HanziToPinyin();
		return instance;
	}

	/** One token per character: target is its pinyin (or the character itself). */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null)
			return tokens;
		for (int i = 0; i < input.length(); i++) {
			String source = input.substring(i, i + 1);
			String target = transliterator.transliterate(source).trim();
			tokens.add(new Token(target.length() == 0 ? source : target));
		}
		return tokens;
	}

	public static class Token {
		public String target;

		public Token(String target) {
			this.target = target;
		}
	}
}
