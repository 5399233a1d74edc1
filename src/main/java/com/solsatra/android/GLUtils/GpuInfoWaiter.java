/*
 * Thread that polls every 10 ms until the given GPUInfo's renderer string is no longer empty or 5
 * seconds have passed, then ends.
 */
package com.solsatra.android.GLUtils;

final class GpuInfoWaiter extends Thread
{
    private GPUInfo info;

    GpuInfoWaiter(GPUInfo info)
    {
        this.info = info;
    }

    @Override
    public final void run()
    {
        long endTime = System.currentTimeMillis() + 5000L;
        while(info.renderer.equals("")&& System.currentTimeMillis() < endTime)
        {
            try
            {
                sleep(10L);
            }
            catch(Exception ex){}
        }
    }
}
