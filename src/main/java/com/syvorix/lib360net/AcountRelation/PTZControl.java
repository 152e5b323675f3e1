/*
 * Takes broadcast requests to turn a 360 camera's pan-tilt head and to query, create, delete or
 * stop arming schedules, and passes each one to LibNet360 off the receiving thread, answering with
 * a response broadcast. PTZ requests are parsed from a 14-field %-separated string into a
 * PTZCommand and appended to a static list. One static worker thread takes the head of that list
 * about once a second, calls New360PTZControl, broadcasts the outcome tagged with the request's
 * return code, then drops the head. Each arming request instead gets its own one-shot thread that
 * calls the library with the global login server and port and broadcasts "YES%" or "NO%" with the
 * return value. Static volatile flags coordinate starting, waking and stopping the worker.
 */
package com.syvorix.lib360net.AcountRelation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Data.PTZCommand;
import com.syvorix.lib360net.Data.TestData;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.LibNet360;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * 360云台转动控制	
 */
public class PTZControl extends BroadcastReceiver {
	private static final String TAG="PTZControl";
	
	private static Thread PTZControlThread = null;// PTZ控制线程
	/**
	 * Stop request for the worker: the worker checks it at the top of every loop pass and clears
	 * it again when it exits.
	 */
	private static volatile boolean PTZControlThreadState = false;
	/**
	 * True from the moment a start is requested until the worker exits; onReceive reads it to
	 * choose between waking the existing worker and starting a new one.
	 */
	private static volatile boolean PTZControlThreadRunState = false;
	
