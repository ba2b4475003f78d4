/*
 * Converts Gujarati text to output glyph strings using fixed tables filled by the constructor.
 * cnvWords walks the input and, at each position, first tries the longest listed multi-char
 * sequence through mapConjunct. Failing that, it handles ra plus halant, consonant plus halant,
 * and nukta, and otherwise maps one char through mapChar. cnvWords and its helpers share one
 * TransliterationState: output collects text, piece holds the last glyph string, and offset counts
 * the glyph length a later 0xabf sign must move back over. flag lets that offset survive one more
 * glyph before it is cleared.
 */
package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;
import unnamed.Transliterator;

/**
 * Converts Unicode Gujarati text to Gujarati font code
 *
 */
public class UniToGU implements Transliterator {
    /**
     * One output string per char, indexed by its offset from ScriptConstants.rangeStart; the
     * constructor fills all 0x70 slots, so mapChar never returns null.
     */
    public String symbolTable[] = new String[0x70];
    /**
     * One entry per code point in the range 0xa95 to 0xab9 tested by isConsonant, read only by
     * mapConsonant.
     */
    public String consonantTable[] = new String[0x25];
    /**
     * conjunctCodes and conjunctSources are parallel: source i is replaced by code i. None of the
     * 33 codes equals "?", so mapConjunct can use "?" to mean no match.
     */
    public String conjunctCodes[] = new String[33];
    public String conjunctSources[] = new String[33];
    /**
     * Fixed value, only returned by getHeight.
     */
    public static final int HEIGHT = 20;

