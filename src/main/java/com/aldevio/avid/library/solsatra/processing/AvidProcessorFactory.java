/*
 * Keeps one eagerly created factory whose three accessors each build their processor on first call
 * and return that same object afterwards; a() returns the b instance, b() the c instance and c()
 * the a instance.
 */
package com.aldevio.avid.library.solsatra.processing;

public class AvidProcessorFactory
{
    private static AvidProcessorFactory instance = new AvidProcessorFactory();
    private b processorB;
    private c processorC;
    private a processorA;

    public static AvidProcessorFactory getInstance()
    {
        return instance;
    }

    public final d a()
    {
        if(processorB == null)
        {
            processorB = new b();
        }
        return processorB;
    }

    public final d b()
    {
        if(processorC == null)
        {
            processorC = new c();
        }
        return processorC;
    }

    public final d c()
    {
        if(processorA == null)
        {
            processorA = new a();
        }
        return processorA;
    }
}
