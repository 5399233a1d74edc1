/*
 * Input filter that accepts an edit only if every inserted character is a digit, an ASCII letter,
 * in one of several Latin-1 ranges or at or above U+0100, and is not in a fixed set of rejected
 * code points. Otherwise the whole insertion is dropped.
 */
package com.solsatra.android.PackageUtils;

import android.text.InputFilter;
import android.text.Spanned;

final class AllowedCharsFilter implements InputFilter
{
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {   
        // Code points rejected even when they fall inside an accepted range; the inner loop scans
        // exactly its twenty entries.
        final int unwantedSymbols [] = new int []{8226,8361,8364,8482,9675,9679,9633,9632,9828,9825,9826,9831,9739,8230,8212,8730,960,182,8710,8453};

        for (int i = start; i < end; i++)
        {
            char symbol = source.charAt(i);
           
            // Any character outside these ranges rejects the entire edit. For example, typing
            // "ab!" yields "" because '!' (0x21) matches none of them.
            if ((source.charAt(i) >= '0' && source.charAt(i) <= '9') ||
                    (source.charAt(i) >= 'A' && source.charAt(i) <= 'Z') ||
                    (source.charAt(i) >= 'a' && source.charAt(i) <= 'z') ||
                    (source.charAt(i) >= '\u0080' && source.charAt(i) <= '\u00A0') ||
                    (source.charAt(i) == '\u00AD') ||
                    (source.charAt(i) >= '\u00B5' && source.charAt(i) <= '\u00B6') ||
                    (source.charAt(i) >= '\u00C6' && source.charAt(i) <= '\u00C7') ||
                    (source.charAt(i) >= '\u00D0' && source.charAt(i) <= '\u00D6') ||
                    (source.charAt(i) >= '\u00E0' && source.charAt(i) <= '\u00ED') ||
                    (source.charAt(i) >= '\u0100')
                ) 
            {
                for(int j = 0; j < 20; ++j)
                {
                    if(symbol == unwantedSymbols[j])
                    {
                        return "";
                    }
                }
            }
            else
                return "";
        }
        // Null tells the framework to keep the source text unchanged.
        return null;
    }
}
