package com.sellavio.smarthome;

/**
 * 门锁记录的详情（Lock_Record_main 的卡片打开它），与 MLock_Record_Sub 相同。
 */
public class Lock_Record_Sub extends MLock_Record_Sub {
}
