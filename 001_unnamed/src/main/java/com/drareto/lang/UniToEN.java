package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;
import unnamed.Transliterator;

/**
 *
 * Passes text through unchanged except for printable ASCII characters, which are remapped.
 *
 */
public class UniToEN implements Transliterator
{
    public static final int HEIGHT = 20;

    public String cnvWords(String s, TransliterationState state)
    {
        state.output = new StringBuffer();
        int i = 0;
        int len = s.length();
        while(i < len)
        {
            state.current = s.charAt(i);
            if (state.current >= '!' && state.current <= '~')
            {
                // Same remapping as the Bengali converter: '!' (33) becomes 0xFFFF and '~' (126)
                // becomes 0xFFA2. All other characters are copied unchanged.
                state.output.append((char)-(state.current - 32));
                i++;
            } else
            {
                state.output.append(state.current);
                i++;
            }
        }
        // flush is applied to the state even when the input is empty.
        ScriptConstants.flush(state);
        return state.output.toString();
    }

    public int getHeight()
    {
        return HEIGHT;
    }
}
