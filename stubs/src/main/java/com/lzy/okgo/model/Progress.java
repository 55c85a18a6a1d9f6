// Stand-in for OkGo (com.lzy.okgo): transfer progress of a request body.
package com.lzy.okgo.model;

public class Progress {
    public String url;
    public Object tag;
    public float fraction;
    public long currentSize;
    public long totalSize;
}
