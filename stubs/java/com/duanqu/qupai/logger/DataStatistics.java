// Stand-in for the Qupai/Alivc statistics logger (no statistics are gathered here).
package com.duanqu.qupai.logger;

public class DataStatistics {
    public DataStatistics(int intervalMs) {
    }

    public void start() {
    }

    public void stop() {
    }
}
