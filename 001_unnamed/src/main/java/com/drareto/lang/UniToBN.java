/*
 * Converts Unicode Bengali text into font glyph codes, one string per cnvWords call. At each
 * position cnvWords tries these in turn: a table conjunct of five down to two characters, a reph,
 * a ra- or ya-phala, a half form, and finally one glyph from getIndic; printable ASCII is remapped
 * instead. The tables filled by the constructor back getIndic, getHalf and getIndicConjunct.
 * Progress is shared through the TransliterationState fields output, piece, offset and flag.
 * appendHalf, appendPhala and reorderMatra update these so that i-kar, e-kar and o-kar glyphs can
 * be moved in front of the cluster they follow.
 */
package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;
import unnamed.Transliterator;

/**
 *
 * Converts Unicode Bengali text into the legacy Bengali font encoding.
 * It also takes care of
 * 1. Half Characters
 * 2. All ligatures of Consonant and Consonant
 * 3. Characters and matras
 * 
 * and it changes the sequence of characters where the font encoding requires it.
 *
 */
public class UniToBN implements Transliterator
{

    /**
     * Font codes indexed by the offset of the Unicode character in the Bengali block
     */
    public String indicChars[] = new String[114];
    /**
     * 
     * Half forms of the consonants
     */
    public String halfForms[] = new String[37];
    /**
     * 
     * Font codes of the entries in conjuncts
     */
    public String conjunctCodes[] = new String[88];
    /**
     * 
     * Unicode conjunct sequences
     */
    public String conjuncts[] = new String[88];
    /**
     * Returned unchanged by getHeight.
     */
    public static final int HEIGHT = 20;
    /**
     * Constructor
     */
    public UniToBN()
    {
        // conjuncts gets a fresh array of the same length before it is filled, so the entries
        // below are the only content it holds.
        conjuncts = new String[88];
        // indicChars is indexed by the character's offset from ScriptConstants.rangeStart, as
        // computed in getIndic; several code points share the same entry.
        indicChars[0] = "?";
        indicChars[1] = "\u00d2";
        indicChars[2] = "\u00d1";
        indicChars[3] = "\u00d0";
        indicChars[4] = "?";
        indicChars[5] = "\u00d5";
        indicChars[6] = "\u00d5\u00b1";
        indicChars[7] = "\u00fe\u00d7";
        indicChars[8] = "\u00d6";
        indicChars[9] = "\u00c1\u00d7";
        indicChars[10] = "\u00d8";
        indicChars[11] = "\u00d9";
        indicChars[12] = "\u00d9";
        indicChars[13] = "\u00db";
        indicChars[14] = "\u00db";
        indicChars[15] = "\u00db";
        indicChars[16] = "\u00dc";
        indicChars[17] = "\u00dd";
        indicChars[18] = "\u00dd";
        indicChars[19] = "\u00dd";
        indicChars[20] = "\u00de";
        indicChars[21] = "\u00df";
        indicChars[22] = "\u00e0";
        indicChars[23] = "\u00e1";
        indicChars[24] = "\u00e2";
        indicChars[25] = "\u00e3";
        indicChars[26] = "\u00e4";
        indicChars[27] = "\u00e5";
        indicChars[28] = "\u00e6";
        indicChars[29] = "\u00e7";
        indicChars[30] = "S\u00b8";
        indicChars[31] = "\u00e9";
        indicChars[32] = "\u00ea";
        indicChars[33] = "\u00eb";
        indicChars[34] = "\u00ec";
        indicChars[35] = "\u00ed";
        indicChars[36] = "\u00ee";
        indicChars[37] = "\u00ef";
        indicChars[38] = "\u00f0";
        indicChars[39] = "\u00f1";
        indicChars[40] = "\u00f2";
        indicChars[41] = "\u00f2\u00ff";
        indicChars[42] = "\u00f3";
        indicChars[43] = "\u00f4";
        indicChars[44] = "\u00f5";
        indicChars[45] = "\u00f6";
        indicChars[46] = "\u00f7";
        indicChars[47] = "\u00fb";
        indicChars[48] = "\u00bb";
        indicChars[49] = "\u00bb\u00ff";
        indicChars[50] = "\u00f9";
        indicChars[51] = "\u00f9";
        indicChars[52] = "\u00f9\u00ff";
        indicChars[53] = "\u00f5";
        indicChars[54] = "\u00fa";
        indicChars[55] = "\u00f8";
        indicChars[56] = "\u00fc";
        indicChars[57] = "\u00fd";
        indicChars[58] = "?";
        indicChars[59] = "?";
        indicChars[60] = "\u00ff";
        indicChars[61] = "";
        indicChars[62] = "\u00b1";
        indicChars[63] = "\u00bf";
        indicChars[64] = "\u00cf";
        indicChars[65] = "\u00c5";
        indicChars[66] = "\u00d3";
        indicChars[67] = "\u00d4";
        indicChars[68] = "\u00d4";
        indicChars[69] = "\u00cb";
        indicChars[70] = "\u00cb";
        indicChars[71] = "\u00cb";
        indicChars[72] = "\u00cd";
        indicChars[73] = "\u00cb";
        indicChars[74] = "\u00cb";
        indicChars[75] = "\u00cb";
        indicChars[76] = "\u00cb";
        indicChars[77] = "\u00c4";
        indicChars[78] = "?";
        indicChars[79] = "?";
        indicChars[80] = "\u00d8";
        indicChars[81] = "?";
        indicChars[82] = "?";
        indicChars[83] = "?";
        indicChars[84] = "?";
        indicChars[85] = "?";
        indicChars[86] = "?";
        indicChars[87] = "?";
        indicChars[88] = "\u00df\u00ff";
        indicChars[89] = "\u00e0\u00ff";
        indicChars[90] = "\u00e1\u00ff";
        indicChars[91] = "\u00e6\u00ff";
        indicChars[92] = "\u00eb\u00ff";
        indicChars[93] = "\u00ec\u00ff";
        indicChars[94] = "\u00f4\u00ff";
        indicChars[95] = "\u00fb\u00ff";
        indicChars[96] = "\u00d9";
        indicChars[97] = "\u00d9";
        indicChars[98] = "\u00d4";
        indicChars[99] = "\u00d4";
        indicChars[100] = "D";
        indicChars[101] = "D";
        indicChars[102] = "C";
        indicChars[103] = "1";
        indicChars[104] = "2";
        indicChars[105] = "3";
        indicChars[106] = "4";
        indicChars[107] = "5";
        indicChars[108] = "6";
        indicChars[109] = ";";
        indicChars[110] = "<";
        indicChars[111] = "B";
        indicChars[112] = "\u00b5";
        indicChars[113] = "\u00b6";
        // halfForms is read only by getHalf, at index c - ScriptConstants.rangeStart - 21, for
        // consonants from U+0995 to U+09B9.
        halfForms[0] = ":";
        halfForms[1] = "\u00e0\u00c4";
        halfForms[2] = "\u00a2";
        halfForms[3] = "\u00e2\u00c4";
        halfForms[4] = "\u00e3\u00c4";
        halfForms[5] = "\u00c2";
        halfForms[6] = "\u00e5\u00c4";
        halfForms[7] = "\u00e6\u00c4";
        halfForms[8] = "\u00e7\u00c4";
        halfForms[9] = "[\u00c4";
        halfForms[10] = "\u00e9\u00c4";
        halfForms[11] = "\u00ea\u00c4";
        halfForms[12] = "\u00eb\u00c4";
        halfForms[13] = "\u00ec\u00c4";
        halfForms[14] = "\u00b0";
        halfForms[15] = "(\u00c4";
        halfForms[16] = "\u00ef\u00c4";
        halfForms[17] = "\u00f0\u00c4";
        halfForms[18] = "\u00f1\u00c4";
        halfForms[19] = "K";
        halfForms[20] = "";
        halfForms[21] = "\u00ca";
        halfForms[22] = "\u00a3";
        halfForms[23] = "#";
        halfForms[24] = "\u00f6\u00c4";
        halfForms[25] = "\u00a5";
        halfForms[26] = "\u00fb\u00c4";
        halfForms[27] = "\u00c7";
        halfForms[28] = "";
        halfForms[29] = "]";
        halfForms[30] = "]";
        halfForms[31] = "";
        halfForms[32] = "#";
        halfForms[33] = "\u00b2";
        halfForms[34] = "\u00a9";
        halfForms[35] = "\u00a6";
        halfForms[36] = "0";
        // conjunctCodes runs parallel to conjuncts: a match on conjuncts[i] yields
        // conjunctCodes[i], so both arrays must be edited together at the same index.
        conjunctCodes[0] = "-";
        conjunctCodes[1] = "[";
        conjunctCodes[2] = "S";
        conjunctCodes[3] = "\u00dfv";
        conjunctCodes[4] = "}";
        conjunctCodes[5] = "!";
        conjunctCodes[6] = "\u00b9";
        conjunctCodes[7] = "A";
        conjunctCodes[8] = "M";
        conjunctCodes[9] = "9";
        conjunctCodes[10] = "\u00c0";
        conjunctCodes[11] = "\u00f3\u00ad";
        conjunctCodes[12] = "w";
        conjunctCodes[13] = "\u00fa\u00a7";
        conjunctCodes[14] = "r";
        conjunctCodes[15] = "\u00ba";
        conjunctCodes[16] = "L\u00b4";
        conjunctCodes[17] = "\u00a6a";
        conjunctCodes[18] = "a";
        conjunctCodes[19] = "\u00a6\u00c3";
        conjunctCodes[20] = "V";
        conjunctCodes[21] = "z";
        conjunctCodes[22] = "La";
        conjunctCodes[23] = ")";
        conjunctCodes[24] = "\u00f6v";
        conjunctCodes[25] = "/";
        conjunctCodes[26] = "\u00a5\u00a4";
        conjunctCodes[27] = "L\u00c3";
        conjunctCodes[28] = "_";
        conjunctCodes[29] = "J";
        conjunctCodes[30] = "J";
        conjunctCodes[31] = "m";
        conjunctCodes[32] = "\u00a6\u00a8";
        conjunctCodes[33] = "y";
        conjunctCodes[34] = "=";
        conjunctCodes[35] = "$";
        conjunctCodes[36] = "'";
        conjunctCodes[37] = "\"";
        conjunctCodes[38] = "g";
        conjunctCodes[39] = ">";
        conjunctCodes[40] = ",";
        conjunctCodes[41] = "\u00f4v";
        conjunctCodes[42] = "";
        conjunctCodes[43] = "\u00f5v";
        conjunctCodes[44] = "\u00e6\u00c4\u00e6";
        conjunctCodes[45] = "X";
        conjunctCodes[46] = "";
        conjunctCodes[47] = ".";
        conjunctCodes[48] = "\u00ce";
        conjunctCodes[49] = "t";
        conjunctCodes[50] = "MN\u00aa";
        conjunctCodes[51] = "M\u00aa";
        conjunctCodes[52] = "*";
        conjunctCodes[53] = "W";
        conjunctCodes[54] = "\u00a9\u00a4";
        conjunctCodes[55] = "j";
        conjunctCodes[56] = "\u00fdv";
        conjunctCodes[57] = "\u00fdh";
        conjunctCodes[58] = "\u00fd\u00aa";
        conjunctCodes[59] = "8";
        conjunctCodes[60] = "@";
        conjunctCodes[61] = "R";
        conjunctCodes[62] = "MN";
        conjunctCodes[63] = "O";
        conjunctCodes[64] = "Y";
        conjunctCodes[65] = "i";
        conjunctCodes[66] = "G";
        conjunctCodes[67] = "\u00a6\u00a4";
        conjunctCodes[68] = "p";
        conjunctCodes[69] = "\u00bd";
        conjunctCodes[70] = "%";
        conjunctCodes[71] = "\u00a6\u00b4";
        conjunctCodes[72] = "q";
        conjunctCodes[73] = "&";
        conjunctCodes[74] = "U";
        conjunctCodes[75] = "\u00bbn";
        conjunctCodes[76] = "\u00bb+";
        conjunctCodes[77] = "c";
        conjunctCodes[78] = "d";
        conjunctCodes[79] = "\u00f0\u00e8n";
        conjunctCodes[80] = "\u00f0\u00e8+";
        conjunctCodes[81] = "Sn";
        conjunctCodes[82] = "\u00fa\u00e8n";
        conjunctCodes[83] = "\u00fa\u00e8+";
        conjunctCodes[84] = "\u00e8";
        conjunctCodes[85] = "\u00c9";
        conjunctCodes[86] = "\u00c9";
        conjunctCodes[87] = "\u00c8";
        // Entries are at most five characters long, which matches the longest substring cnvWords
        // tries. Entries 72 to 83 end in the u-kar or uu-kar sign, so these pairs are caught by
        // conjunct lookup. Entries 84 to 86 begin with the virama and match when the cursor sits
        // on one.
        conjuncts[0] = "\u0995\u09cd\u09b7";
        conjuncts[1] = "\u099c\u09cd\u099e";
        conjuncts[2] = "\u09a4\u09cd\u09b0";
        conjuncts[3] = "\u0995\u09cd\u09b2";
        conjuncts[4] = "\u09aa\u09cd\u09a4";
        conjuncts[5] = "\u0995\u09cd\u0995";
        conjuncts[6] = "\u09b7\u09cd\u09a0";
        conjuncts[7] = "\u099f\u09cd\u099f";
        conjuncts[8] = "\u09a4\u09cd\u09a4";
        conjuncts[9] = "\u099c\u09cd\u099d";
        conjuncts[10] = "\u0995\u09cd\u09b0";
        conjuncts[11] = "\u09aa\u09cd\u09b2";
        conjuncts[12] = "\u09ad\u09cd\u09b0";
        conjuncts[13] = "\u09b6\u09cd\u09a8";
        conjuncts[14] = "\u09ac\u09cd\u099c";
        conjuncts[15] = "\u0999\u09cd\u0996";
        conjuncts[16] = "\u09a8\u09cd\u09b9";
        conjuncts[17] = "\u09b8\u09cd\u09a4\u09cd\u09b0";
        conjuncts[18] = "\u09a4\u09cd\u09b0\u09cd";
        conjuncts[19] = "\u09b8\u09cd\u09a4";
        conjuncts[20] = "\u09a6\u09cd\u09a6";
        conjuncts[21] = "\u09ae\u09cd\u09ad\u09cd\u09b0";
        conjuncts[22] = "\u09a8\u09cd\u09a4\u09cd\u09b0";
        conjuncts[23] = "\u0997\u09cd\u0997";
        conjuncts[24] = "\u09ad\u09cd\u09b2";
        conjuncts[25] = "\u0995\u09cd\u09b7\u09cd\u09ae";
        conjuncts[26] = "\u09ae\u09cd\u09ac";
        conjuncts[27] = "\u09a8\u09cd\u09a4";
        conjuncts[28] = "\u09a3\u09cd\u09a0";
        conjuncts[29] = "\u09a8\u09cd\u09a8";
        conjuncts[30] = "\u09a3\u09cd\u09a3";
        conjuncts[31] = "\u09aa\u09cd\u09aa";
        conjuncts[32] = "\u09b8\u09cd\u0995";
        conjuncts[33] = "\u09ae\u09cd\u09ad";
        conjuncts[34] = "\u09a8\u09cd\u099a";
        conjuncts[35] = "\u0995\u09cd\u09ac";
        conjuncts[36] = "\u0995\u09cd\u09b8";
        conjuncts[37] = "\u0995\u09cd\u099f";
        conjuncts[38] = "\u09a8\u09cd\u09a7";
        conjuncts[39] = "\u09a8\u09cd\u099b";
        conjuncts[40] = "\u09a8\u09cd\u099c";
        conjuncts[41] = "\u09ab\u09cd\u09b2";
        conjuncts[42] = "";
        conjuncts[43] = "\u09ac\u09cd\u09b2";
        conjuncts[44] = "\u099c\u09cd\u099c";
        conjuncts[45] = "\u09a6\u09cd\u09a7";
        conjuncts[46] = "";
        conjuncts[47] = "\u09b2\u09cd\u0997";
        conjuncts[48] = "\u09b2\u09cd\u09aa";
        conjuncts[49] = "\u09ac\u09cd\u09a7";
        conjuncts[50] = "\u0995\u09cd\u09a4\u09cd\u09ac";
        conjuncts[51] = "\u0995\u09cd\u09a4";
        conjuncts[52] = "\u0997\u09cd\u09a7";
        conjuncts[53] = "\u09a6\u09cd\u09a6\u09cd\u09ac";
        conjuncts[54] = "\u09b7\u09cd\u09ac";
        conjuncts[55] = "\u09b8\u09cd\u0996";
        conjuncts[56] = "\u09b9\u09cd\u09b2";
        conjuncts[57] = "\u09b9\u09cd\u0995";
        conjuncts[58] = "\u09b9\u09cd\u09a8";
        conjuncts[59] = "\u099c\u09cd\u099c\u09cd\u09ac";
        conjuncts[60] = "\u099e\u09cd\u099d";
        conjuncts[61] = "\u09a4\u09cd\u09ae";
        conjuncts[62] = "\u09a4\u09cd\u09a4\u09cd\u09ac";
        conjuncts[63] = "\u09a5\u09cd\u09a5";
        conjuncts[64] = "\u09a6\u09cd\u09a7\u09cd\u09ac";
        conjuncts[65] = "\u09b8\u09cd\u099f";
        conjuncts[66] = "\u09a3\u09cd\u09a1";
        conjuncts[67] = "\u09b8\u09cd\u09ac";
        conjuncts[68] = "\u09b9\u09cd\u09ae";
        conjuncts[69] = "\u09a6\u09cd\u09ae";
        conjuncts[70] = "\u0995\u09cd\u09ae";
        conjuncts[71] = "\u09b8\u09cd\u09b9";
        conjuncts[72] = "\u09b6\u09c1";
        conjuncts[73] = "\u0997\u09c1";
        conjuncts[74] = "\u09b9\u09c1";
        conjuncts[75] = "\u09b0\u09c1";
        conjuncts[76] = "\u09b0\u09c2";
        conjuncts[77] = "\u09a8\u09cd\u09a4\u09c1";
        conjuncts[78] = "\u09b8\u09cd\u09a4\u09c1";
        conjuncts[79] = "\u09a6\u09cd\u09b0\u09c1";
        conjuncts[80] = "\u09a6\u09cd\u09b0\u09c2";
        conjuncts[81] = "\u09a4\u09cd\u09b0\u09c1";
        conjuncts[82] = "\u09b6\u09cd\u09b0\u09c1";
        conjuncts[83] = "\u09b6\u09cd\u09b0\u09c2";
        conjuncts[84] = "\u09cd\u09b0";
        conjuncts[85] = "\u09cd\u09af";
        conjuncts[86] = "\u09cd\u09df";
        conjuncts[87] = "\u09a6\u09cd\u09ac";
    }
    /**
     * It's just a matter of simple lookup logic in the array indicChars. indicChars index seek happens in look up from the unicode char.
     * @param c - single unicode char
     * @return the font code of the character.
     */
    public String getIndic(char c)
    {
        // U+09F7 is checked first because it lies outside the 114-entry window used below.
        if(c == '\u09F7')return "\u00ab";
        // Zero-width joiner and non-joiner produce no output at all.
        if (c == '\u200D' || c == '\u200C')
        {
            return "";
        }
        int index;
        // The index is the offset from rangeStart; for example, c = rangeStart + 5 reads
        // indicChars[5]. Anything before the window or 114 or more past its start becomes a single
        // space.
        if((index = c - ScriptConstants.rangeStart) < 114 && index >= 0)
            return indicChars[index];
        else
        	return " ";
    }
    /**
     * 
     * @param c check condition for whether character is a consonant or not.
     * @return true if consonant
     * @return false if not a consonant
     */
    public boolean isConsonant(char c)
    {
        // Covers U+0995 to U+09B9 plus U+09DC to U+09DF. The second range is why getHalf needs its
        // fallback branch.
        if(c >= '\u0995' && c <= '\u09B9' || c >= '\u09DC' && c <= '\u09DF')
            return true;
        else
            return false;
    }

