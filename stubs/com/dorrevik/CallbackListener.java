// Stand-in for the Dorrevik channel SDK's callback type, which can't be had here.
package com.dorrevik;

public interface CallbackListener<T> {
    /** code: 2000 成功，2001 失败，2002 取消 */
    void callback(int code, T data);
}
