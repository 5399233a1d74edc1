package com.solsatra.android.PackageUtils;

import java.util.regex.Pattern;

/**
 * Throwable whose stack trace is built from a string.
 */
public final class StackTraceException extends Throwable
{
    private StackTraceElement[] stackTraceElements;

    /**
     * Creates a {@code Throwable}.
     *
     * The stackTrace array is formatted as: <br />
     * c0////m0////f0////l0<br />
     * c1////m1////f1////l1<br />
     * ....<br />
     * cn////mn////fn////ln<br />
     * And it should contain n*4 tokens
     * where c(x) is the class name; m(x) is the method name; f(x) is the file name; l(x) is the line number; all for stack element {(x)};
     *
     * @param throwableString String representing the exception, in the above format
     */
    public StackTraceException(String throwableString)
    {
        String[] stackElements = throwableString.split(Pattern.quote("////")); // split on the literal separator

        final int elementsCount = stackElements.length / 4;
        stackTraceElements = new StackTraceElement[elementsCount];
        for(int i = 0; i < elementsCount; i++)
        {
            // i << 2 equals i * 4, the index of frame i's first token.
            final int baseIdx = i << 2;
            final String className = stackElements[baseIdx];
            final String methodName = stackElements[baseIdx + 1];
            final String fileName = stackElements[baseIdx + 2];
            final int lineNumber = Integer.parseInt(stackElements[baseIdx + 3]);

            stackTraceElements[i] = new StackTraceElement(className, methodName, fileName, lineNumber);
        }
    }

    @Override
    public final StackTraceElement[] getStackTrace()
    {
        return stackTraceElements;
    }
}