    /**
     * The range U+09BC to U+09CD includes the nukta and the virama as well as the dependent vowel
     * signs.
     */
    public boolean isMatra(char c)
    {
        if(c >= '\u09BC' && c <= '\u09CD')
            return true;
        else
            return false;
    }

    /**
     * The range U+0981 to U+0994 also takes in candrabindu, anusvara and visarga, besides the
     * independent vowels.
     */
    public boolean isVowel(char c)
    {
        if(c >= '\u0981' && c <= '\u0994')
            return true;
        else
            return false;
    }
    /**
     * Consonants from U+0995 to U+09B9 use the halfForms table. Any other character gets its full
     * glyph from getIndic followed by '\304', the same character that ends many halfForms entries.
     */
    public String getHalf(char c)
    {
        if(c >= '\u0995' && c <= '\u09B9')
            return halfForms[c - ScriptConstants.rangeStart - 21];
        else
            return getIndic(c) + '\304';
    }

    /**
     * The result comes from a linear scan of all 88 entries, so the first equal entry wins and
     * table order does not matter. A miss returns "?", which cnvWords tests for.
     */
    public String getIndicConjunct(String s)
    {
        String result = "?";
        binarySearch(conjuncts, conjunctCodes, s);
        for(int i = 0; i < 88; i++)
            if(s.equals(conjuncts[i]))
            {
                result = conjunctCodes[i];
                break;
            }

        return result;
    }

