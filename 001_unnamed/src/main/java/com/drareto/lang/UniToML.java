package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;
import unnamed.Transliterator;

public class UniToML implements Transliterator {
    public String glyphs[] = new String[112];
    public String conjunctCodes[] = new String[62];
    public String conjuncts[] = new String[62];

    public static final int HEIGHT = 18;

    public UniToML() {
        conjuncts = new String[62];
        int i = 0;
        glyphs[i++] = "?";
        glyphs[i++] = "ö";
        glyphs[i++] = "ö";
        glyphs[i++] = "£";
        glyphs[i++] = "?";
        glyphs[i++] = "¥";
        glyphs[i++] = "¦";
        glyphs[i++] = "§";
        glyphs[i++] = "§ì";
        glyphs[i++] = "©";
        glyphs[i++] = "©ì";
        glyphs[i++] = "`";
        glyphs[i++] = "`";
        glyphs[i++] = "¯";
        glyphs[i++] = "®";
        glyphs[i++] = "¯";
        glyphs[i++] = "°";
        glyphs[i++] = "²Þ";
        glyphs[i++] = "²";
        glyphs[i++] = "²Þ";
        glyphs[i++] = "²ì";
        glyphs[i++] = "µ";
        glyphs[i++] = "¶";
        glyphs[i++] = "·";
        glyphs[i++] = "¸";
        glyphs[i++] = "¹";
        glyphs[i++] = "º";
        glyphs[i++] = "»";
        glyphs[i++] = "¼";
        glyphs[i++] = "½";
        glyphs[i++] = "¾";
        glyphs[i++] = "¿";
        glyphs[i++] = "À";
        glyphs[i++] = "Á";
        glyphs[i++] = "Â";
        glyphs[i++] = "Ã";
        glyphs[i++] = "Ä";
        glyphs[i++] = "Å";
        glyphs[i++] = "Æ";
        glyphs[i++] = "Ç";
        glyphs[i++] = "È";
        glyphs[i++] = "È";
        glyphs[i++] = "É";
        glyphs[i++] = "Ë";
        glyphs[i++] = "Ì";
        glyphs[i++] = "Í";
        glyphs[i++] = "Î";
        glyphs[i++] = "Ï";
        glyphs[i++] = "ø";
        glyphs[i++] = "ù";
        glyphs[i++] = "Ü";
        glyphs[i++] = "{";
        glyphs[i++] = "Ý";
        glyphs[i++] = "Õ";
        glyphs[i++] = "Ö";
        glyphs[i++] = "×";
        glyphs[i++] = "Ø";
        glyphs[i++] = "Ù";
        glyphs[i++] = "?";
        glyphs[i++] = "?";
        glyphs[i++] = "";
        glyphs[i++] = "";
        glyphs[i++] = "Þ";
        glyphs[i++] = "ß";
        glyphs[i++] = "à";
        glyphs[i++] = "á";
        glyphs[i++] = "â";
        glyphs[i++] = "ã";
        glyphs[i++] = "ã";
        glyphs[i++] = "ç";
        glyphs[i++] = "æ";
        glyphs[i++] = "ç";
        glyphs[i++] = "ææ";
        glyphs[i++] = "ç";
        glyphs[i++] = "æ";
        glyphs[i++] = "ç";
        glyphs[i++] = "ì";
        glyphs[i++] = "í";
        glyphs[i++] = "?";
        glyphs[i++] = "?";
        glyphs[i++] = "©ìö";
        glyphs[i++] = "?";
        glyphs[i++] = "?";
        glyphs[i++] = "?";
        glyphs[i++] = "?";
        glyphs[i++] = "?";
        glyphs[i++] = "?";
        glyphs[i++] = "ì";
        glyphs[i++] = "µ";
        glyphs[i++] = "¶";
        glyphs[i++] = "·";
        glyphs[i++] = "¼";
        glyphs[i++] = "Á";
        glyphs[i++] = "Â";
        glyphs[i++] = "Ë";
        glyphs[i++] = "Ï";
        glyphs[i++] = "`";
        glyphs[i++] = "`";
        glyphs[i++] = "ã";
        glyphs[i++] = "ã";
        glyphs[i++] = "D";
        glyphs[i++] = "D";
        glyphs[i++] = "0";
        glyphs[i++] = "1";
        glyphs[i++] = "2";
        glyphs[i++] = "3";
        glyphs[i++] = "4";
        glyphs[i++] = "5";
        glyphs[i++] = "6";
        glyphs[i++] = "7";
        glyphs[i++] = "8";
        glyphs[i++] = "9";
        i = 0;
        conjunctCodes[i++] = "A";
        conjunctCodes[i++] = "f";
        conjunctCodes[i++] = "P";
        conjunctCodes[i++] = "u";
        conjunctCodes[i++] = "o";
        conjunctCodes[i++] = "C";
        conjunctCodes[i++] = "ºî";
        conjunctCodes[i++] = "E";
        conjunctCodes[i++] = "G";
        conjunctCodes[i++] = "H";
        conjunctCodes[i++] = "I";
        conjunctCodes[i++] = "m";
        conjunctCodes[i++] = "p";
        conjunctCodes[i++] = "J";
        conjunctCodes[i++] = "j";
        conjunctCodes[i++] = "q";
        conjunctCodes[i++] = "r";
        conjunctCodes[i++] = "y";
        conjunctCodes[i++] = "g";
        conjunctCodes[i++] = "i";
        conjunctCodes[i++] = "O";
        conjunctCodes[i++] = "z";
        conjunctCodes[i++] = "s";
        conjunctCodes[i++] = "t";
        conjunctCodes[i++] = "M";
        conjunctCodes[i++] = "N";
        conjunctCodes[i++] = "Ïî";
        conjunctCodes[i++] = "c";
        conjunctCodes[i++] = "Û";
        conjunctCodes[i++] = "U";
        conjunctCodes[i++] = "x";
        conjunctCodes[i++] = "¬";
        conjunctCodes[i++] = "a";
        conjunctCodes[i++] = "W";
        conjunctCodes[i++] = "Z";
        conjunctCodes[i++] = "V";
        conjunctCodes[i++] = "X";
        conjunctCodes[i++] = "$";
        conjunctCodes[i++] = "B";
        conjunctCodes[i++] = "Y";
        conjunctCodes[i++] = "b";
        conjunctCodes[i++] = "K";
        conjunctCodes[i++] = "F";
        conjunctCodes[i++] = "w";
        conjunctCodes[i++] = "L";
        conjunctCodes[i++] = "Üð";
        conjunctCodes[i++] = "Ìî";
        conjunctCodes[i++] = "µ÷";
        conjunctCodes[i++] = "É÷";
        conjunctCodes[i++] = "Ù÷";
        conjunctCodes[i++] = "Ö÷";
        conjunctCodes[i++] = "Ì÷";
        conjunctCodes[i++] = "Î÷";
        conjunctCodes[i++] = "Ø÷";
        conjunctCodes[i++] = "ú";
        conjunctCodes[i++] = "a";
        conjunctCodes[i++] = "W";
        conjunctCodes[i++] = "Z";
        conjunctCodes[i++] = "V";
        conjunctCodes[i++] = "X";
        conjunctCodes[i++] = "Y";
        conjunctCodes[i++] = "Øì";

        i = 0;
        conjuncts[i++] = "\u0d15\u0d4d\u0d15";
        conjuncts[i++] = "\u0d15\u0d4d\u0d37";
        conjuncts[i++] = "\u0d17\u0d4d\u0d17";
        conjuncts[i++] = "\u0d17\u0d4d\u0d2e";
        conjuncts[i++] = "\u0d17\u0d4d\u0d28";
        conjuncts[i++] = "\u0d19\u0d4d\u0d15";
        conjuncts[i++] = "\u0d1a\u0d4d\u0d1a";
        conjuncts[i++] = "\u0d1e\u0d4d\u0d1e";
        conjuncts[i++] = "\u0d1f\u0d4d\u0d1f";
        conjuncts[i++] = "\u0d23\u0d4d\u0d23";
        conjuncts[i++] = "\u0d23\u0d4d\u0d24";
        conjuncts[i++] = "\u0d23\u0d4d\u0d21";
        conjuncts[i++] = "\u0d23\u0d4d\u0d2e";
        conjuncts[i++] = "\u0d24\u0d4d\u0d24";
        conjuncts[i++] = "\u0d24\u0d4d\u0d25";
        conjuncts[i++] = "\u0d24\u0d4d\u0d2d";
        conjuncts[i++] = "\u0d24\u0d4d\u0d38";
        conjuncts[i++] = "\u0d24\u0d4d\u0d28";
        conjuncts[i++] = "\u0d26\u0d4d\u0d26";
        conjuncts[i++] = "\u0d26\u0d4d\u0d27";
        conjuncts[i++] = "\u0d2e\u0d4d\u0d2a";
        conjuncts[i++] = "\u0d28\u0d4d\u0d2e";
        conjuncts[i++] = "\u0d28\u0d4d\u0d25";
        conjuncts[i++] = "\u0d28\u0d4d\u0d27";
        conjuncts[i++] = "\u0d2a\u0d4d\u0d2a";
        conjuncts[i++] = "\u0d2e\u0d4d\u0d2e";
        conjuncts[i++] = "\u0d2f\u0d4d\u0d2f";
        conjuncts[i++] = "\u0d4d\u0d2f";
        conjuncts[i++] = "\u0d36\u0d4d\u0d36";
        conjuncts[i++] = "\u0d33\u0d4d\u0d33";
        conjuncts[i++] = "\u0d31\u0d4d\u0d31";
        conjuncts[i++] = "\u0d2b\u0d4d\u0d28";
        conjuncts[i++] = "\u0d28\u0d4d\u200d\u0d4d\u0d31";
        conjuncts[i++] = "\u0d32\u0d4d\u200d";
        conjuncts[i++] = "\u0d33\u0d4d\u200d";
        conjuncts[i++] = "\u0d30\u0d4d\u200d";
        conjuncts[i++] = "\u0d28\u0d4d\u200d";
        conjuncts[i++] = "\u0d35\u0d4d\u0d35";
        conjuncts[i++] = "\u0d19\u0d4d\u0d19";
        conjuncts[i++] = "\u0d23\u0d4d\u200d";
        conjuncts[i++] = "\u0d4d\u0d35";
        conjuncts[i++] = "\u0d28\u0d4d\u0d28";
        conjuncts[i++] = "\u0d28\u0d4d\u0d1a";
        conjuncts[i++] = "\u0d28\u0d4d\u0d26";
        conjuncts[i++] = "\u0d28\u0d4d\u0d24";
        conjuncts[i++] = "\u0d32\u0d4d\u0d32";
        conjuncts[i++] = "\u0d2c\u0d4d\u0d2c";
        conjuncts[i++] = "\u0d15\u0d4d\u0d32";
        conjuncts[i++] = "\u0d2a\u0d4d\u0d32";
        conjuncts[i++] = "\u0d39\u0d4d\u0d32";
        conjuncts[i++] = "\u0d36\u0d4d\u0d32";
        conjuncts[i++] = "\u0d2c\u0d4d\u0d32";
        conjuncts[i++] = "\u0d2e\u0d4d\u0d32";
        conjuncts[i++] = "\u0d38\u0d4d\u0d32";
        conjuncts[i++] = "\u0d38\u0d4d\u0d38";
        conjuncts[i++] = "\u0d28\u0d4d\u0d3c\u0d4d\u0d31";
        conjuncts[i++] = "\u0d32\u0d4d\u0d3c";
        conjuncts[i++] = "\u0d33\u0d4d\u0d3c";
        conjuncts[i++] = "\u0d30\u0d4d\u0d3c";
        conjuncts[i++] = "\u0d28\u0d4d\u0d3c";
        conjuncts[i++] = "\u0d23\u0d4d\u0d3c";
        conjuncts[i++] = "\u0d38\u0d57";
    }

