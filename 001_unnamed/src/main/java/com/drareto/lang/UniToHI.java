/*
 * Converts Unicode Devanagari text, the block starting at U+0900, into a string of output codes
 * taken from four lookup tables. cnvWords walks the input from left to right. At each position it
 * tries, in order, the conjunct table, a ra-plus-halant reph, consonant-plus-halant half or
 * subscript-ra forms, a nukta, and finally the single-character table. A shared
 * TransliterationState carries the output buffer, the current char, the last piece written, and an
 * offset and flag. These let a short-i matra, which comes after its consonant in the input, be
 * moved in front of the cluster in the output. The tables are static but are filled by the
 * instance initializer.
 */
package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;
import unnamed.Transliterator;

public class UniToHI implements Transliterator  {

  /**
   * Building an instance runs the initializer block below, which allocates and fills the static
   * tables that every lookup method reads.
   */
  public UniToHI() {
  }


  /**
   * Maps one Devanagari char to its output string by indexing indicSymbols with the offset from
   * U+0900. Zero-width joiner and non-joiner produce nothing.
   */
  public String getIndic(char ch) {
    switch (ch) {
      case '\u200d':
            return "";
      case '\u200c': return "";

      default:
        // char arithmetic is unsigned, so a char below U+0900 wraps to a large value and fails the
        // range test. A space, for example, becomes 32-2304+65536 = 63264 and returns " ".
        ch = (char) (ch - 2304);
        if (ch >= 0 && ch < 112)
            return indicSymbols[ch];
        else
            return " ";

    }
  }

  public boolean isConsonant(char ch) {
    // Covers the base consonants U+0915..U+0939 and also U+0958..U+0970, so the precomposed nukta
    // consonants count as consonants here.
    if ((ch >= '\u0915' && ch <= '\u0939') || (ch >= 0x0958 && ch <= 0x0970)) {
      return true;
    }
    return false;
  }

/**
 * The range U+093C..U+094D includes the nukta and the halant as well as the vowel signs, so
 * endsWithMark handling in cnvWords applies to both.
 */
public boolean isMatra(char ch) {
  if (ch >= '\u093c' && ch <= '\u094d') {
    return true;
  }
  else return false;
}

/**
 * Includes the three vowel modifiers U+0901..U+0903 along with the independent vowels.
 */
public boolean isVowel(char ch) {
  if ((ch >= 0x0901 && ch <= '\u0914')) {
    return true;
  }
  else return false;
}

