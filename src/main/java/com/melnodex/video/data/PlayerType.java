/*
 * Player kinds passed to PlayControllerHost; Iqiyi is the only one.
 */
package com.melnodex.video.data;

public enum PlayerType {
    Iqiyi
}
