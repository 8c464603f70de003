/*
 * Stand-in for the JiaoZi video player's JZMediaSystem, its MediaPlayer engine (the app's fork is not
 * served). The app only declares a field of this type; the stand-in player has no engine and plays
 * nothing.
 */
package cn.jzvd;

public class JZMediaSystem {
}