    public UniToGU() {
        conjunctSources = new String[33];
        symbolTable[0x0] = "?";
        symbolTable[0x1] = "n";
        symbolTable[0x2] = "o";
        symbolTable[0x3] = "Ñ";
        symbolTable[0x4] = "?";
        symbolTable[0x5] = "±";
        symbolTable[0x6] = "±ë";
        symbolTable[0x7] = "³";
        symbolTable[0x8] = "´";
        symbolTable[0x9] = "µ";
        symbolTable[0xa] = "¶";
        symbolTable[0xb] = "·";
        symbolTable[0xc] = "·";
        symbolTable[0xd] = "±÷";
        symbolTable[0xe] = "±õ";
        symbolTable[0xf] = "±õ";
        symbolTable[0x10] = "±ö";
        symbolTable[0x11] = "±ë÷";
        symbolTable[0x12] = "±ù";
        symbolTable[0x13] = "±ù";
        symbolTable[0x14] = "±ú";
        symbolTable[0x15] = "À";
        symbolTable[0x16] = "Â";
        symbolTable[0x17] = "Ã";
        symbolTable[0x18] = "C<";
        symbolTable[0x19] = "Æ";
        symbolTable[0x1a] = "E<";
        symbolTable[0x1b] = "È";
        symbolTable[0x1c] = "É";
        symbolTable[0x1d] = "{";
        symbolTable[0x1e] = "G<";
        symbolTable[0x1f] = "Ë";
        symbolTable[0x20] = "Ì";
        symbolTable[0x21] = "Í";
        symbolTable[0x22] = "Ï";
        symbolTable[0x23] = "Hë";
        symbolTable[0x24] = "I<";
        symbolTable[0x25] = "J<";
        symbolTable[0x26] = "Ø";
        symbolTable[0x27] = "K<";
        symbolTable[0x28] = "L<";
        symbolTable[0x29] = "L<¸";
        symbolTable[0x2a] = "M<";
        symbolTable[0x2b] = "N";
        symbolTable[0x2c] = "O<";
        symbolTable[0x2d] = "P<";
        symbolTable[0x2e] = "Q<";
        symbolTable[0x2f] = "R<";
        symbolTable[0x30] = "ß";
        symbolTable[0x31] = "ß¸";
        symbolTable[0x32] = "S<";
        symbolTable[0x33] = "Y<";
        symbolTable[0x34] = "Y<¸";
        symbolTable[0x35] = "T<";
        symbolTable[0x36] = "U<";
        symbolTable[0x37] = "W<";
        symbolTable[0x38] = "V<";
        symbolTable[0x39] = ">";
        symbolTable[0x3a] = "?";
        symbolTable[0x3b] = "?";
        symbolTable[0x3c] = "¸";
        symbolTable[0x3d] = "";
        symbolTable[0x3e] = "ë";
        symbolTable[0x3f] = "ì";
        symbolTable[0x40] = "í";
        symbolTable[0x41] = "é";
        symbolTable[0x42] = "ê";
        symbolTable[0x43] = "ò";
        symbolTable[0x44] = "ò";
        symbolTable[0x45] = "÷";
        symbolTable[0x46] = "õ";
        symbolTable[0x47] = "õ";
        symbolTable[0x48] = "ö";
        symbolTable[0x49] = "ë÷";
        symbolTable[0x4a] = "ù";
        symbolTable[0x4b] = "ù";
        symbolTable[0x4c] = "ú";
        symbolTable[0x4d] = "û";
        symbolTable[0x4e] = "?";
        symbolTable[0x4f] = "?";
        symbolTable[0x50] = "ð";
        symbolTable[0x51] = "?";
        symbolTable[0x52] = "?";
        symbolTable[0x53] = "?";
        symbolTable[0x54] = "?";
        symbolTable[0x55] = "?";
        symbolTable[0x56] = "?";
        symbolTable[0x57] = "?";
        symbolTable[0x58] = "À¸";
        symbolTable[0x59] = "Â¸";
        symbolTable[0x5a] = "Ã¸";
        symbolTable[0x5b] = "É¸";
        symbolTable[0x5c] = "Í¸";
        symbolTable[0x5d] = "Ï¸";
        symbolTable[0x5e] = "N¸";
        symbolTable[0x5f] = "R<¸";
        symbolTable[0x60] = "·";
        symbolTable[0x61] = "·";
        symbolTable[0x62] = "ò";
        symbolTable[0x63] = "ò";
        symbolTable[0x64] = "D";
        symbolTable[0x65] = "D";
        symbolTable[0x66] = "0";
        symbolTable[0x67] = "1";
        symbolTable[0x68] = "2";
        symbolTable[0x69] = "3";
        symbolTable[0x6a] = "4";
        symbolTable[0x6b] = "5";
        symbolTable[0x6c] = "6";
        symbolTable[0x6d] = "7";
        symbolTable[0x6e] = "8";
        symbolTable[0x6f] = "9";
        consonantTable[0x0] = "@";
        consonantTable[0x1] = "A";
        consonantTable[0x2] = "B";
        consonantTable[0x3] = "C";
        consonantTable[0x4] = "Æû";
        consonantTable[0x5] = "E";
        consonantTable[0x6] = "È";
        consonantTable[0x7] = "F";
        consonantTable[0x8] = "à";
        consonantTable[0x9] = "G";
        consonantTable[0xa] = "Ëû";
        consonantTable[0xb] = "Ìû";
        consonantTable[0xc] = "Íû";
        consonantTable[0xd] = "Ïû";
        consonantTable[0xe] = "H";
        consonantTable[0xf] = "I";
        consonantTable[0x10] = "J";
        consonantTable[0x11] = "Øû";
        consonantTable[0x12] = "K";
        consonantTable[0x13] = "L";
        consonantTable[0x14] = "";
        consonantTable[0x15] = "M";
        consonantTable[0x16] = "Nû";
        consonantTable[0x17] = "O";
        consonantTable[0x18] = "P";
        consonantTable[0x19] = "Q";
        consonantTable[0x1a] = "R";
        consonantTable[0x1b] = "ý";
        consonantTable[0x1c] = "";
        consonantTable[0x1d] = "S";
        consonantTable[0x1e] = "Y";
        consonantTable[0x1f] = "";
        consonantTable[0x20] = "T";
        consonantTable[0x21] = "U";
        consonantTable[0x22] = "W";
        consonantTable[0x23] = "V";
        consonantTable[0x24] = "è";
        conjunctCodes[0x0] = "Ëÿ";
        conjunctCodes[0x1] = "Ìÿ";
        conjunctCodes[0x2] = "Íÿ";
        conjunctCodes[0x3] = "Ïÿ";
        conjunctCodes[0x4] = "v";
        conjunctCodes[0x5] = "w";
        conjunctCodes[0x6] = "=";
        conjunctCodes[0x7] = "Z<";
        conjunctCodes[0x8] = "i<";
        conjunctCodes[0x9] = "k<";
        conjunctCodes[0xa] = "Z";
        conjunctCodes[0xb] = "i";
        conjunctCodes[0xc] = "ñ";
        conjunctCodes[0xd] = "þ";
        conjunctCodes[0xe] = "z";
        conjunctCodes[0xf] = "¿";
        conjunctCodes[0x10] = "°";
        conjunctCodes[0x11] = "¯";
        conjunctCodes[0x12] = "»";
        conjunctCodes[0x13] = "Ãþ";
        conjunctCodes[0x14] = "x";
        conjunctCodes[0x15] = "l<";
        conjunctCodes[0x16] = "º";
        conjunctCodes[0x17] = "¹";
        conjunctCodes[0x18] = "Ù";
        conjunctCodes[0x19] = "ª";
        conjunctCodes[0x1a] = "¬";
        conjunctCodes[0x1b] = "Ê";
        conjunctCodes[0x1c] = "l";
        conjunctCodes[0x1d] = "ÄT<";
        conjunctCodes[0x1e] = "Àó";
        conjunctCodes[0x1f] = "X";
        conjunctCodes[0x20] = "k";
        // Sources are two to four chars long, matching the lengths cnvWords tries. Index 6 is the
        // first three chars of index 0xc; the longer one wins because cnvWords tries longer
        // lengths first.
        conjunctSources[0x0] = "\u0a9f\u0acd\u0ab0";
        conjunctSources[0x1] = "\u0aa0\u0acd\u0ab0";
        conjunctSources[0x2] = "\u0aa1\u0acd\u0ab0";
        conjunctSources[0x3] = "\u0aa2\u0acd\u0ab0";
        conjunctSources[0x4] = "\u0ab0\u0ac1";
        conjunctSources[0x5] = "\u0ab0\u0ac2";
        conjunctSources[0x6] = "\u0aa4\u0acd\u0ab0";
        conjunctSources[0x7] = "\u0a95\u0acd\u0ab7";
        conjunctSources[0x8] = "\u0a9c\u0acd\u0a9e";
        conjunctSources[0x9] = "\u0aa4\u0acd\u0aa4";
        conjunctSources[0xa] = "\u0a95\u0acd\u0ab7\u0acd";
        conjunctSources[0xb] = "\u0a9c\u0acd\u0a9e\u0acd";
        conjunctSources[0xc] = "\u0aa4\u0acd\u0ab0\u0acd";
        conjunctSources[0xd] = "\u0acd\u0ab0";
        conjunctSources[0xe] = "\u0aa6\u0acd\u0aaf";
        conjunctSources[0xf] = "\u0a95\u0acd\u0ab0";
        conjunctSources[0x10] = "\u0a9c\u0ac0";
        conjunctSources[0x11] = "\u0a9c\u0acd\u0ab0";
        conjunctSources[0x12] = "\u0aa6\u0acd\u0aa7";
        conjunctSources[0x13] = "\u0a97\u0acd\u0ab0";
        conjunctSources[0x14] = "\u0ab9\u0ac3";
        conjunctSources[0x15] = "\u0ab6\u0acd\u0ab0";
        conjunctSources[0x16] = "\u0a87\u0a82";
        conjunctSources[0x17] = "\u0a88\u0a82";
        conjunctSources[0x18] = "\u0ac0\u0a82";
        conjunctSources[0x19] = "\u0a89\u0a82";
        conjunctSources[0x1a] = "\u0a8a\u0a82";
        conjunctSources[0x1b] = "\u0a9c\u0abe";
        conjunctSources[0x1c] = "\u0ab6\u0acd\u0ab0\u0acd";
        conjunctSources[0x1d] = "\u0ab6\u0acd\u0ab5";
        conjunctSources[0x1e] = "\u0a95\u0ac3";
        conjunctSources[0x1f] = "\u0aa6\u0acd\u0ab5";
        conjunctSources[0x20] = "\u0aa4\u0acd\u0aa4\u0acd";
    }

