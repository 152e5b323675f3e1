package com.sellavio.SDKInterface;

import com.sellavio.common.RunState;

/**
 * A device's run state (alarm, record, secret, signal, connect mode) as the SDK layer names it:
 * the same record as com.sellavio.common.RunState.
 */
public class DevRunState extends RunState {
}