 /**
  * Subtracting 2304 and then 21 maps U+0915..U+0939 onto halfForms indexes 0..36. For example,
  * U+0930 gives 48-21 = 27.
  */
 public String getHalf(char ch) {
  if (ch >= '\u0915' && ch <= '\u0939') {
    return halfForms[ch - 2304 - 21];
  }
  return getIndic(ch) + '\u00f7';
}


/**
 * Linear scan of the conjunct keys. The first exact match wins, and "?" signals that no key
 * matched; cnvWords tests for that sentinel.
 */
public String getIndicConjunct(String str){
  for (int j = 0; j < 67; j++) {
    if (str.equals(conjunctKeys[j])) {
      return conjunctForms[j];
    }
  }
  return "?";
}


public char getUnicodeNukta() {
  return (char) 0x093c;
}

public boolean isVowelModifier(char ch) {
  if (ch == 0x0901 || ch == 0x0902 || ch == 0x0903) {
    return true;
  } else {
    return false;
  }
}

public char getHalant() {
  return ScriptConstants.HALANT;
}

/**
 * Converts a whole string in one pass, storing the result in state.output and returning it.
 * oldlength holds the output length of the previous piece, which is what the short-i reorder steps
 * back over. isReph stays pending until the next cluster's glyph has been written.
 */
public String cnvWords(String str, TransliterationState state) {
  boolean isCons = false;
  char nextChar = ' ';
  char prevChar = ' ';
  // A new buffer per call means output from an earlier call is not carried over. offset and flag,
  // however, are not reset here.
  state.output = new StringBuffer();
  int beginIndex = 0;
  int oldlength = 0;
  int len = str.length();
  int origLength = 0;
  boolean subscriptRaAdded = false;
  boolean isReph = false;
  while (beginIndex < len) {
    state.current = str.charAt(beginIndex);
    if ((state.current >= '!' && state.current <= '~')) {
      // printable ASCII is passed through in a shifted form
      state.output.append((char) -(state.current - 32));
      beginIndex++;
      continue;
    }
    isCons = isConsonant(state.current);
    // A consonant that follows another consonant, or follows a subscript-ra cluster, starts a new
    // cluster, so the reorder distance from the previous one is discarded.
    if (isCons && (subscriptRaAdded || isConsonant(prevChar))) {
      subscriptRaAdded = false;
      state.offset = 0;
      state.flag = false;

    }

    boolean isGlyphConjunct = false;
    // Tries keys of length 4, then 3, then 2, so the longest match wins. Lengths that would run
    // past the end of the string are skipped.
    for (int i = 4; i > 1; i--) {
      if ( (beginIndex + i > len) ||
          (getIndicConjunct(str.substring(beginIndex, beginIndex + i)).equals("?"))) {

      }
      else {
        state.piece = getIndicConjunct(str.substring(beginIndex, beginIndex + i));
        isGlyphConjunct = true;
        state.output.append(state.piece);
        beginIndex = beginIndex + i;
        oldlength = state.piece.length();
        // A key that ends in halant leaves a half glyph, so the following short-i matra must be
        // moved past it. The offset grows by that glyph's length for that reason.
        prevChar = str.charAt(beginIndex - 1);
        if (prevChar == ScriptConstants.HALANT) {
          state.flag = true;
          state.offset += state.piece.length();
        }

        break;
      }
    }
    if (isGlyphConjunct) {
      // A pending reph is written right after the conjunct it belongs over, and it counts one more
      // char for any later short-i reorder.
      if (isReph) {
        state.output.append('\u00fc');
        isReph = false;
        state.flag = true;
        state.offset ++;
      }
      continue;
    }
    // Ra followed by halant becomes a pending reph only when at least one char follows the pair.
    // Both chars are consumed without any output at this point.
    if (state.current == 'र' && beginIndex + 2 < len) {
      nextChar = str.charAt(beginIndex + 1);
      if (nextChar == ScriptConstants.HALANT) {
        isReph = true;
        beginIndex = beginIndex + 2;
        continue;
      }
    }
    if (isCons) {
      if (beginIndex + 1 < len) {
        nextChar = str.charAt(beginIndex + 1);
        if (nextChar == ScriptConstants.HALANT) {

          // If nothing follows the halant, nextChar stays equal to the halant itself, so the
          // halant is what the tests below see.
          if ( (beginIndex + 2 < len)) {
            nextChar = str.charAt(beginIndex + 2);
          }
          // Consonant, halant, ra: three input chars become the consonant plus the subscript-ra
          // code.
          if (nextChar == 'र') {
            subscriptRaAdded = true;
            appendConsonantMark(state);
            beginIndex += 3;
            prevChar = state.current;
            oldlength = state.piece.length();
            continue;
          }
          else {
            origLength = str.length();
            // Keeps the full consonant when the halant ends a longer string, or when a ZWNJ or a
            // non-Devanagari char follows it. The halant's own glyph then comes on the next pass.
            // A string that is exactly consonant plus halant (length 2) still takes the half form.
            if ( (beginIndex + 1 == origLength - 1 && origLength != 2) ||
                (nextChar == '\u200c' || (nextChar < 2304 || nextChar > 2431))) {
            }
            else {
              appendHalfForm(state);
              beginIndex += 2;
              prevChar = ScriptConstants.HALANT;
              oldlength = state.piece.length();
              continue;
            }
          }

        }
      }

    }
    // When the output ends in the reph code and a matra other than short-i comes next, the code is
    // removed and re-queued. It is then appended after the matra's glyph instead of before it.
    if (endsWithMark(state)) {
      if (isMatra(state.current) && state.current != '\u093f') {
        state.output.deleteCharAt(state.output.length() - 1);
        isReph = true;
      }
    }

    state.piece = this.getIndic(state.current);
    if (state.output.length() > 0 && state.output.charAt(state.output.length() - 1) == 0x00fc && state.current == 0x0902) {
      state.output.deleteCharAt(state.output.length() - 1);
      state.output.append('\u00f6');
    }
    else {
      state.output.append(state.piece);
    }

    // A consonant followed by a nukta is written together with the nukta's glyph, and both input
    // chars are consumed. The reph and reorder steps below are skipped for this iteration.
    if(isCons && beginIndex + 1 < len) {
      char following = str.charAt(beginIndex + 1);
      if(following == getUnicodeNukta()) {
        String nukt = getIndic(following);
        state.output.append(nukt);
        state.piece = state.piece + nukt;
        oldlength = state.piece.length();
        beginIndex += 2;
        prevChar = state.current;
        continue;
      }
    }

    if (isReph) {
      state.output.append('\u00fc');
      isReph = false;
      state.flag = true;
      state.offset ++;
    }
    // A flag set by a half form, conjunct or reph keeps the offset for one more char. Otherwise
    // the offset is cleared, except for a short-i, which still needs it.
    if (state.flag) {
      state.flag = false;
    }
    else if (!state.flag &&
             state.current != '\u093f') {
      state.offset = 0;
    }
    // Example for the input "कि". The consonant's glyph (length 2) is written and oldlength
    // becomes 2. The short-i glyph (length 1) then makes the output length 3, and the offset
    // becomes 0+2 = 2. reorderMatra inserts at 3-2-1 = 0, so the i glyph ends up in front of the
    // consonant.
    if (state.current == '\u093f' && isConsonant(prevChar)) {
      state.offset += oldlength;
      reorderMatra(state);
    }
    prevChar = state.current;
    oldlength = state.piece.length();
    beginIndex++;
  }
  ScriptConstants.flush(state);
  return state.output.toString();
 }


/**
 * The half form's length is added to the offset, so a later short-i is moved back past this glyph
 * too. The flag keeps that offset from being cleared on the next char.
 */
public final void appendHalfForm(TransliterationState state) {
  String half = getHalf(state.current);
  state.offset += half.length();
  state.flag = true;
  state.piece = half;
  state.output.append(half);
}

/**
 * Moves the short-i glyph, which has just been appended, back by offset plus its own length, so
 * that it sits before the consonant cluster. Example: output "AB" + "i" with offset 1 gives length
 * 3 and insertPos = 3-1-1 = 1, so the result is "AiB". A negative insertPos leaves the output as it is.
 * Either way, offset and flag are reset, except when the buffer holds exactly one char.
 */
public static void reorderMatra (TransliterationState state) {
  int totalLength = state.output.length();
  if(totalLength != 1) {
    int insertPos = totalLength - state.offset - state.piece.length();
    if(insertPos >= 0) {
      state.output.insert(insertPos, state.piece);
      // Inserting the glyph first and then dropping the last char only removes the original copy
      // when piece is one char long.
      state.output.deleteCharAt(state.output.length() - 1);
    }
    state.offset = 0;
    state.flag = false;
  }
}

/**
 * Writes a consonant followed by the subscript-ra marker glyph. piece then becomes that
 * marker, so oldlength counts one glyph.
 */
public final void appendConsonantMark(TransliterationState state) {
  state.piece = this.getIndic(state.current);
  state.offset += state.piece.length();
  state.flag = true;
  state.output.append(state.piece);
  state.output.append('\u00fd');
  state.piece = String.valueOf((char)0x00fd);
}

public static boolean endsWithMark(TransliterationState state) {
  boolean found = false;
  int outputObjLength = state.output.length();
  if (outputObjLength > 0) {
    if (state.output.charAt(outputObjLength - 1) == '\u00fc') {
      found = true;
    }
  }
  return found;
}

/**
 * Index = code point minus U+0900, for U+0900..U+096F (112 entries).
 */
public static String[] indicSymbols;
/**
 * Half forms for U+0915..U+0939, indexed as in getHalf.
 */
public static String[] halfForms;

public static String[] conjunctForms;
/**
 * conjunctKeys and conjunctForms are parallel arrays: the key at index j yields the form at the
 * same index.
 */
public static String[] conjunctKeys;

public static final int HEIGHT = 20;

{
  // Within this class the tables are created only here, so each new instance allocates and fills
  // them again.
  UniToHI.indicSymbols = new String[112];
  UniToHI.halfForms = new String[37];
  UniToHI.conjunctForms = new String[67];
  UniToHI.conjunctKeys = new String[67];
  indicSymbols[0] = "?";
  indicSymbols[1] = "\u00a1";
  indicSymbols[2] = "\u00a2";
  indicSymbols[3] = "\u00d1" ;
  indicSymbols[4] = "?";
  indicSymbols[5] = "\u00a5";
  indicSymbols[6] = "\u00a5\u00e6";
  indicSymbols[7] = "\u00a7";
  indicSymbols[8] = "\u00a7\u00fc";
  indicSymbols[9] = "\u00a9";
  indicSymbols[10] = "\u00aa";
  indicSymbols[11] = "\u00ab";
  indicSymbols[12] = "\u00ab";
  indicSymbols[13] = "\u00b0\u00f2";
  indicSymbols[14] = "\u00b0";
  indicSymbols[15] = "\u00b0";
  indicSymbols[16] = "\u00b0\u00f0";
  indicSymbols[17] = "\u00a5\u00e6\u00f2";
  indicSymbols[18] = "\u00a5\u00f4";
  indicSymbols[19] = "\u00a5\u00f4";
  indicSymbols[20] = "\u00a5\u00f5";
  indicSymbols[21] = "\u00b7\u00f3";
  indicSymbols[22] = "\u00b9";
  indicSymbols[23] = "\u00bb";
  indicSymbols[24] = "Fg";
  indicSymbols[25] = "\u00be";
  indicSymbols[26] = "\u00bf";
  indicSymbols[27] = "\u00c0";
  indicSymbols[28] = "\u00c1";
  indicSymbols[29] = "\u00dbg";
  indicSymbols[30] = "C";
  indicSymbols[31] = "\u00c5";
  indicSymbols[32] = "\u00c6";
  indicSymbols[33] = "\u00c7";
  indicSymbols[34] = "\u00c9";
  indicSymbols[35] = "D\u00e6";
  indicSymbols[36] = "\u00cc";
  indicSymbols[37] = "\u00cd";
  indicSymbols[38] = "\u00ce";
  indicSymbols[39] = "\u00cf";
  indicSymbols[40] = "\u00d9";
  indicSymbols[41] = "\u00d9\u00b8";
  indicSymbols[42] = "\u00c2";
  indicSymbols[43] = "\u00c8\u00f3";
  indicSymbols[44] = "\u00d5";
  indicSymbols[45] = "\u00d6";
  indicSymbols[46] = "\u00d7";
  indicSymbols[47] = "\u00d8";
  indicSymbols[48] = "\u00da";
  indicSymbols[49] = "\u00da\u00b8";
  indicSymbols[50] = "\u00dc";
  indicSymbols[51] = "\u00dd";
  indicSymbols[52] = "\u00dd\u00b8";
  indicSymbols[53] = "\u00df";
  indicSymbols[54] = "\u00e0\u00e6";
  indicSymbols[55] = "\u00e1";
  indicSymbols[56] = "\u00e2";
  indicSymbols[57] = "\u00e3";
  indicSymbols[58] = "?";
  indicSymbols[59] = "?";
  indicSymbols[60] = "\u00b8";
  indicSymbols[61] = "\u00f9";
  indicSymbols[62] = "\u00e6";
  indicSymbols[63] = "\u00e7";
  indicSymbols[64] = "\u00e8";
  indicSymbols[65] = "\u00e9";
  indicSymbols[66] = "\u00ea";
  indicSymbols[67] = "\u00eb";
  indicSymbols[68] = "\u00eb";
  indicSymbols[69] = "\u00f2";
  indicSymbols[70] = "\u00f0";
  indicSymbols[71] = "\u00f0";
  indicSymbols[72] = "\u00f1";
  indicSymbols[73] = "\u00e6\u00f2";
  indicSymbols[74] = "\u00f4";
  indicSymbols[75] = "\u00f4";
  indicSymbols[76] = "\u00f5";
  indicSymbols[77] = "\u00f7";
  indicSymbols[78] = "?";
  indicSymbols[79] = "?";
  indicSymbols[80] = "\u00fa";
  indicSymbols[81] = "?";
  indicSymbols[82] = "?";
  indicSymbols[83] = "?";
  indicSymbols[84] = "?";
  indicSymbols[85] = "?";
  indicSymbols[86] = "?";
  indicSymbols[87] = "?";

  indicSymbols[88] = "\u00b7\u00f3\u00b8";
  indicSymbols[89] = "\u00b9\u00b8";
  indicSymbols[90] = "\u00bb\u00b8";
  indicSymbols[91] = "\u00ca\u00e6";
  indicSymbols[92] = "\u00c7\u00b8";
  indicSymbols[93] = "\u00c9\u00b8";
  indicSymbols[94] = "\u00c8\u00f3\u00b8";
  indicSymbols[95] = "\u00d8\u00b8";
  indicSymbols[96] = "\u00ab";
  indicSymbols[97] = "\u00ab";
  indicSymbols[98] = "\u00eb";
  indicSymbols[99] = "\u00eb";
  indicSymbols[100] = "\u00d0";
  indicSymbols[101] = "\u00d0\u00d0";
  indicSymbols[102] = "j";
  indicSymbols[103] = "v";
  indicSymbols[104] = "w";
  indicSymbols[105] = "x";
  indicSymbols[106] = "y";
  indicSymbols[107] = "z";
  indicSymbols[108] = "{";
  indicSymbols[109] = "|";
  indicSymbols[110] = "}";
  indicSymbols[111] = "~";


  halfForms[0] = "T";
  halfForms[1] = "V";
  halfForms[2] = "W";
  halfForms[3] = "F";
  halfForms[4] = "\u00be\u00f7";
  halfForms[5] = "i";
  halfForms[6] = "\u00c0\u00f7";
  halfForms[7] = "X";
  halfForms[8] = "\u00db";
  halfForms[9] = "A";
  halfForms[10] = "\u00c5\u00f7";
  halfForms[11] = "\u00c6\u00f7";
  halfForms[12] = "\u00c7\u00f7";
  halfForms[13] = "\u00c9\u00f7";
  halfForms[14] = "D";
  halfForms[15] = "J";
  halfForms[16] = "Y";
  halfForms[17] = "\u00bc\u00f7";
  halfForms[18] = "^";
  halfForms[19] = "_";
  halfForms[20] = "_\u00b8";
  halfForms[21] = "`";
  halfForms[22] = "a";
  halfForms[23] = "b";
  halfForms[24] = "e";
  halfForms[25] = "f";
  halfForms[26] = "\u00c4";
  halfForms[27] = "\u00fc";
  halfForms[28] = ":";
  halfForms[29] = "\u00cb";
  halfForms[30] = "\u00fb";
  halfForms[31] = "\u00fb\u00b8";
  halfForms[32] = "\u00c3";
  halfForms[33] = "\u00e0";
  halfForms[34] = "c";
  halfForms[35] = "S";
  halfForms[36] = "\u00b1";
  // Each entry is the output for the Devanagari sequence at the same index in conjunctKeys.
  conjunctForms[0] = "\u00c5\u00fe";
  conjunctForms[1] = "\u00c6\u00fe";
  conjunctForms[2] = "\u00c7\u00fe";
  conjunctForms[3] = "\u00c9\u00fe";
  conjunctForms[4] = "L";
  conjunctForms[5] = "M";
  conjunctForms[6] = "@";
  conjunctForms[7] = "\u00ffg";
  conjunctForms[8] = "Pg";
  conjunctForms[9] = "Kg";
  conjunctForms[10] = "\u00ff";
  conjunctForms[11] = "P";
  conjunctForms[12] = "\u00fd";
  conjunctForms[13] = "l";
  conjunctForms[14] = "d";
  conjunctForms[15] = "\u00ba";
  conjunctForms[16] = "N";
  conjunctForms[17] = "Eg";
  conjunctForms[18] = "\u00fd";
  conjunctForms[19] = "\u00ec";

  conjunctForms[20] = ":";
  conjunctForms[21] = "T\u00b8";
  conjunctForms[22] = "X\u00b8";
  conjunctForms[23] = "T\u00b8";
  conjunctForms[24] = "X\u00b8";
  conjunctForms[25] = "V\u00b8";
  conjunctForms[26] = "V\u00b8";
  conjunctForms[27] = "\u00bd";
  conjunctForms[28] = "\u00f8";
  conjunctForms[29] = "\u00ee";
  conjunctForms[30] = "\u00ef";
  conjunctForms[31] = "\u00e4";
  conjunctForms[32] = "\u00e5";

  conjunctForms[33] = "\u00b7j\u00f3";
  conjunctForms[34] = "\u00c8j\u00f3";
  conjunctForms[35] = "\u00b7\u00eb\u00f3";
  conjunctForms[36] = "\u00b7\u00f0\u00f3";
  conjunctForms[37] = "\u00b7\u00f1\u00f3";
  conjunctForms[38] = "\u00b7\u00fc\u00f3";
  conjunctForms[39] = "\u00c8\u00eb\u00f3";
  conjunctForms[40] = "\u00c8\u00f0\u00f3";
  conjunctForms[41] = "\u00c8\u00f1\u00f3";
  conjunctForms[42] = "\u00c8\u00fc\u00f3";
  conjunctForms[43] = "\u00b7\u00eb\u00f3\u00b8";
  conjunctForms[44] = "\u00b7\u00f0\u00f3\u00b8";
  conjunctForms[45] = "\u00b7\u00f1\u00f3\u00b8";
  conjunctForms[46] = "\u00b7\u00fc\u00f3\u00b8";
  conjunctForms[47] = "\u00c8\u00eb\u00f3\u00b8";
  conjunctForms[48] = "\u00c8\u00f0\u00f3\u00b8";
  conjunctForms[49] = "\u00c8\u00f1\u00f3\u00b8";
  conjunctForms[50] = "\u00c8\u00fc\u00f3\u00b8";
  conjunctForms[51] = "\u00b7j\u00eb\u00f3";
  conjunctForms[52] = "\u00b7j\u00f0\u00f3";
  conjunctForms[53] = "\u00b7j\u00f1\u00f3";
  conjunctForms[54] = "\u00c8j\u00eb\u00f3";
  conjunctForms[55] = "\u00c8j\u00f0\u00f3";
  conjunctForms[56] = "\u00c8j\u00f1\u00f3";

  conjunctForms[57] = "\u00b7\u00e9\u00f3";
  conjunctForms[58] = "\u00b7\u00ea\u00f3";
  conjunctForms[59] = "\u00b7\u00f2\u00f3";
  conjunctForms[60] = "\u00b7\u00a1\u00f3";
  conjunctForms[61] = "\u00b7\u00a2\u00f3";
  conjunctForms[62] = "\u00c8\u00e9\u00f3";
  conjunctForms[63] = "\u00c8\u00ea\u00f3";
  conjunctForms[64] = "\u00c8\u00f2\u00f3";
  conjunctForms[65] = "\u00c8\u00a1\u00f3";
  conjunctForms[66] = "\u00c8\u00a2\u00f3";


  // Keys are 2 to 4 chars long, which matches the lengths tried in cnvWords. Some keys end in a
  // halant, which sets the half-form offset there.
  conjunctKeys[0] = "\u091f\u094d\u0930";
  conjunctKeys[1] = "\u0920\u094d\u0930";
  conjunctKeys[2] = "\u0921\u094d\u0930";
  conjunctKeys[3] = "\u0922\u094d\u0930";
  conjunctKeys[4] = "\u0930\u0941";
  conjunctKeys[5] = "\u0930\u0942";
  conjunctKeys[6] = "\u0924\u094d\u0930";
  conjunctKeys[7] = "\u0915\u094d\u0937";
  conjunctKeys[8] = "\u091c\u094d\u091e";

  conjunctKeys[9] = "\u0924\u094d\u0924";
  conjunctKeys[10] = "\u0915\u094d\u0937\u094d";
  conjunctKeys[11] = "\u091c\u094d\u091e\u094d";
  conjunctKeys[12] = "\u094d\u0930";
  conjunctKeys[13] = "\u0926\u094d\u092f";
  conjunctKeys[14] = "\u0938\u094d\u0930";
  conjunctKeys[15] = "\u0916\u094d\u0930";
  conjunctKeys[16] = "\u0939\u0943";
  conjunctKeys[17] = "\u0936\u094d\u0930";
  conjunctKeys[18] = "\u094d\u0930";

  conjunctKeys[19] = "\u0940\u0902";
  conjunctKeys[20] = "\u0930\u094d\u200d";
  conjunctKeys[21] = "\u0915\u093c\u094d";
  conjunctKeys[22] = "\u091c\u094d\u094d";
  conjunctKeys[23] = "\u0958\u094d";
  conjunctKeys[24] = "\u095b\u094d";
  conjunctKeys[25] = "\u0959\u094d";
  conjunctKeys[26] = "\u0916\u093c\u094d";
  conjunctKeys[27] = "\u0926\u094d\u0935";
  conjunctKeys[28] = "\u0926\u094d\u0927";

  conjunctKeys[29] = "\u0947\u0902";
  conjunctKeys[30] = "\u0948\u0902";
  conjunctKeys[31] = "\u094b\u0902";
  conjunctKeys[32] = "\u094c\u0902";
  conjunctKeys[33] = "\u0915\u094d\u0930";
  conjunctKeys[34] = "\u092b\u094d\u0930";
  conjunctKeys[35] = "\u0915\u0943";
  conjunctKeys[36] = "\u0915\u0947";
  conjunctKeys[37] = "\u0915\u0948";
  conjunctKeys[38]  = "\u0930\u094d\u0915";
  conjunctKeys[39] = "\u092b\u0943";
  conjunctKeys[40] = "\u092b\u0947";
  conjunctKeys[41] = "\u092b\u0948";
  conjunctKeys[42] = "\u0930\u094d\u092b";
  conjunctKeys[43] = "\u0958\u0943";
  conjunctKeys[44] = "\u0958\u0947";
  conjunctKeys[45] = "\u0958\u0948";
  conjunctKeys[46] = "\u0930\u094d\u0958";
  conjunctKeys[47] = "\u095e\u0943";
  conjunctKeys[48] = "\u095e\u0947";
  conjunctKeys[49] = "\u095e\u0948";
  conjunctKeys[50] = "\u0930\u094d\u095e";

  conjunctKeys[51] = "\u0915\u094d\u0930\u0943";
  conjunctKeys[52] = "\u0915\u094d\u0930\u0947";
  conjunctKeys[53] = "\u0915\u094d\u0930\u0948";
  conjunctKeys[54] = "\u092b\u094d\u0930\u0943";
  conjunctKeys[55] = "\u092b\u094d\u0930\u0947";
  conjunctKeys[56] = "\u092b\u094d\u0930\u0948";


  conjunctKeys[57] = "\u0915\u0941";
  conjunctKeys[58] = "\u0915\u0942";
  conjunctKeys[59] = "\u0915\u0945";
  conjunctKeys[60] = "\u0915\u0901";
  conjunctKeys[61] = "\u0915\u0902";
  conjunctKeys[62] = "\u092b\u0941";
  conjunctKeys[63] = "\u092b\u0942";
  conjunctKeys[64] = "\u092b\u0945";
  conjunctKeys[65] = "\u092b\u0901";
  conjunctKeys[66] = "\u092b\u0902";


}

  /**
   * Returns the fixed HEIGHT constant of 20.
   */
  public int getHeight() {
    return HEIGHT;
  }

}
