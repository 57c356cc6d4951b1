/*
 * Breaks a display name into sort tokens using ICU's transliterator. tokenize walks the string one
 * char at a time and buffers every char that is neither Han nor whitespace. A Han char or
 * whitespace flushes that buffer through addLatin as one LATIN token, and each Han char becomes
 * its own PINYIN token. getInstance hands out one shared instance.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a name into tokens for sorting: each Chinese character becomes a PINYIN token with its
 * reading in upper case, other text runs become LATIN tokens; whitespace separates tokens.
 */
public class PinyinHelper {

    public static class PinyinToken {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        public String source;
        public String pinyin;
    }

    private static PinyinHelper instance;

    /**
     * The chain first turns Han characters into accented Latin and then folds that to plain ASCII,
     * so readings lose their tone marks before being upper-cased.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * Example: "张 Ab c" gives PINYIN ZHANG, then LATIN "Ab" (flushed by the second space), then
     * LATIN "c" (flushed after the loop). LATIN tokens keep their case, and an empty input gives
     * an empty list.
     */
    public ArrayList<PinyinToken> tokenize(String input) {
        ArrayList<PinyinToken> tokens = new ArrayList<>();
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            boolean han = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
            if (han || Character.isWhitespace(c)) {
                addLatin(tokens, latin);
            }
            if (han) {
                PinyinToken token = new PinyinToken();
                token.type = PinyinToken.PINYIN;
                token.source = String.valueOf(c);
                token.pinyin = transliterator.transliterate(token.source).toUpperCase();
                tokens.add(token);
            } else if (!Character.isWhitespace(c)) {
                latin.append(c);
            }
        }
        addLatin(tokens, latin);
        return tokens;
    }

    private void addLatin(ArrayList<PinyinToken> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            PinyinToken token = new PinyinToken();
            token.type = PinyinToken.LATIN;
            token.source = latin.toString();
            token.pinyin = token.source;
            tokens.add(token);
            latin.setLength(0);
        }
    }
}