    // map a char to Gujarati code, don't append halant
    public final String mapChar(char ch) {
        // Zero width joiner and non-joiner produce no glyph.
        if (ch == '\u200d' || ch == '\u200c') {
            return "";
        }
        // ScriptConstants.rangeStart is the first code point of the block. Chars outside the 0x70
        // entries map to a single space.
        int index = ch - ScriptConstants.rangeStart; // normalize to 0..0x6f
        if ((index >= 0x70) || (index < 0)) {
            return " ";
        }
        return symbolTable[index];
    }

    /**
     * Plain numeric bounds that do not depend on rangeStart, the same bounds mapConsonant uses to
     * index consonantTable.
     */
    public static boolean isConsonant(char ch) {
        return (ch >= 0xa95 && ch <= 0xab9);
    }

    /**
     * 0xabf lies inside this range, which is why cnvWords excludes it separately where it moves
     * the marker.
     */
    public static boolean isCombiningMark(char ch) {
        return (ch >= 0xabc && ch <= 0xacd);
    }

    // map a consonant
    public final String mapConsonant(char ch) {
        if (ch < 0xa95 || ch > 0xab9) {
            return "" + mapChar(ch) + "û";
        }
        // consonantTable starts at offset 0x15 from rangeStart, at 0xa95, so it holds the 0x25
        // consonants up to 0xab9. These entries are half forms. Chars outside that range fall back
        // to the full glyph plus 'û'.
        return consonantTable[ch - ScriptConstants.rangeStart - 0x15];
    }

