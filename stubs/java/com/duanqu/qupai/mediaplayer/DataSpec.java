// Stand-in for the Qupai player's data source description (stream URL and kind).
package com.duanqu.qupai.mediaplayer;

public class DataSpec {
    public final String uri;
    public final int type;

    public DataSpec(String uri, int type) {
        this.uri = uri;
        this.type = type;
    }
}