    /**
     * Needs keys sorted ascending by compareTo, with values parallel to it. Returns "?" when s is not
     * found. An empty array throws, because keys[0] is read.
     */
    public String binarySearch(String keys[], String values[], String s)
    {
        // Example with keys {"a","c","e"}. Searching "c": low 0, high 2, mid 1, which matches, so
        // values[1] is returned. Searching "d": mid 1 holds "c", which is below "d", so low
        // becomes 2. The new mid is 2, and the loop stops because high is not above low. keys[2]
        // is "e", not "d", so the result is "?".
        String result = "?";
        int high = keys.length - 1;
        int low = 0;
        int mid;
        for(mid = (high + low) / 2; high > low && !keys[mid].equals(s); mid = (high + low) / 2)
            if(keys[mid].compareTo(s) > 0)
                high = mid - 1;
            else
             if(keys[mid].compareTo(s) < 0)
                low = mid + 1;

        if(keys[mid].equals(s))
            result = values[mid];
        return result;
    }

    /**
     * Converts one string into font codes; state.output is replaced on each call, so nothing from
     * an earlier call is kept. i is the read position, prevChar the previous consonant (or the
     * placeholder after a half form), lastPieceLength the length of the last piece written,
     * rephPending a pending reph and phalaPending a pending ra-phala or ya-phala.
     */
    public String cnvWords(String s, TransliterationState state)
    {
        // Only output is replaced here. offset, flag and piece keep whatever an earlier call or
        // reorderMatra left in the state until a branch below sets them.
        state.output = new StringBuffer();
        int i = 0;
        int phalaPending = 0;
        int rephPending = 0;
        char prevChar = '\0';
        int len = s.length();
        int lastPieceLength = 0;
        // Each pass consumes between one and five input characters, depending on which branch
        // takes it.
        while(i < len) 
        {
            state.current = s.charAt(i);
            // Printable ASCII is negated after subtracting 32 and then cast to char. For example,
            // '!' (33) gives -1, which becomes 0xFFFF, and '~' (126) gives -94, which becomes
            // 0xFFA2.
            if(state.current >= '!' && state.current <= '~')
            {
                state.output.append((char)-(state.current - 32));
                i++;
            } else
            {
                boolean consonant;
                if(consonant = isConsonant(state.current))
                {
                    // A consonant after a phala or after a full consonant begins a new cluster.
                    // offset and flag are cleared so a later pre-base sign jumps back only over
                    // this cluster. After a half form, prevChar is set to the HALANT placeholder,
                    // which lets offset keep counting the half form when the reset does not fire.
                    if(phalaPending != 0 || isConsonant(prevChar))
                    {
                        phalaPending = 0;
                        state.offset = 0;
                        state.flag = false;
                    }
                }
                boolean conjunctFound = false;
                // Longest match is tried first, from length 5 down to 2. For example, the
                // five-character conjuncts[25] wins over its three-character prefix conjuncts[0]
                // when both could match.
                int conjunctLength = 5;
                for(conjunctFound = false; conjunctLength > 1;)
                {
                    String conjunct;
                    if(i + conjunctLength <= len && !(conjunct = getIndicConjunct(s.substring(i, i + conjunctLength))).equals("?"))
                    {
                        state.piece = conjunct;
                        state.output.append(state.piece);
                        i += conjunctLength;
                        conjunctFound = true;
                        lastPieceLength = state.piece.length();
                        break;
                    }
                    conjunctLength--;
                }

                if(conjunctFound)
                {
                    // A reph deferred by the ra-plus-virama branch is written after the whole
                    // conjunct glyph. offset grows by one so a following pre-base sign also jumps
                    // over the reph mark.
                    if(rephPending != 0)
                    {
                        state.output.append('\307');
                        rephPending = 0;
                        state.flag = true;
                        state.offset++;
                    }
                } else
                {
                    char next;
                    // Ra plus virama with another character after it is a reph. Nothing is written
                    // now; rephPending is set and the reph mark '\307' is appended after the next unit. A
                    // trailing ra plus virama is not treated this way.
                    if(state.current == '\u09B0' && i + 2 < len && (next = s.charAt(i + 1)) == '\u09CD')
                    {
                        rephPending = 1;
                        i += 2;
                        continue;
                    }
                    // A consonant plus virama becomes either a phala, when ra, ya or U+09DF
                    // follows, or a half form.
                    if(consonant && i + 1 < len && (next = s.charAt(i + 1)) == '\u09CD')
                    {
                        if(i + 2 < len && ((next = s.charAt(i + 2)) == '\u09B0' || next == '\u09AF' || next == '\u09DF'))
                        {
                            // Setting phalaPending makes the next consonant clear offset, so the
                            // phala cluster is closed off.
                            phalaPending = 1;
                            appendPhala(next, state);
                            i += 3;
                            prevChar = state.current;
                            lastPieceLength = state.piece.length();
                            continue;
                        }
                        // The half form is skipped when the virama is the final character of a
                        // string longer than two, or when the character after it is U+200C outside
                        // the script range. In both cases the consonant is written in full and the
                        // virama is handled on the next pass.
                        if((i + 1 != len - 1 || len == 2) && (next != '\u200C' || next >= ScriptConstants.rangeStart && next <= ScriptConstants.rangeEnd))
                        {
                            appendHalf(state);
                            i += 2;
                            // prevChar becomes the placeholder, not the consonant, so the next
                            // consonant is measured together with this half form.
                            prevChar = ScriptConstants.HALANT;
                            lastPieceLength = state.piece.length();
                            continue;
                        }
                    }
                    // When an ii-kar follows a reph mark, the mark is taken off and rephPending is
                    // set again, so the mark is re-appended after the ii-kar glyph below.
                    if(lastOutputEquals('\307', state) && state.current == '\u09C0')
                    {
                        state.output.deleteCharAt(state.output.length() - 1);
                        rephPending = 1;
                    }
                    state.piece = getIndic(state.current);
                    // '\311' is the code stored for the virama-plus-ya conjunct entries 85 and 86.
                    // A u-kar or uu-kar is placed before that mark, and the mark is then appended
                    // again.
                    if(lastOutputEquals('\311', state) && isUKarSign(state.current))
                    {
                        state.output.deleteCharAt(state.output.length() - 1);
                        state.output.append(state.piece);
                        state.output.append('\311');
                    } else
                    {
                        state.output.append(state.piece);
                    }
                    // A nukta after a consonant is joined to its piece, so lastPieceLength covers
                    // both. The pass ends early, so any pending reph and the offset handling wait
                    // for the next unit.
                    if(consonant && i + 1 < len && (next = s.charAt(i + 1)) == '\u09BC')
                    {
                        String nuktaGlyph = getIndic(next);
                        state.output.append(nuktaGlyph);
                        state.piece = state.piece + nuktaGlyph;
                        lastPieceLength = state.piece.length();
                        i += 2;
                        prevChar = state.current;
                        continue;
                    }
                    // The deferred reph mark goes after the unit just written. Setting flag keeps
                    // offset through the next unit, so a following pre-base sign moves over the
                    // mark as well.
                    if(rephPending != 0)
                    {
                        state.output.append('\307');
                        rephPending = 0;
                        state.flag = true;
                        state.offset++;
                    }
                    // flag set by a half form, phala or reph means the next unit must keep the
                    // accumulated offset. Otherwise offset is cleared, except for i-kar, e-kar and
                    // o-kar, which use it right away.
                    if(state.flag)
                        state.flag = false;
                    else
                    if(state.current != '\u09BF' && !isEKarSign(state.current) && !isOKarSign(state.current))
                        state.offset = 0;
                    // i-kar, e-kar and o-kar glyphs are drawn before the consonant cluster, so the
                    // piece just written is moved back over offset plus the last piece's length.
                    if(state.current == '\u09BF')
                    {
                        // Trace for a consonant then i-kar, with one-character glyphs and offset
                        // starting at 0. The consonant is written and lastPieceLength becomes 1.
                        // The i-kar makes output length 2 and offset becomes 1. reorderMatra
                        // inserts at 2 - (1 + 1) = 0, so the i-kar glyph ends up first.
                        state.offset += lastPieceLength;
                        reorderMatra(state);
                    } else
                    if(isEKarSign(state.current))
                    {
                        state.offset += lastPieceLength;
                        reorderMatra(state);
                    } else
                    if(isOKarSign(state.current))
                    {
                        state.offset += lastPieceLength;
                        reorderMatra(state);
                        // After the pre-base glyph is moved, a trailing mark follows the
                        // consonant: '\314' for U+09CC and '\261' for the other o-kar signs.
                        if(state.current == '\u09CC')
                            state.output.append('\314');
                        else
                            state.output.append('\261');
                    }
                    // prevChar and lastPieceLength describe this unit for the consonant reset and
                    // for the next reordering.
                    prevChar = state.current;
                    lastPieceLength = state.piece.length();
                    i++;
                }
            }
        }
        // flush runs on the state after every character has been consumed, before the text is
        // returned.
        ScriptConstants.flush(state);
        return state.output.toString();
    }
    /**
     * Appends the half character to the output buffer
     * 
     * @param state - passed in the state object
     */
    public final void appendHalf(TransliterationState state)
    {
        // Consonants outside the half-form table fall back to their full glyph plus '\304' inside
        // getHalf.
        String s = getHalf(state.current);
        // The half form's length is added to offset, so a following pre-base sign jumps back over
        // it too.
        state.offset += s.length();
        // flag tells cnvWords to keep offset for the next unit instead of clearing it.
        state.flag = true;
        state.piece = s;
        state.output.append(s);
    }
    /**
     * Moves the last appended piece in front of the preceding offset characters
     * 
     * @param state - State to be transliterated
     */
    public static void reorderMatra(TransliterationState state)
    {
        // piece is moved back over offset characters. If output holds a single character, it
        // returns before offset and flag are cleared.
        int i = 0;
        if((i = state.output.length()) == 1)
            return;
        // For output length L, piece is inserted at L - offset - piece length. When that index
        // would be negative, nothing moves, but offset and flag are still cleared.
        if((i -= state.offset + state.piece.length()) >= 0)
        {
            state.output.insert(i, state.piece);
            state.output.deleteCharAt(state.output.length() - 1);
        }
        state.offset = 0;
        state.flag = false;
    }
    /**
     * Appends the current consonant followed by the ra-phala sign if c is '\u09B0', else the ya-phala sign
     * 
     * @param c - character following the virama
     * @param state - input state
     */
    public final void appendPhala(char c, TransliterationState state)
    {
        // The sign character is fixed arithmetic on the choice below: ra yields 160 + 72, and ya
        // or U+09DF yields 160 + 41.
        int sign = 0;
        if(c == '\u09B0')
            sign = 160 + 72;
        else
            sign = 160 + 41;
        state.piece = getIndic(state.current);
        // Only the consonant glyph's length goes into offset. The sign's length reaches the caller
        // through piece. Trace with a consonant glyph of length g followed by i-kar: offset stays
        // g under flag, gains lastPieceLength 1 to become g + 1, and reorderMatra places the i-kar
        // before the consonant glyph.
        state.offset += state.piece.length();
        state.flag = true;
        state.output.append(state.piece);
        state.output.append((char)sign);
        // piece now holds only the sign, so the caller sets lastPieceLength to 1.
        state.piece = String.valueOf((char)sign);
    }
    /**
     * 
     * @param c - check character
     * @param state - holds the buffer of transliterated text
     * @return true if the last output character equals c
     */
    public static boolean lastOutputEquals(char c, TransliterationState state)
    {
        // An empty buffer returns false, so the reph and '\311' checks in cnvWords never fire at
        // the start of output.
        int i = 0;
        if((i = state.output.length()) > 0)
        {
            if(state.output.charAt(i - 1) == c)
                return true;
            return false;
        } else
        {
            return false;
        }
    }
    /**
     * 
     * @param c - check character
     * @return false - Not an e-kar sign
     * @return true - if e-kar sign
     */
    public static boolean isEKarSign(char c)
    {
        // These are U+09C5 to U+09C8, all treated as pre-base and reordered in cnvWords.
        if(c == '\u09C7' || c == '\u09C8' || c == '\u09C6' || c == '\u09C5')
            return true;
        else
            return false;
    }
    /**
     * 
     * @param c - check character
     * @return true - if o-kar sign
     * @return false - if not o-kar sign
     */
    public static boolean isOKarSign(char c)
    {
        // These are U+09C9 to U+09CC. cnvWords reorders them and then appends a trailing mark
        // after them.
        if(c == '\u09CB' || c == '\u09CC' || c == '\u09CA' || c == '\u09C9')
            return true;
        else
            return false;
    }
    /**
     * 
     *  @param c - check character
     * @return true - if it is u-kar sign
     * @return false - if not u-kar sign
     */
    public static boolean isUKarSign(char c)
    {
        // Only U+09C1 and U+09C2 count. cnvWords uses this to put them ahead of a trailing '\311'.
        if(c == '\u09C1' || c == '\u09C2')
            return true;
        else
            return false;
    }

    /**
     * Returns the fixed HEIGHT of 20 and does not depend on any conversion state.
     */
    public int getHeight()
    {
        return HEIGHT;
    }
}
