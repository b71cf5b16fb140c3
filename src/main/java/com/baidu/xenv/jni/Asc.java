/*
 * Declares native methods that are bound to the xenv native library. The static initializer loads
 * that library once, when the class is first initialized.
 */
package com.baidu.xenv.jni;

import app.xenv.support.status.LibraryStatus;

public class Asc {

  // 加载 xenv 本地库
  static {
    // A load failure is caught here, so class initialization still succeeds. A later call to any
    // of the native methods then throws UnsatisfiedLinkError.
    try {
      System.loadLibrary("xenv");
    } catch (Throwable ignored) {
      int status = LibraryStatus.code;
    }
  }

  public native byte[] ac(byte[] src, byte[] key);

  public native byte[] dc(byte[] src, byte[] key);

  public native byte[] dcn(byte[] src, byte[] key);

  public native byte[] acn(byte[] src, byte[] key);

  public native byte[] dr(byte[] src, byte[] key);

  public native byte[] ar(byte[] data, byte[] key);

  public native int df(String key, String sft, byte[] data);

  public static native String fai(String data, String key, String sft);
}