    // map a conjunct
    public final String mapConjunct(String word) {
        for (int i = 0; i < 33; i++) {
            if (word.equals(conjunctSources[i])) {
                return conjunctCodes[i];
            }
        }

        return "?";
    }

    /**
     * Rebuilds tstate.output from a new buffer and returns its text. Each pass of the loop
     * consumes one to four input chars, depending on which case matches first.
     */
    public String cnvWords(String input, TransliterationState tstate) {
        int pos = 0;
        boolean isAdditionalHalantAdded = false;
        int len;
        // Length of the last emitted piece. It is added to offset when a 0xabf sign arrives, so
        // the sign can move in front of that glyph.
        int prevGlyphLength = 0;
        // Set when ra plus halant is consumed or the marker is pulled back. The 0xfd char is then
        // appended after the next glyph that reaches the marker step.
        boolean pendingRa = false;
        // Starts at 0, so the first char never counts as following a consonant.
        char prevChar = 0;

        for (tstate.output = new StringBuffer(), len = input.length(); pos < len;) {
            tstate.current = input.charAt(pos);
            // These chars bypass every later step, so prevChar, pendingRa and the offset state
            // carry across them unchanged.
            if (tstate.current >= 0x21 && tstate.current <= 0x7e) {
                // printable ASCII is emitted as its negated offset from space
                char ch = (char) (tstate.current - 0x20);

                tstate.output.append((char) (-ch));
                pos++;
                continue;
            }

            boolean currentIsConsonant = isConsonant(tstate.current);
            // A consonant after another consonant, or after consonant plus halant plus ra, starts
            // a new cluster. Clearing offset and flag keeps a later 0xabf sign from jumping back
            // past earlier glyphs.
            if (currentIsConsonant && (isAdditionalHalantAdded || isConsonant(prevChar))) {
                isAdditionalHalantAdded = false;
                tstate.offset = 0;
                tstate.flag = false;
            }
            boolean foundConjunct = false;
            int cLen = 4;
            while (cLen > 1) {
                if (pos + cLen > len) {
                    cLen--;
                    continue;
                }

                String s = mapConjunct(input.substring(pos, pos + cLen));
                if (s.equals("?")) {
                    cLen--;
                    continue;
                }
                foundConjunct = true;
                tstate.piece = s;
                tstate.output.append(tstate.piece);
                // prevChar keeps the last source char consumed, not the emitted code, so the next
                // consonant test at the top of the loop sees a source char.
                prevChar = input.charAt(pos + cLen - 1);
                pos += cLen;
                prevGlyphLength = tstate.piece.length();
                break;
            }

            // A matched sequence skips the offset bookkeeping further down, so offset and flag
            // keep whatever earlier steps set.
            if (foundConjunct) {
                // a ligature was found; emit the pending ra sign after it
                if (pendingRa) {
                    tstate.output.append((char) 0xfd);
                    pendingRa = false;
                    tstate.flag = true;
                    tstate.offset++;
                }
                continue;
            }
            // Requires at least one char after the halant; a trailing ra plus halant falls through
            // to the general consonant handling.
            if ((tstate.current == 0xab0) && (pos + 2 < len)) {
                char next = input.charAt(pos + 1);
                if (next == ScriptConstants.HALANT) {
                    pendingRa = true;
                    pos += 2;
                    continue;
                }
            }

            // consonant followed by halant
            if (currentIsConsonant && (pos + 1 < len)
                    && (input.charAt(pos + 1) == ScriptConstants.HALANT)) {
                char next = input.charAt(pos + 1);

                // consonant + halant + ra
                if ((pos + 2 < len) && (next = input.charAt(pos + 2)) == 0xab0) {
                    isAdditionalHalantAdded = true;
                    // The consonant's full glyph and 'þ' are emitted and the ra itself is consumed
                    // without output; offset counts only the full glyph.
                    appendHalant(tstate); // we need a halant

                    pos += 3;

                    prevGlyphLength = tstate.piece.length();
                    continue;
                }

                // Consonant plus halant becomes a half form unless the halant is the last char of
                // input or is followed by a char outside the script (such as ZWNJ or a space). Input
                // of exactly two chars is the exception and still takes the half form.
                if ((pos + 1 != len - 1 || len == 2)
                        && (next != 0x200c
                        && (next >= ScriptConstants.rangeStart && next <= ScriptConstants.rangeEnd))) {
                    appendConsonant(tstate);
                    pos += 2;
                    // Records the halant rather than the consonant, so the next consonant is not
                    // seen as directly following a consonant.
                    prevChar = ScriptConstants.HALANT;
                    prevGlyphLength = tstate.piece.length();
                    continue;
                }
            }

            // a sign right after the ra marker moves the marker behind it
            if (endsWithMarker(tstate) && (isCombiningMark(tstate.current))
                    && (tstate.current != 0xabf) ) {
                // The marker is appended again further down, after this sign's glyph, so the sign
                // ends up in front of it.
                tstate.output.deleteCharAt(tstate.output.length() - 1);
                pendingRa = true;
            }

            tstate.piece = mapChar(tstate.current);
            tstate.output.append(tstate.piece);

            // a nukta following a consonant is appended to it
            if (currentIsConsonant && (pos + 1 < len)
                    && (input.charAt(pos + 1)) == '઼') {
                // The nukta glyph joins piece, so prevGlyphLength covers both glyphs and a
                // following 0xabf sign moves before the pair. The pending ra step is skipped for
                // this pass.
                char nukta = input.charAt(pos + 1);
                String s = mapChar(nukta);
                tstate.output.append(s);

                tstate.piece = tstate.piece + s;
                prevGlyphLength = tstate.piece.length();
                pos += 2;
                prevChar = tstate.current;
                continue;
            }

            // The marker's one char is counted in offset and flag is set, so the offset survives
            // into the next glyph.
            if (pendingRa) {
                tstate.output.append((char) 0xfd);
                pendingRa = false;
                tstate.flag = true;
                tstate.offset++;
            }
            // flag lets the offset survive exactly one more glyph; after that, any char other than
            // 2751 zeroes it.
            if (tstate.flag) {
                tstate.flag = false;

            } else if ((!tstate.flag) && ((tstate.current != 2751))) {
                tstate.offset = 0;
            }

            // 2751 is 0xabf. For a lone consonant glyph "À": offset was zeroed, the sign appends
            // "ì" giving "Àì", and offset becomes 0+1=1. applyPendingReorder then inserts at
            // 2-1-1=0, giving "ìÀ".
            if (tstate.current == 2751) {
                tstate.offset += prevGlyphLength;
                applyPendingReorder(tstate);
                tstate.offset = 0;

            }
            prevChar = tstate.current;
            prevGlyphLength = tstate.piece.length();
            pos++;
        }
        // The state is passed to flush before the output text is read.
        ScriptConstants.flush(tstate);
        return tstate.output.toString();
    }

