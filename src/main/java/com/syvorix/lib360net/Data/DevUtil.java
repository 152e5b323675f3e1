package com.syvorix.lib360net.Data;

/**
 * 设备基本信息
 */
public class DevUtil {

    public enum DevType {
        DEFAULT,   //默认类型
        IPC,   //IPC
        D360, //IPC 360
        MUL4       // IPC  4路单元机
        , MUL8 // IPC 8路单元机
    }

    // 视频路号，用作方法参数
    public enum DevChanell {
        CH0, CH1, CH2, CH3, CH4, CH5, CH6, CH7
    }

    // 码率流，用作参数
    public enum StreamType {
        ST_SubStrm, ST_MainStrm
    }


    // 表示设备播放模式类型
    public enum DevPlayMode {
        TCP, FWD
    }

    // 设备链接方式
    public enum ConnectMode {
        FWD, ADP, TCPC, TCPS, LANC
    }

    // 版本控制码
    public enum VersionControlCode {
        APP360, AppAnxin
    }
}
