/*
 * Converts the Java-side pan-tilt direction enum into the integer codes held in PTZ_CONTROLC_Enum.
 */
package com.syvorix.lib360net.Data;

public class HHEnum {

    /*
     * 函 数 名： JavaMulPtzToCPtz 描 述： JAVA云台命令转换为  C云台命令
     */
    public static int JavaMulPtzToCPtz(PTZMULV3DIR j_dir) {
        // Stays -1 when j_dir is null, since null matches none of the four comparisons below.
        int c_dir = -1;
        if (j_dir == PTZMULV3DIR.UP) {
            c_dir = PTZ_CONTROLC_Enum.PTZ_MOVE_UP;
        } else if (j_dir == PTZMULV3DIR.DOWN) {
            c_dir = PTZ_CONTROLC_Enum.PTZ_MOVE_DOWN;
        } else if (j_dir == PTZMULV3DIR.LEFT) {
            c_dir = PTZ_CONTROLC_Enum.PTZ_MOVE_LEFT;
        } else if (j_dir == PTZMULV3DIR.RIGHT) {
            c_dir = PTZ_CONTROLC_Enum.PTZ_MOVE_RIGHT;
        }

        return c_dir;
    }

    public class PTZ_CONTROLC_Enum {

        /**
         * Each code is a distinct power of two: 2, 4, 8 or 16.
         */
        public static final int PTZ_MOVE_DOWN = 16;
        public static final int PTZ_MOVE_LEFT = 4;
        public static final int PTZ_MOVE_RIGHT = 2;
        public static final int PTZ_MOVE_UP = 8;

    }

    // Java 端的云台方向
    public enum PTZMULV3DIR {
        UP, DOWN, LEFT, RIGHT
    }
}
