// Stand-in for the Qupai live player used by the app (all behaviour is in QuPlayer).
package com.duanqu.qupai.mediaplayer;

public class QuPlayerExt extends QuPlayer {
}