    public final String convertChar(char ch) {
        // zero width joiner / non-joiner produce no glyph
        if (ch == '\u200d' || ch == '\u200c')
            return "";
        int i = ch - ScriptConstants.rangeStart;
        if ((i >= glyphs.length) || (i < 0)) {
            return " ";
        }
        return glyphs[i];
    }

    public static boolean isMalayalamConsonant(char ch) {
        return ((ch >= '\u0d15' && ch <= '\u0d39') || (ch >= '\u0d5c' && ch <= '\u0d5f'));
    }

    public static boolean isIndependentVowel(char ch) {
        return (ch >= '\u0d01' && ch <= '\u0d14');
    }

    public final String lookupConjunct(String s) {
        for (int i = 0; i < conjuncts.length; i++)
            if (s.equals(conjuncts[i]))
                return conjunctCodes[i];
        return "?";
    }

    public String cnvWords(String readbuffer, TransliterationState state) {
        int len = readbuffer.length(), i = 0;
        state.output = new StringBuffer();
        boolean conjunctResolved;
        for (; i < len; ) {
            // printable ASCII is passed through as a negated code
            if (readbuffer.charAt(i) >= 0x21 && readbuffer.charAt(i) <= 0x7e) {
                state.output.append((char) -(readbuffer.charAt(i) - 0x20));
                i++;
                continue;
            }
            conjunctResolved = false;
            // try the longest conjunct first
            int substrLength = 5;
            while (substrLength > 1) {
                if (i + substrLength > len) {
                    substrLength--;
                    continue;
                }
                String substr = readbuffer.substring(i, i + substrLength);
                String conjunctGlyphSeq = lookupConjunct(substr);
                conjunctResolved = false;
                if (!conjunctGlyphSeq.equals("?")) {
                    conjunctResolved = true;
                    state.piece = conjunctGlyphSeq;
                    state.output.append(state.piece);
                    i += substrLength;
                    state.offset = state.piece.length();
                    state.flag = false;
                    break;
                }
                substrLength--;
            }
            if (!conjunctResolved) {
                state.current = readbuffer.charAt(i);
                // split mark followed by RA: put the RA sign before the previous glyph
                if (state.current == ScriptConstants.HALANT) {
                    if (i + 1 < len) {
                        char afterVirama = readbuffer.charAt(i + 1);
                        if ((afterVirama == '\u0d30') && (state.output.length() - state.offset >= 0)) {
                            state.output.insert(state.output.length() - state.offset, 'd');
                            i += 2;
                            continue;
                        }
                    }
                }
                boolean isCurrentConsonant = isMalayalamConsonant(state.current);
                if (state.flag && (isCurrentConsonant || isIndependentVowel(state.current))) {
                    state.flag = false;
                }
                if (isCurrentConsonant && i + 1 < len) {
                    char nextChar = readbuffer.charAt(i + 1);
                    if ((nextChar == ScriptConstants.HALANT) && (i + 2 < len)) {
                        // look one more char ahead
                        char afterVirama = readbuffer.charAt(i + 2);
                        if ((afterVirama == '\u0d30') && (state.current != '\u0d30')) {
                            state.flag = true;
                            appendReph(state);
                            i += 3;
                            continue;
                        }
                        else if ((afterVirama == '\u0d35') || (afterVirama == '\u0d2f') || (afterVirama == '\u0d33')) {
                            state.flag = true;
                            appendGlyphWithCode(afterVirama, state);
                            i += 3;
                            continue;
                        }
                    }
                }

                if (isLeftVowelSign(state.current)) {
                    insertGlyphBefore(state);
                    i++;
                    state.offset = state.piece.length();
                    continue;
                }
                else if (isSplitVowelSign(state.current)) {
                    insertGlyphBefore(state);
                    state.output.append('Þ');
                    i++;
                    state.offset = state.piece.length();
                    continue;
                }

                state.piece = convertChar(state.current);
                state.output.append(state.piece);
                if (isCurrentConsonant && i + 1 < len) {
                    char twodotsCode = readbuffer.charAt(i + 1);
                    if (twodotsCode == '\u0d3c') {
                        String signGlyph = convertChar(twodotsCode);
                        state.output.append(signGlyph);
                        state.piece = state.piece + signGlyph;
                        state.offset = state.piece.length();
                        i += 2;
                        continue;
                    }
                }
                state.flag = false;
                state.offset = state.piece.length();
                i++;
            }
        }
        ScriptConstants.flush(state);
        return state.output.toString();
    }