    /**
     * Emits the half form and counts its length toward offset, so a later short i sign
     * moves in front of the whole cluster.
     */
    public final void appendConsonant(TransliterationState tstate) {
        // The half form's length is added rather than assigned, so consecutive half forms
        // accumulate; consonantTable[0], "@", adds 1.
        String out = mapConsonant(tstate.current);
        tstate.offset += out.length();
        tstate.flag = true;
        tstate.piece = out;
        tstate.output.append(out);
    }

    public static void applyPendingReorder(TransliterationState tstate) {
        int slen = tstate.output.length();
        // A one-char output has nothing before the piece to move past.
        if (slen == 1) {
            return;
        }

        int newPos = slen - tstate.offset - tstate.piece.length();
        // A negative position leaves output unchanged, but offset and flag are still cleared
        // below.
        if (newPos >= 0) {
            tstate.output.insert(newPos, tstate.piece);
            // The insert adds a second copy of piece, which was already appended at the end.
            // Dropping the last char removes that copy, and this is correct only when piece
            // is one char long.
            tstate.output.deleteCharAt(tstate.output.length() - 1);
        }
        tstate.offset = 0;
        tstate.flag = false;
    }

    // map a char to Gujarati code, and append halant
    public final void appendHalant(TransliterationState tstate) {
        tstate.piece = mapChar(tstate.current);
        // offset counts only the full glyph, not the 'þ' appended after it.
        tstate.offset = tstate.piece.length();
        tstate.flag = true;
        tstate.output.append(tstate.piece);
        tstate.output.append('þ');
        // piece becomes the single 'þ', so the caller's prevGlyphLength is 1 after this step.
        tstate.piece = String.valueOf('þ');
    }

    /**
     * True when the last output char is the 0xfd marker appended for a pending ra; false for empty
     * output.
     */
    public static boolean endsWithMarker(TransliterationState tstate) {
        int length;

        if ((length = tstate.output.length()) > 0) {
            if (tstate.output.charAt(length - 1) == 0xfd) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the fixed HEIGHT constant.
     */
    public int getHeight() {
        return HEIGHT;
    }
}
