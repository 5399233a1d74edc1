/*
 * Declares four constant strings, all null.
 */
package com.solsatra.android.GLUtils;

public interface Config
{
    static final String valueOne = null;

    static final String valueTwo = null;

    static final String valueThree = null;

    static final String valueFour = null;
}