    public final void appendReph(TransliterationState state) {
        state.piece = convertChar(state.current);
        state.output.append('d');
        state.output.append(state.piece);
        state.offset = state.piece.length();
    }

    // Inserts the glyph of a left-side vowel sign before the previous glyph
    public final void insertGlyphBefore(TransliterationState state) {
        int outLen = state.output.length();

        state.piece = convertChar(state.current);

        if (state.output.length() == 0) {
            state.output.append(state.piece);
            return;
        }

        char beforeLastGlyph;
        if (((outLen - state.offset) > 0)
                && ((beforeLastGlyph = state.output.charAt(outLen - state.offset - 1)) == 'd')) {
            state.flag = false;
            state.offset++;
        }
        char lastOut = state.output.charAt(state.output.length() - 1);
        if (state.flag || lastOut == '\u00ef' || lastOut == 'c' || lastOut == 'b') {
            state.offset++;
            state.flag = false;
        }
        if ((outLen - state.offset) >= 0)
            state.output.insert(outLen - state.offset, state.piece);

        state.offset = state.piece.length();
    }

    public final void appendGlyphWithCode(char afterVirama, TransliterationState state) {
        char suffix;
        if (afterVirama == '\u0d35') {
            suffix = (char) 0x62;
        }
        else if (afterVirama == '\u0d33')
            suffix = (char) 239;
        else
            suffix = (char) 0x63;

        state.piece = convertChar(state.current);
        state.output.append(state.piece);
        state.output.append(suffix);
        state.offset = state.piece.length();
    }

    public static boolean isLeftVowelSign(char ch) {
        return (ch == '\u0d47' || ch == '\u0d46' || ch == '\u0d48');
    }

    public static boolean isSplitVowelSign(char ch) {
        return (ch == '\u0d4b' || ch == '\u0d4a');
    }

    public int getHeight() {
        return HEIGHT;
    }
}
