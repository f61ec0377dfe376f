// Stand-in for the ACCA ad SDK core's log tags.
package com.tencent.utils;

public enum LogTag {
    ADS
}
