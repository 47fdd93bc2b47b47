// Stand-in for the Alivc live recorder SDK's statistics reporter (the app only keeps it).
package com.alibaba.livecloud.live;

public class AlivcRecordReporter {
}