	/**
	 * Static, so every receiver instance feeds the one queue; the helper methods below touch it
	 * only while holding the synPTZCommand monitor.
	 */
	private static List<PTZCommand> PTZCommandList = new ArrayList<PTZCommand>();// 存放PTZ控制列表
	/**
	 * Its only role here is as the monitor object for the queue helpers.
	 */
	private static String synPTZCommand = "PTZCommandSyn";// 同步监听列表
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The action string selects the branch; an action matching none of them is ignored.
		if(intent.getAction().equals(BroadcastType.B_PTZControl_REQ)) {
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_PTZControl);
			
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+" BroadcastType.B_PTZControl_REQ  B_PTZControl_REQ ");// 打印
			
			if(UtilYF.StringValidity(TAG, TAG +UtilYF.getLineInfo(), protocString)) {
				// Field layout: 0 server, 1 port, 2 user, 3 password, 4 phone ID, 5 direction, 6
				// speed, 7 step, 8 return code, 9 LAN IP, 10 LAN port, 11 mode, 12 device ID, 13
				// step Y. String.split drops trailing empty strings, so a message whose last
				// fields are empty yields fewer than 14 parts and is rejected.
				String[] tmp = protocString.split("%");
				if(null != tmp && tmp.length == 14) {
					try {
					PTZCommand ptzCommand = new PTZCommand();
					
					// A non-numeric value in a numeric field throws NumberFormatException here,
					// before anything is queued; it is caught below and only logged.
					ptzCommand.setDirection(Integer.valueOf(tmp[5]));
					ptzCommand.setInstruct(BroadcastType.B_PTZControl_REQ);
					ptzCommand.setRetCode(tmp[8]);
					ptzCommand.setSpeed(Integer.valueOf(tmp[6]));
					ptzCommand.setSvr(tmp[0]);
					ptzCommand.setPort(Integer.valueOf(tmp[1]));
					ptzCommand.setUser(tmp[2]);
					ptzCommand.setPassword(tmp[3]);
					ptzCommand.setStep(Integer.valueOf(tmp[7]));
					ptzCommand.setPhoneID(tmp[4]);
					
					ptzCommand.setLanIP(tmp[9]);
					ptzCommand.setLanPort(Integer.valueOf(tmp[10]));
					ptzCommand.setMode(Integer.valueOf(tmp[11]));
					ptzCommand.setDevID(tmp[12]);
					ptzCommand.setStepY(Integer.valueOf(tmp[13]));
					
					// The command is queued before the worker is woken or started, so the worker
					// finds it on its next pass.
					setPTZCommandList(ptzCommand);
					// A running worker is interrupted so its one-second sleep ends at once and the
					// new command is handled without waiting out the pause.
					if(PTZControlThreadRunState) {
						interruptPtzControlThreadFun();
					} else {
						startPtzControlThreadFun();// 开始线程
					}
					} catch (NumberFormatException e) {
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
								+ " invalid number in PTZ request " + e.getMessage());
					}
				} else {
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
							+ " tmp is null  or  .... "  );// 显示命令
				}
			}
		} else if(intent.getAction().equals(BroadcastType.B_GetPoliceService_REQ)) {// 获取布防时间
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_GetPoliceService);
			
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+" BroadcastType.I_GetPoliceService  I_GetPoliceService ");// 打印
			
			if(UtilYF.StringValidity(TAG, TAG +UtilYF.getLineInfo(), protocString)) {// 判断合法性
				handlerGetPolice(protocString);// 方法
			}
		} else if(intent.getAction().equals(BroadcastType.B_StartPoliceService_REQ)) {// 创建布防时间
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_StartPoliceService);
			
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+" BroadcastType.I_StartPoliceService  I_StartPoliceService ");// 打印
			
			if(UtilYF.StringValidity(TAG, TAG +UtilYF.getLineInfo(), protocString)) {// 判断合法性
				handlerStartupPolice(protocString);// 创建布防方法
			}
		} else if(intent.getAction().equals(BroadcastType.B_StopStartPoliceService_REQ)) {// 停止创建布防
			// Runs on its own thread so the network call stays off the receiver; no response
			// broadcast is sent for this action.
			Thread thread = new Thread() {
				@Override
				public void run() {
					LibNet360 mLibNet360 = LibNet360.getInstance();	
					mLibNet360.New360StopRegisterPoliceService();
				}
			};
			thread.start();					
		} else if(intent.getAction().equals(BroadcastType.B_StartCancelPoliceService_REQ)) {// 删除布防时间
			Bundle bundle = intent.getExtras();
			String protocString = bundle.getString(BroadcastType.I_StartCancelPoliceService);
			
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
					+" BroadcastType.I_StartCancelPoliceService  I_StartCancelPoliceService ");// 打印
			
			if(UtilYF.StringValidity(TAG, TAG +UtilYF.getLineInfo(), protocString)) {// 判断合法性
				handlerCancelPolice(protocString);// 方法
			}
		} else if(intent.getAction().equals(BroadcastType.B_StopCancelPoliceService_REQ)) {// 停止删除布防
			Thread thread = new Thread() {
				@Override
				public void run() {
					LibNet360 mLibNet360 = LibNet360.getInstance();	
					mLibNet360.New360StopUnRegisterPoliceService();
				}
			};
			thread.start();		
		}
	}
	
	/**
	 * 获取设备布防信息
	 * @param msg
	 */
	private void handlerGetPolice(final String msg) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				LibNet360 mLibNet360 = LibNet360.getInstance();// 对象获取
				String[] tmp = msg.split("%");
				// Exactly three fields are needed; they follow the global login server and port in
				// the call. A return of -3 is reported as "NO%-3", and 0 or above as "YES%" with
				// the value.
				if(null != tmp && tmp.length == 3) {
					
					if(UtilYF.StringValidity(TAG, TAG +UtilYF.getLineInfo(), tmp)) {
						int ret = mLibNet360.New360GetRegisterPoliceService(GlobalArea.LoginSvr, GlobalArea.LoginPort, 
								tmp[0], tmp[1], tmp[2], TestData.recTimeout, TestData.sendTimeout);
						SendBroadcast mBroadcast = SendBroadcast.getInstance();	
						String msg;
						if(ret < 0) {
							msg = "NO%" + ret;
						} else {
							msg = "YES%" +ret;
						}
						mBroadcast.sendBroadcastAPI(BroadcastType.B_GetPoliceService_RESP, 
								BroadcastType.I_GetPoliceService, msg);
					}
				}
			}
		};
		thread.start();	
	}
	
	/**
	 * 创建设备布防时间
	 */
	private void handlerStartupPolice(final String msg) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				LibNet360 mLibNet360 = LibNet360.getInstance();// 获取
				String[] tmp = msg.split("%");// 以%分割消息
				// Five fields are passed through in order after the global server and port; any
				// other count sends no response at all.
				if(null != tmp && tmp.length == 5) {
					if(UtilYF.StringValidity(TAG, TAG +UtilYF.getLineInfo(), tmp)) {
						int ret = mLibNet360.New360RegisterPoliceService(GlobalArea.LoginSvr, GlobalArea.LoginPort, 
								tmp[0], tmp[1], tmp[2], tmp[3], tmp[4], TestData.recTimeout, TestData.sendTimeout);
						SendBroadcast mBroadcast = SendBroadcast.getInstance();
						String msg;
						if(ret < 0) {
							msg = "NO%" + ret;
						} else {
							msg = "YES%" + ret;
						}
						mBroadcast.sendBroadcastAPI(BroadcastType.B_StartPoliceService_RESP, 
								BroadcastType.I_StartPoliceService, msg);
					}
				}
			}
		};
		thread.start();	
	}
	
	/**
	 * 删除设备布防时间
	 */
	private void handlerCancelPolice(final String msg) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				LibNet360 mLibNet360 = LibNet360.getInstance();				
				String[] tmp = msg.split("%");
				// Same five-field form as creation, but routed to the unregister call and its own
				// response action.
				if(null != tmp && tmp.length == 5) {
					if(UtilYF.StringValidity(TAG, TAG +UtilYF.getLineInfo(), tmp)) {
						int ret = mLibNet360.New360UnRegisterPoliceService(GlobalArea.LoginSvr, GlobalArea.LoginPort, 
								tmp[0], tmp[1], tmp[2], tmp[3], tmp[4], TestData.recTimeout, TestData.sendTimeout);
						SendBroadcast mBroadcast = SendBroadcast.getInstance();	
						String msg;
						if(ret < 0) {
							msg = "NO%" + ret;
						} else {
							msg = "YES%" + ret;
						}
						mBroadcast.sendBroadcastAPI(BroadcastType.B_StartCancelPoliceService_RESP, 
								BroadcastType.I_StartCancelPoliceService, msg);
					}
				}
			}
		};
		thread.start();			
	}
	
	/**
	 * 创建PTZ控制线程，依次处理PTZCommandList中的命令
	 */
	private void PtzControlThreadFun() {
		// Only builds the thread; startPtzControlThreadFun starts it. The single ptzCommand below
		// is reused, and each pass overwrites it from the queue head.
		PTZControlThread = new Thread() {// 新建一个线程
			@Override
			public void run() {
				PTZCommand ptzCommand = new PTZCommand();// 新建一个PTZ控制
				PTZControlThreadRunState = true;
				LibNet360 libNet360 = LibNet360.getInstance();// 获取实例
				SendBroadcast sendBroadcast = SendBroadcast.getInstance();
					
				while(!PTZControlThreadState) {// 线程是否被要求结束
					if(getPTZCommandListLength() > 0) {// 判断PTZ控制链表长度
						if(null != getPTZCommandListNode(0)) {// 判断首个节点
							// The head is copied into the reused object; the node itself stays
							// queued until the removal after the send.
							ptzCommand.setPtzCommand(getPTZCommandListNode(0));// 设置PTZ控制数据源
							if(UtilYF.StringValidity(TAG, TAG +UtilYF.getLineInfo(), 
									ptzCommand.getUser(), ptzCommand.getPassword(), ptzCommand.getPhoneID())) {// 判断字段合法性
								if(ptzCommand.getInstruct().equals(BroadcastType.B_PTZControl_REQ)) {// 判断指令
									UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
											+" BroadcastType.B_PTZControl_REQ  B_PTZControl_REQ getPTZCommandListLength() " 
															+ getPTZCommandListLength());// 打印
									
									int ret = libNet360.New360PTZControl(ptzCommand.getSvr(), ptzCommand.getPort(),
														ptzCommand.getLanIP(), ptzCommand.getLanPort(), ptzCommand.getMode(),
														ptzCommand.getUser(), ptzCommand.getPassword(), ptzCommand.getPhoneID(),
														ptzCommand.getDirection(), ptzCommand.getSpeed(), ptzCommand.getStep(), ptzCommand.getStepY(),
														ptzCommand.getDevID(), TestData.recTimeout, TestData.sendTimeout);
		
									String msg;// 返回消息
									if(ret >= 0){
										// For example, return code "A1" with ret 0 gives
										// "A1%YES%0", and ret -2 gives "A1%NO%-2".
										msg = ptzCommand.getRetCode() + "%YES%" +ret;	// 成功
									} else {
										msg = ptzCommand.getRetCode() + "%NO%" +ret;// 失败
									}
									
									sendBroadcast.sendBroadcastAPI(BroadcastType.B_PTZControl_RESP,// 发送消息
													BroadcastType.I_PTZControl, msg);
								}
							} 
						}
						// The head is removed whether it was sent, failed validation or carried
						// another instruction, so a bad entry cannot block the queue.
						delPTZCommandList(0);// 更新链表
					}
					
					// Paces the queue at most one command per second; three queued commands go out
					// about a second apart unless interrupts arrive. An interrupt only ends the
					// sleep early, and the loop then rechecks the stop flag.
					try {
						sleep(1*1000);// 休眠
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}	
				
				// Resetting all shared state on exit lets the next start build a fresh worker.
				PTZControlThread = null;// 线程置空
				PTZControlThreadState = false;
				PTZControlThreadRunState = false;
			}
		};	
	}
		
	/**
	 * 开启线程	
	 */
	public void startPtzControlThreadFun() {
		// The stop flag is cleared before the thread is built so the new worker's loop runs. The run
		// state is set here, not only when the worker starts running, so that a command arriving
		// meanwhile wakes this worker instead of starting a second one on the same queue.
		PTZControlThreadState = false;// 置开始状态
		PTZControlThreadRunState = true;
		PtzControlThreadFun();
	
		if(PTZControlThread != null) {
			PTZControlThread.start();// 开始
		}
	}
	
	/**
	 * 中断线程休眠，使其尽快处理新命令
	 */
	public void interruptPtzControlThreadFun() {
		if(PTZControlThread != null) {// 判断线程
			// If the worker is busy in the network call, the interrupt flag stays set and its next
			// sleep throws immediately, so the pause is still skipped.
			PTZControlThread.interrupt();// 调用interrupt()去干扰线程，那么线程中InterruptedException异常，收到中断信号后线程执行的动作，然线程通过自己的实现run()方法代码里面去实现
		}
	}
	
	/**
	 * 结束线程
	 */
	public void stopPtzControlThreadFun() {
		// The flag is set before the interrupt so the woken loop sees it and exits; a command
		// already being sent is finished first.
		PTZControlThreadState = true;// 结束
		if(PTZControlThread != null) {// 判断线程
			PTZControlThread.interrupt();
		}
	}
	
	/**
	 * 获取PTZCommandList
	 * @return
	 */
	public static List<PTZCommand> getPTZCommandList() {
		synchronized(synPTZCommand) {
			// Returns the shared list itself; the lock covers only fetching the reference, not
			// later use by the caller.
			return PTZCommandList;
		}
	}

	/**
	 * 获取列表PTZCommandList第i个节点
	 * @param i
	 * @return
	 */
	public static PTZCommand getPTZCommandListNode(int i) {
		synchronized(synPTZCommand) {
			// An index past the end gives null instead of an exception, which the worker checks
			// before copying.
			if(null != PTZCommandList && PTZCommandList.size() > i) {
				return PTZCommandList.get(i);
			} else {
				return null;
			}
		}
	}

	/**
	 * 获取PTZCommandList的size
	 * @return
	 */
	public static int getPTZCommandListLength() {
		synchronized(synPTZCommand) {
			if(null != PTZCommandList) {
				return PTZCommandList.size();
			} else {
				return 0;
			}
		}
	}

	/**
	 * 向PTZCommandList添加节点
	 * @param node
	 */
	public static void setPTZCommandList(PTZCommand node) {
		synchronized(synPTZCommand) {
			if(null != PTZCommandList && node != null) {
				PTZCommandList.add(node);	
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() 
							+" PTZCommandList is null." );
			}
		}
	}

	/**
	 * 删除PTZCommandList链表首个节点（参数i未使用）
	 * @param i
	 */
	public static void delPTZCommandList(int i) {
		synchronized(synPTZCommand) {
			// On an empty list nothing is removed and an error is logged.
			if(null != PTZCommandList && PTZCommandList.size() > 0) {
				PTZCommandList.remove(0);
			} else {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() 
						+ " PTZCommandList is null.  PTZCommandList.size() "+ PTZCommandList.size() );
			}
		}
	}

	/**
	 * 清空PTZCommandList
	 */
	public static void cleanPTZCommandList() {
		synchronized(synPTZCommand) {
			if(null != PTZCommandList && PTZCommandList.size() > 0) {
				PTZCommand node;
				int len = PTZCommandList.size();
				for(int i = 0 ; i < len; i++) {
					node = PTZCommandList.get(i);// 获取第i个节点
				}
				// Removes from the head once per element, leaving the list empty; holding the
				// monitor throughout keeps the worker from seeing a half-cleared list.
				len = PTZCommandList.size();
				for(int i = 0 ; i < len; i++) {
					PTZCommandList.remove(0);// 删除首个节点
				}
			}
		}
	}
}
