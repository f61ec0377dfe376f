// Stand-in for the ACCA ad SDK core's string callback.
package com.tencent.interfaces;

public interface ICommonString {
    void Message(String msg);
}
