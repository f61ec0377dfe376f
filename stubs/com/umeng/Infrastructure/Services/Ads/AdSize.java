// Stand-in for the ACCA ad SDK core's ad size: pixels, and "top" or "bottom".
package com.umeng.Infrastructure.Services.Ads;

public class AdSize {
    public int width;
    public int height;
    public String pos;
}
