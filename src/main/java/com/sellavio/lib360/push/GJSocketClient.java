/*
 * Implements a blocking TCP client for a framed binary protocol used to query and change push
 * bindings. Every frame starts with a 10-byte header: two marker bytes, a command byte at offset 5
 * and a 4-byte body length at offsets 6 to 9, decoded with Tools.bytesToIntL_H. The constructor
 * connects and reads a 26-byte greeting, from which it keeps the version and random bytes. Each
 * request method holds the object's lock while it writes a caller-built header plus a string body
 * and then reads one reply. A reply matches when its command byte equals the request's plus 0x80,
 * and results go to the callback before the method returns. sendPushSeting and sendPushSetingEx
 * parse XML replies into the shared ConstantVar lists, and onRecive reads frames on its own
 * thread.
 */
package com.sellavio.lib360.push;

import android.util.Log;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.taldaza.sdkData.SDKInternetDeviceList;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.CardPushInfo;
import com.sellavio.common.SendBroadcast;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GJSocketClient {
    protected static final String TAG = "GJSocketClient";
	/**
	 * Shared client reached by sendBind, sendStateChange, sendPushSeting and delDevBindServer
	 * through this.instance, so setClientSocket must be called before any of them; until then it
	 * is null.
	 */
	private static GJSocketClient instance = null;

	private Socket mSocket;
	/**
	 * Counts replies that yfProtocPare dispatches as queries (low nibble 0x0B).
	 */
	private int nrceive = 0;
	/**
	 * Retry counter shared by every call of the four-argument sendData; it is reset to 0 after a
	 * successful reply and once the retries run out.
	 */
	private int reConnection_times = 0;
	/**
	 * Set after the handshake and cleared by CloseSocket and by any failed request.
	 */
	private boolean connectIsok = false; // 连接是否成功
	/**
	 * Bytes 2 and 3 of the greeting, passed by delDevBindServer into ToServerPro_Pack for outgoing
	 * headers.
	 */
	private byte[] version = new byte[2];
	/**
	 * Bytes 10 to 25 of the greeting; getRadonnum returns this array itself, so callers share and
	 * can change it.
	 */
	private byte[] radonnum = new byte[16];

	/**
	 * Kept so reConnection can reopen the same endpoint after CloseSocket.
	 */
	private String mHost;
	private int mPort;

	/**
	 * SLF4J logger that writes to the log file under the name "libAnseeGJ"; sendData logs reply
	 * lengths and error codes through it.
	 */
	public static Logger NSLog = LoggerFactory.getLogger("libAnseeGJ");// 日志对象:生成日志文件使用

	/**
	 * Connects at once and reads the greeting; a failed connect or handshake surfaces as an
	 * Exception, so a constructed object has live streams.
	 */
	public GJSocketClient(String address, int port) throws Exception {
		mHost = address;
		mPort = port;
		if (!InitSocket(address, port)) {
			throw new Exception("GJSocketClient InitSocket Exception ");
		}
	}

	/**
	 * Sets the static client that the bind and push-setting methods send through; it can be a
	 * different object from the one they are called on.
	 */
	public static void setClientSocket(GJSocketClient cs) {
		instance = cs;
	}

	public boolean getConnectState() {
		return connectIsok;
	}

	/**
	 * Opens the socket and reads the greeting; returns false and leaves connectIsok false on any
	 * I/O failure. The streams are stored in fields, so it also serves reConnection.
	 */
	private boolean InitSocket(String address, int port) {
		byte[] inputBuffer = new byte[3072];
		boolean bsocket =true;
		try {
			Log.e("sdkp", UtilYF.getLineInfo() + "======创建socket 服务器地址" + address + ":" + port);
			mSocket = new Socket(address, port);
			// The 15 s timeout applies to every later read on this socket, including the reads in
			// onRecive, where a timeout is caught and the loop goes on.
			mSocket.setSoTimeout(15 * 1000);
			mSocket.setKeepAlive(true);
			outputStream = mSocket.getOutputStream();
			inputStream = mSocket.getInputStream();
			int got = 0;
			// Reads until at least 26 bytes have arrived; a single read may return more, and those
			// extra bytes are dropped with the local buffer.
			while (got < 26) {
				int n = inputStream.read(inputBuffer, got, inputBuffer.length - got);
				if (n < 0) {
					throw new IOException("connection closed");
				}
				got += n;
			}
			Tools.bytesToHexString(inputBuffer);
			version[0] = inputBuffer[2];
			version[1] = inputBuffer[3];
			// Copies greeting bytes 10..25 into radonnum, e.g. inputBuffer[10] becomes
			// radonnum[0].
			for (int i = 0; i < 16; i++)
				radonnum[i] = inputBuffer[i + 10];
             
			connectIsok = true;

		} catch (UnknownHostException e) {
			e.printStackTrace();
			bsocket = false;
			connectIsok = false;
		} catch (IOException e) {
			bsocket = false;
			connectIsok = false;
			e.printStackTrace();
		}

		// Reports the handshake result, which is true only when no exception was thrown.
		return bsocket;
	}

	public byte[] getRadonnum() {
		return radonnum;
	}
	public byte[] getVersion() {
		return version;
	}
	

	/**
	 * Sends one request and hands just the 10-byte reply header to the callback, with length 10.
	 * On any exception it retries through reConnection, which reconnects and calls this method
	 * again, so a failing request is sent up to four times in all.
	 */
	public void sendData(byte[] head, final String msendData, String videoname,
			GJCallback callback) {
		try {
			synchronized (this) {

				String sendData = msendData;
				InputStream is = new ByteArrayInputStream(sendData.getBytes());
				byte[] buffer = new byte[1024];
				outputStream.write(head);
				int temp = 0;
				while ((temp = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, temp);
				}
				is.close();

				outputStream.flush();

				byte[] inputBuffer = new byte[1000];

				int temp1 = 0;
				// Loops because one read may return fewer bytes than asked; a closed stream (-1)
				// becomes an IOException and goes to the retry path.
				while (temp1 < 10) {
					int n = inputStream.read(inputBuffer, temp1, 10 - temp1);
					if (n < 0) {
						throw new IOException("connection closed");
					}
					temp1 += n;
				}
				byte[] lengthbyte = new byte[4];
				for (int i = 0; i < 4; i++) {
					lengthbyte[i] = inputBuffer[i + 6];
				}

				peocessReciveData(inputBuffer, callback, 10);
				// A reply arrived, so the next failure starts counting its tries from zero.
				reConnection_times = 0; // 重新连接的次数
			}
		} catch (SocketException se) {
			// The catch blocks run outside the synchronized block, so reConnection and the resend
			// do not hold this object's lock while they wait.
			connectIsok = false;
			reConnection(head, msendData, callback);
			se.printStackTrace();
		} catch (Exception e) {
			connectIsok = false;
			// 连接
			reConnection(head, msendData, callback);
			e.printStackTrace();
		}
	}

	/**
	 * Counter trace across one failing request: the first failure makes it 1 and the request is
	 * resent at once. The second failure makes it 2 and it is resent again. The third makes it 3,
	 * waits 30 s and resends. The fourth makes it 4, resets it to 0 and gives up without calling
	 * the callback.
	 */
	private void reConnection(byte[] head, final String sendData,
			GJCallback mCallback) {
		// 连接
		reConnection_times++;
		CloseSocket();
		// The result of InitSocket is not checked; if reconnecting fails, the resend throws on the
		// closed stream and counts as the next failure.
		if (reConnection_times < 3) {
			InitSocket(mHost, mPort);
			sendData(head, sendData, "", mCallback);
		} else if (reConnection_times == 3) {
			// One last try after a 30 s wait; if it fails too, the call ends and the next call
			// counts its tries from 0 again.
			try {
				Thread.sleep(30 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			InitSocket(mHost, mPort);
			sendData(head, sendData, "", mCallback);
		} else {
			// Gives up; the callback has not been called for this request.
			reConnection_times = 0;
		}
	}

	/**
	 * Passes the received bytes and their valid length straight to the GJCallback.
	 */
	private void peocessReciveData(byte[] buffer, GJCallback mCallback,
			int length) {
		mCallback.callBack(buffer, length);
		return;
	}

	/**
	 * Closes input, output and socket in that order; if one close throws, the later ones are
	 * skipped and connectIsok is left unchanged.
	 */
	public void CloseSocket() {
		try {
			if (null != inputStream)
				inputStream.close();
			if (null != outputStream)
				outputStream.close();
			if (null != mSocket)
				mSocket.close();
			connectIsok = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a bind request and reports "OK" when the reply matches the request and has an empty
	 * body, "NO" for any other full reply, and "Error" on an exception.
	 */
	public void sendDataBind(byte[] head, String msendData, SocketCallback callback) {
		byte[] inputBuffer  = new byte[10240];
		try {
			synchronized (this) {
				//取数据
				String sendData = msendData;
				InputStream is = new ByteArrayInputStream(sendData.getBytes());
				byte[] buffer = new byte[10240];
				int temp = 0;
				
				short length = (short)sendData.getBytes().length;
				Tools.int2Byte(length);
				
				outputStream.write(head);
				while ((temp = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, temp);
				}
			
				is.close();
				outputStream.flush();
	
				// Reads the 10-byte reply header before its length can be known.
				temp = 0;
				while (temp < 10) {
					temp += inputStream.read(inputBuffer, temp, 10 - temp);
					if(temp<0) break;
				}
			
				// A short header ends the call after logging, and the callback is not invoked.
				if(temp<10){
					UtilYF.Log(UtilYF.SeriousError, "GJSocketClient", UtilYF.getLineInfo()+"  read data error  temp1 "+temp);
					return;
				}
				byte[]lengthbyte = new byte[4];
				System.arraycopy(inputBuffer, 6, lengthbyte,0,  4);
				long leng = Tools.bytesToIntL_H(lengthbyte);
				
				int flage2 = Tools.UnBytetoShort(inputBuffer[5]);
				int flage1 = Tools.UnBytetoShort(head[5]);
				String ok = "NO";
				long skipped = 0;
				// Reads and discards any reply body so the next request starts on a frame
				// boundary. The buffer size caps each read, e.g. a 25000-byte body takes at least
				// three reads into the 10240-byte buffer.
				while (skipped < leng) {
					int n = inputStream.read(inputBuffer, 0, (int) Math.min(inputBuffer.length, leng - skipped));
					if (n < 0) {
						throw new IOException("connection closed");
					}
					skipped += n;
				}
				// For example, request command 0x0C expects reply command 0x8C, and the body must
				// be empty for "OK".
				if (flage2 == flage1+ 0x80&&leng ==0) {
					ok = "OK";
				}
				UtilYF.Log(UtilYF.KeyProcess, "GJSocketClient", UtilYF.getLineInfo()+"msendData  "+ok);
				callback.callBack(ok);
			}
		} catch (SocketException se) {
			// Failures are reported through the callback as "Error"; no reconnect is tried here.
			connectIsok = false;
			callback.callBack("Error");
			se.printStackTrace();
		} catch (Exception e) {
			connectIsok = false;
			callback.callBack("Error");
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a bind request through the shared instance and broadcasts the result. It sends "YES"
	 * only when state is "bind" and the reply was "OK", and "NO" otherwise. The returned value is
	 * always true and does not reflect the outcome.
	 */
	public Boolean sendBind(byte[] head, String xml, final String state) {
		final String pushState = state;
		this.instance.sendDataBind(head, xml, new SocketCallback() {
			@Override
			public void callBack(String data) {
				SendBroadcast mBroadcast = SendBroadcast.getInstance();
				if ("bind".equals(pushState) && "OK".equals(data)) {
					mBroadcast.sendBroadcastAPI(
							BroadcastType.B_DelBindPushService_RESP,
							BroadcastType.I_DelBindPushService, "YES");
				} else {
					mBroadcast.sendBroadcastAPI(
							BroadcastType.B_DelBindPushService_RESP,
							BroadcastType.I_DelBindPushService, "NO");
				}
			}
		});
		return true;
	}
	

	/**
	 * Sends a change request through the shared instance and ignores the decoded reply; it returns
	 * true whatever happens.
	 */
	public Boolean sendStateChange(byte[] head, String xml,
			final String state) {
		this.instance.sendDataChange(head, xml, new SocketCallback() {
			@Override
			public void callBack(String data) {
			}
		});
		return true;
	}

	/**
	 * Sends a push-setting request through the shared instance and evaluates the reply, according
	 * to state, inside a callback. sendDataUnblock calls the callback before it returns, so state1
	 * holds this call's outcome when it is returned. The exceptions are "on" with a reply other
	 * than "true" and any unrecognised state, which leave state1 at its earlier value.
	 */
	public Boolean sendPushSeting(byte[] head, String xml, final String state,
			String smartID_IDcard) {
		final String pushState = state;
		final byte[] myhead = head;
		this.instance.sendDataUnblock(head, xml, new SocketCallback() {
			@Override
			public void callBack(String data) {
				String tiString = null;

				UtilYF.Log(UtilYF.KeyProcess, "GJSocketClient",
						UtilYF.getLineInfo() + " data  : " + data);
				ConstantVar ss = ConstantVar.getInstance();
				// "error" comes from handlerReciveData whenever the reply is missing, does not
				// match or has no body.
				if (data.equals("error")) {
					state1 = false;
				} else {

					// Turning push off: a reply of "true" means nothing is left to unbind;
					// otherwise the reply is the bind list, which must be searched for this user's
					// binding of smartID_IDcard.
					if (pushState.equals("off")) {
						if (!data.equals("true")) {
							state1 = false;
							List<Map> tmpList = ss.ParaseAlarmXml(data, "DevId",
									"Tid", "Target", "Type", "State");
							new AlarmPushList();
							int i = 0;
							for (; i < tmpList.size(); i++) {
								// The first entry whose Target is the current user and whose DevId
								// equals smartID_IDcard supplies the Tid to unbind; when
								// smartID_IDcard is null, no entry matches.
								if ((tmpList.get(i).get("Target") != null)
										&& (tmpList.get(i).get("Target")
												.equals(ConstantVar.userID))
										&& smartID_IDcard != null) {

									if (tmpList.get(i).get("DevId")
											.equals(smartID_IDcard)) {
										tiString = (String) tmpList.get(i)
												.get("Tid");
										break;
									}

								}
							}
							// Without a matching Tid, no delete request is sent and the result is
							// false.
							if (tiString != null) {
								state1 = delDevBindServer(myhead, tiString);
							} else {
								state1 = false;
							}
						} else {
							state1 = true;
						}
					} else if (pushState.equals("on")) {
						if (data.equals("true")) {
							state1 = true;
						}
						UtilYF.Log(UtilYF.KeyProcess, "GJSocketClient",
								UtilYF.getLineInfo() + " ON  on  sSSSSSSSSSSSSSS  ");
					} else if (pushState.equals("get")) {
						state1 = true;
						// This reply text means the server holds no bindings, so the list stays
						// empty apart from what addPushList adds.
						String strnullString = "<Binds></Binds>";
						ConstantVar.pushlist.clear();
						if (!data.equals(strnullString)) {
							List<Map> tmpList = ss.ParaseAlarmXml(data, "DevId",
									"Tid", "Target", "Type", "State");

							// =============================================判断是否有报警信息
							int i = 0;
							// Entries with an invalid Target are skipped before the Target
							// comparison below.
							for (; i < tmpList.size(); i++) {
								if(!UtilYF.StringValidity("GJSocketClient", "sendDataUnblock callback ", (String)tmpList.get(i).get("Target")))
								{ 
							          continue;
								}
								
								// Only entries for the current user with Type "36" and State "1"
								// count as enabled alarm pushes.
								if (tmpList.get(i).get("Target")
										.equals(ConstantVar.userID)
										&& tmpList.get(i).get("Type")
												.equals("36")

										&& tmpList.get(i).get("State")
												.equals("1")) {
									String tmpDev = (String) tmpList.get(i)
											.get("DevId");
									// DevIds containing "+" are card entries; here they are only
									// logged and never added to pushlist.
									if(UtilYF.StringValidity("GJSocketClient", "GJSocketClient", tmpDev)==true&&tmpDev.indexOf("+") != -1)
									{
										UtilYF.Log(UtilYF.KeyProcess, "GJSocketClient",
												UtilYF.getLineInfo()
														+ " CARD   "+tmpDev);
									}
									else
									{
										// Linear search for an existing entry with the same DevId,
										// so duplicate bindings add only one AlarmPushList.
										int j = 0;
										for (; j < ConstantVar.pushlist.size(); j++) {
											if (tmpList.get(i).get("DevId")
													.equals(ConstantVar.pushlist
															.get(j).getDevID())) {
												break;
											}
										}
										// j reaching the list size means no entry has this DevId
										// yet; the new entry carries the Tid and push state on.
										if (j >= ConstantVar.pushlist.size()) {
											AlarmPushList aa = new AlarmPushList();
											aa.setDevID((String) tmpList.get(i).get(
													"DevId"));
											aa.setTidString((String) tmpList.get(i)
													.get("Tid"));
											aa.setDevPushState(true);
											ConstantVar.pushlist.add(aa);
										}
									}
								}
							}

						} else { // 表示没有要接收报警信息的设备
							ConstantVar.pushlist.clear();
						}
						// Adds every internet device still missing from pushlist with push state
						// off, so each known device ends up with an entry.
						addPushList(); // 添加 没有判断为啊报警信息的设备
						int i = 0;
						Log.e("sdk",
								UtilYF.getLineInfo()
										+ " ==================================================  size:"
										+ ConstantVar.pushlist.size());
						for (; i < ConstantVar.pushlist.size(); i++) {
							AlarmPushList tmp = ConstantVar.pushlist.get(i);
							Log.e("sdk",
									UtilYF.getLineInfo()
											+ " =========================  DevID: "
											+ tmp.getDevID()
											+ " DevPushState: "
											+ tmp.getDevPushState());
						}
					}
				}
			}

		});
		return state1;
	}

	/**
	 * Result written by the sendPushSeting callback and returned by it; being a shared field,
	 * concurrent calls on one object overwrite it.
	 */
	Boolean state1 = false;

	
	/**
	 * Like sendPushSeting, but it sends through the given pushClient rather than the shared
	 * instance and handles only the AlarmHandler.GetDev state. That state records card push
	 * settings through ConstantVar.setCardPushInfoList. The return value is ExRet, which stays
	 * unchanged for other states.
	 */
	public Boolean sendPushSetingEx(byte[] head,String xml,String state,String smartID_IDcard,GJSocketClient pushClient)
	{
		final String pushState = state;
		pushClient.sendDataUnblock(head, xml, new SocketCallback(){
			@Override
            public void callBack(String data)
            {
				UtilYF.Log(UtilYF.KeyProcess, "GJSocketClient",
						UtilYF.getLineInfo() + "sendDataUnblock data  : " + data);
				ConstantVar ss = ConstantVar.getInstance();

				// An "error" reply sets the result to false and skips all parsing.
				if (data.equals("error"))
				{
					
					ExRet = false;
					return;
				}
				// A "true" reply carries no list, so nothing is recorded, yet the result is still
				// true.
				if (pushState.equals(AlarmHandler.GetDev)) 
				{
					if (!data.equals("true"))
					{
						List<Map> tmpList = ss.ParaseAlarmXml(data, "DevId",
								"Tid", "Target", "Type", "State");
						new AlarmPushList();
						int i = 0;
						for (; tmpList != null && i < tmpList.size();i++ )
						{
							if(tmpList.get(i).get("Target") != null&&  tmpList.get(i).get("Target").equals(ConstantVar.userID))
							{
								String cardID = (String) tmpList.get(i).get("DevId");
								// Only card entries are handled here; a card DevId has the form
								// "<smartID>+<IDcard>".
								if(UtilYF.StringValidity("GJSocketClient", "GJSocketClient"+UtilYF.getLineInfo(), cardID)==true&&cardID.indexOf("+")!=-1)  //=======如果是卡信息那么进行添加 卡的推送状态
								{
										// Splits at the first "+": "A12+3456" gives smartID "A12"
										// and IDcard "3456", and the full DevId is kept as the
										// device ID.
										int start = cardID.indexOf("+");

										CardPushInfo cpi = new  CardPushInfo();
										int end = cardID.length();
										String tiString = (String) tmpList.get(i).get("Tid");
										// This local pushState shadows the method's outer one and
										// holds the entry's State value.
										String pushState = (String) tmpList.get(i).get("State");
										cpi.setDevID(cardID);
										cpi.setTidString(tiString);
										cpi.setSmartID(cardID.substring(0, start));
										cpi.setIDcard(cardID.substring(start+1, end));
										// "0" turns the card's push off and "1" turns it on; any
										// other value leaves the CardPushInfo default.
										if(pushState.equals("0"))
										{
											cpi.setDevPushState(false);
										}
										else if(pushState.equals("1"))
										{
											cpi.setDevPushState(true);
										}
										ConstantVar.setCardPushInfoList(cpi);
										
										
								}

							}
						}
						
					}
					// Any non-error reply to a GetDev request counts as success.
					ExRet = true;
				}
					
				
            }
		});
		return ExRet;
	}
	/**
	 * Result written by the sendPushSetingEx callback and returned by it; like state1, it is
	 * shared by all calls on this object.
	 */
	boolean ExRet =false;
	

	/**
	 * Appends each device in LanDeviceList.internetDevViewList whose DevID is not yet in
	 * ConstantVar.pushlist, with push state off.
	 */
	private void addPushList() {
		// When the two counts already match, nothing is added, even if the DevIDs differ.
		if (ConstantVar.pushlist.size() != LanDeviceList.internetDevViewList
				.size()) {
			int i = 0;
			// New entries are gathered in ConstantVar.tmp and appended after the scan. The scan
			// therefore compares each device only with the entries present before the call, and
			// tmp is left empty afterwards.
			for (i = 0; i < LanDeviceList.internetDevViewList.size(); i++) {
				int k = 0;
				for (; k < ConstantVar.pushlist.size(); k++) {
					if (ConstantVar.pushlist.get(k).getDevID()
							.equals(LanDeviceList.internetDevViewList.get(i)
									.getDevID())) {
						break;
					}
				}
				if (k >= ConstantVar.pushlist.size()) {
					AlarmPushList aa = new AlarmPushList();
					aa.setDevID(LanDeviceList.internetDevViewList.get(i)
							.getDevID());
					aa.setDevPushState(false);
					ConstantVar.tmp.add(aa);
				}
			}

			for (i = 0; i < ConstantVar.tmp.size(); i++) {
				ConstantVar.pushlist.add(ConstantVar.tmp.get(i));
			}
			ConstantVar.tmp.clear();
		}
	}
	/**
	 * Same merge as addPushList, but the device list comes from SDKInternetDeviceList through its
	 * length and node getters.
	 */
	private void addPushListEx() {
		if (ConstantVar.pushlist.size() != SDKInternetDeviceList.getInternetDevLength()) {
			int i = 0;
			for (i = 0; i < SDKInternetDeviceList.getInternetDevLength(); i++) {
				int k = 0;
				for (; k < ConstantVar.pushlist.size(); k++) {
					if (ConstantVar.pushlist.get(k).getDevID()
							.equals(SDKInternetDeviceList.getInternetDevListNode(i)
									.getDevID())) {
						break;
					}
				}
				if (k >= ConstantVar.pushlist.size()) {
					AlarmPushList aa = new AlarmPushList();
					aa.setDevID(SDKInternetDeviceList.getInternetDevListNode(i)
							.getDevID());
					aa.setDevPushState(false);
					ConstantVar.tmp.add(aa);
				}
			}

			for (i = 0; i < ConstantVar.tmp.size(); i++) {
				ConstantVar.pushlist.add(ConstantVar.tmp.get(i));
			}
			ConstantVar.tmp.clear();
		}
	}

	/**
	 * Sends a delete-binding request for one Tid through the shared instance. It returns true only
	 * for a reply whose command byte is the request's plus 0x80 and whose body is empty.
	 */
	private Boolean delDevBindServer(byte[] myhead, String tidString) {
		ToServerPro_Pack pack = null;
		String xmlString = ConstantVar.delBindServer(tidString);

		// The header is built from the command number, the XML body and the greeting's version
		// bytes, so the handshake must have succeeded first.
		pack = new ToServerPro_Pack(ConstantVar.delBindInstNumber,
				xmlString.getBytes(), version[0], version[1]);

		// The body is rebuilt with the same call, so it equals the bytes the header was built from
		// only if ConstantVar.delBindServer gives the same text for the same Tid.
		return this.instance.sendData(pack.GetHeadBuf(),
				ConstantVar.delBindServer(tidString), new SocketCallback() {
					@Override
					public void callBack(String data) {
					}
				});

	}

	/**
	 * Sends a request and reads a full reply into one buffer: header at 0..9 and body from 10. The
	 * reply is decoded by handlerReciveData, and true is returned only when that yields "true".
	 */
	public Boolean sendDataUnblock(byte[] head, String msendData, SocketCallback callback) {
		// 102400 bytes, so the largest body accepted is 102390 bytes.
		byte[] inputBuffer  = new byte[1024*100];
		try {
			synchronized (this) {
				//取数据
				String sendData = msendData;
				InputStream is = new ByteArrayInputStream(sendData.getBytes());
				byte[] buffer = new byte[10240];
				int temp = 0;
				
				short length = (short)sendData.getBytes().length;
				Tools.int2Byte(length);
				
				outputStream.write(head);
				while ((temp = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, temp);
				}
					
				is.close();
				outputStream.flush();
	
				temp = 0;
				while (temp < 10) {
					int n = inputStream.read(inputBuffer, temp, 10 - temp);
					if (n < 0) {
						throw new IOException("connection closed");
					}
					temp += n;
				}
				
				byte[]lengthbyte = new byte[4];
				System.arraycopy(inputBuffer, 6, lengthbyte,0,  4);
				long leng = Tools.bytesToIntL_H(lengthbyte);
				// Rejects lengths that would not fit after the 10 header bytes, before any body
				// read can run past the buffer.
				if (leng < 0 || leng > inputBuffer.length - 10) {
					throw new IOException("invalid response length " + leng);
				}
				// The body is appended right after the header, e.g. a length of 300 fills offsets
				// 10..309.
				int curPos = 10;
				while(curPos<(leng+10))
				{
					int n = inputStream.read(inputBuffer, curPos, (int)(leng + 10 - curPos));
					if (n < 0) {
						throw new IOException("connection closed");
					}
					curPos += n;
				}
				// The callback runs while the lock is held, so it must not start another request
				// on this object from another thread and wait for it.
				return handlerReciveData(head, inputBuffer, callback);
			}
		} catch (SocketException se) {
			connectIsok = false;
			// Even on failure the callback is called once, through handlerReciveData, which yields
			// "error" unless the buffer already starts with the marker bytes.
			handlerReciveData(head, inputBuffer, callback);
			se.printStackTrace();
		} catch (Exception e) {
			connectIsok = false;
			handlerReciveData(head, inputBuffer, callback);
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Sends a request and decodes the whole reply body as GB2312 text for the callback; this
	 * method gives no return value.
	 */
	public void sendDataChange(byte[] head, String msendData, SocketCallback callback) {
		byte[] inputBuffer  = new byte[1024*100];
		try {
			synchronized (this) {
				//取数据
				String sendData = msendData;
				InputStream is = new ByteArrayInputStream(sendData.getBytes());
				byte[] buffer = new byte[10240];
				int temp = 0;
				
				short length = (short)sendData.getBytes().length;
				Tools.int2Byte(length);
				
				outputStream.write(head);
				while ((temp = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, temp);
				}
					
				is.close();
				outputStream.flush();
	
				temp = 0;
				while (temp < 10) {
					int n = inputStream.read(inputBuffer, temp, 10 - temp);
					if (n < 0) {
						throw new IOException("connection closed");
					}
					temp += n;
				}
	
				
				byte[]lengthbyte = new byte[4];
				System.arraycopy(inputBuffer, 6, lengthbyte,0,  4);
				long leng = Tools.bytesToIntL_H(lengthbyte);
				// Unlike sendDataUnblock, the body overwrites the buffer from offset 0, so it may
				// use all 102400 bytes.
				if (leng < 0 || leng > inputBuffer.length) {
					throw new IOException("invalid response length " + leng);
				}
				int curPos = 0;
				while(curPos<leng)
				{
					int n = inputStream.read(inputBuffer, curPos, (int)(leng - curPos));
					if (n < 0) {
						throw new IOException("connection closed");
					}
					curPos += n;
				}
	
				// Only the first leng bytes are decoded; the header bytes were already overwritten
				// by the body read.
				handlerReciveDataChange(head, Arrays.copyOf(inputBuffer, (int) leng), callback);
	
				reConnection_times = 0; // 重新连接的次数
			}
		} catch (SocketException se) {
			connectIsok = false;
			// Failures go through handlerReciveData, so the callback receives "error" unless the
			// buffer starts with the marker bytes.
			handlerReciveData(head, inputBuffer, callback);
			se.printStackTrace();
		} catch (Exception e) {
			connectIsok = false;
			handlerReciveData(head, inputBuffer, callback);
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns a reply frame into the callback string: its body text, "true" or "error". It returns
	 * true only for "true".
	 */
	private Boolean handlerReciveData(byte[] head, byte[] buffer,
			SocketCallback mCallback) {
		String str = "error";
		if (buffer[0] == 0x53 && buffer[1] == 0x4B) {
			// The size comes from header bytes 6 and 7 alone, low byte first: 0x2C at 6 and 0x01
			// at 7 give 1*256 + 44 = 300.
			int size = Tools.UnBytetoShort(buffer[7]) * 256
					+ Tools.UnBytetoShort(buffer[6]);
			int flage2 = Tools.UnBytetoShort(buffer[5]);
			int flage1 = Tools.UnBytetoShort(head[5]);
			// A reply counts only when its command byte is the request's plus 0x80 and it has a
			// body; e.g. request 0x4C matches reply 0xCC.
			if ((flage2 == flage1 + 0x80) && size > 0) {
				byte[] tmp = new byte[size];
				System.arraycopy(buffer, 10, tmp, 0, size);
				str = new String(tmp);
			} else {
				str = "error";
			}
			// These three reply commands with an empty body mean success and turn the result into
			// "true", whether or not they match the request.
			if (flage2 == 0x8C && size == 0) {
				str = "true";
			}
			if (flage2 == 0xc6 && size == 0) {
				str = "true";
			}
			if (flage2 == 0xc7 && size == 0) {
				str = "true";
			}
		}
		mCallback.callBack(str);
		// Any body text, even one spelling "true", returns true; so does an empty success reply.
		return "true".equals(str)?true:false;
	}

	/**
	 * Decodes the body with the GB2312 charset; if the platform lacks it, the callback gets
	 * "error".
	 */
	private void handlerReciveDataChange(byte[] head, byte[] buffer,
			SocketCallback mCallback) {
		String str = "error";
		try {
			// With an unsupported charset, the exception leaves str at "error".
			str = new String(buffer, "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mCallback.callBack(str);
	}
	
	/**
	 * Sends a request that expects an empty reply. It returns true when the reply command is the
	 * request's plus 0x80 and the length is 0. The callback gets "OK" only when that reply command
	 * is 0x8B, gets nothing for other matching replies, and gets "error" otherwise.
	 */
	public Boolean sendData(byte[] head, final String msendData, SocketCallback callback) {
		try {
			synchronized (this) {

				String sendData = msendData;
				InputStream is = new ByteArrayInputStream(sendData.getBytes());
				byte[] buffer = new byte[1024];
				outputStream.write(head);
				int temp = 0;
				while ((temp = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, temp);
				}
				is.close();
				outputStream.flush();

				byte[] inputBuffer = new byte[100];

				int temp1 = 0;
				while (temp1 < 10) {
					int n = inputStream.read(inputBuffer, temp1, 10 - temp1);
					if (n < 0) {
						throw new IOException("connection closed");
					}
					temp1 += n;
				}
				
				byte[]lengthbyte = new byte[4];
				for (int i = 0; i < 4; i++) {
					lengthbyte[i] = inputBuffer[i + 6];
				}
				long length = Tools.bytesToIntL_H(lengthbyte);

				int flage2 = Tools.UnBytetoShort(inputBuffer[5]);
				int flage1 = Tools.UnBytetoShort(head[5]);
				if (flage2 == flage1+ 0x80
						&& length == 0) {
					// For example, a request with command 0x0B matches reply 0x8B, the only case
					// that calls back "OK".
					if(flage2 == 0x8B)
					{
						callback.callBack("OK");
						
					}
				} else {
					// A mismatch or a non-zero length returns false; any body that was sent is not
					// read here.
					callback.callBack("error");
					return false;
				}
			}
		} catch (SocketException se) {
			// Exceptions set connectIsok to false and report "error"; no reconnect is tried.
			connectIsok = false;
			se.printStackTrace();
			callback.callBack("error");
			return false;
		} catch (Exception e) {
			connectIsok = false;
			// 连接
			e.printStackTrace();
			callback.callBack("error");
			return false;
		}
		// Reached for a matching empty reply, including matching commands other than 0x8B.
		return true;
	}

	/**
	 * Sends a request and reads a reply of any length below the 18000*1024 cap, then hands the
	 * body and its length to the GJCallback. On failure the callback still runs once, with length
	 * 0.
	 */
	public void sendData(byte[] head, final String msendData,
			GJCallback callback) {
		byte[] inputBuffer  = new byte[1024];
		boolean bsocket =true;
		try {
			synchronized (this) {

				String sendData = msendData;
				InputStream is = new ByteArrayInputStream(sendData.getBytes());
				byte[] buffer = new byte[1024];
				outputStream.write(head);
				int temp = 0;
				UtilYF.Log(UtilYF.KeyProcess, "avdGJSocketClient", UtilYF.getLineInfo()+" msendData "+msendData);
				while ((temp = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, temp);
				}
				is.close();
				outputStream.flush();
				int temp1 = 0;
				// Reads the fixed 10-byte header; a closed stream becomes an IOException.
				while (temp1 < 10) {
					int n = inputStream.read(inputBuffer, temp1, 10 - temp1);
					if (n < 0) {
						throw new IOException("connection closed");
					}
					temp1 += n;
					if(temp1<0) temp1 = 0;
				}
				UtilYF.printHexString(inputBuffer, 10);
				byte[] lengthbyte = new byte[4];
				for (int i = 0; i < 4; i++) {
					lengthbyte[i] = inputBuffer[i + 6];
				}


				// The body length is cast to int for the buffer size and the read loop; the header
				// buffer is dropped once the length is known.
				long length = Tools.bytesToIntL_H(lengthbyte);
				int length1 = (int) length;
				inputBuffer = null;
				int load = 0;
				long curentS = UtilYF.getCurrentS();
				long countStream = 0;
				boolean isWork = false;
				FileOutputStream outStream = null;
				UtilYF.Log(UtilYF.KeyProcess, "avdGJSocketClient", UtilYF.getLineInfo()+" 22DDDDDDDDD  ----DDDDDDDD "+length);
				NSLog.error(" 22DDDDDDDDD  ----DDDDDDDD "+length);
				
				// 18000*1024 is 18,432,000 bytes; below it, load*100 in the progress log stays at
				// most about 1.84e9, within int range.
				if(length < 18000 *1024)
				{

					// One spare byte beyond the body; reads fill only indices 0..length1-1.
					inputBuffer = new byte[length1 + 1];
					while (load < length1) {
						int n = inputStream.read(inputBuffer, load, length1 - load);
						if (n < 0) {
							throw new IOException("connection closed");
						}
						load += n;
							
						// Logs progress at most once for each step of UtilYF.getCurrentS. E.g.
						// 512000 of 1024000 bytes logs 50, and countStream turns the second figure
						// into the bytes read since the last log.
						if(UtilYF.getCurrentS()-curentS>=1)
						{
							UtilYF.Log(UtilYF.KeyProcess, "avdGJSocketClient", UtilYF.getLineInfo() + " recevice data length " + load
									+ " per " + (load *100 / length1) + "%%" + " length "
									+ (length1) + " countStream " + (load -countStream));
							
							curentS = UtilYF.getCurrentS();
							countStream = load;
						}
						if (load < 0)
						{
							load = 0;
						}
					}
				}
				else
				{
					// An oversized reply is not read; length becomes 0 and inputBuffer stays null,
					// so the callback receives null with length 0.
					UtilYF.Log(UtilYF.KeyProcess, "GJSocketClient",
							UtilYF.getLineInfo() + " 22DDDDDDDDDDDDDDDDD22DDDDDDDDDDDDDDDDD22DDDDDDDDDDDDDDDDD "+length);
					length = 0;
				}

				if (isWork) {
					outStream.close();
				}
				
				// A 4-byte body is decoded as an error code by Tools.bytesToIntL_errorCode and
				// logged, then passed on like any other body.
				if(length ==4)
				{
					long err =  Tools.bytesToIntL_errorCode(inputBuffer, 0);
					UtilYF.Log(UtilYF.KeyProcess, "AlarmHandler", UtilYF.getLineInfo()+" errerrerr "+err);
					NSLog.error(" errerrerr "+err);
				}
				
				// Passes the body buffer with its true length; the array is one byte longer than
				// the data.
				peocessReciveData(inputBuffer, callback, (int) length);
				reConnection_times = 0; // 重新连接的次数
			}
		} catch (SocketException se) {
			connectIsok = false;
			bsocket = false;
			se.printStackTrace();
		} catch (Exception e) {
			connectIsok = false;
			e.printStackTrace();
			bsocket = false;
		}
		// On failure, the callback gets whatever inputBuffer then holds: the header buffer, null
		// or a partly filled body, always with length 0.
		if(!bsocket)
		{
			peocessReciveData(inputBuffer, callback, 0);
		}
		

	}

	private void yfGetServer(int key, byte inputBuffer[], int length) {

	}

	private void yfBindServer(int key, byte inputBuffer[], int length) {

	}

	private void yfDelServer(int key, byte inputBuffer[], int length) {

	}

	/**
	 * Dispatches on the low four bits of the reply command, e.g. 0x8C & 0x0F = 0x0C. Any other
	 * nibble is ignored.
	 */
	private void yfProtocPare(int key, byte inputBuffer[], int length) {

		switch (key & 0x0F) {
		case 0x0B: // 查询绑定
			// Counts dispatched query replies in nrceive.
			nrceive++;

			yfGetServer(key, inputBuffer, length);

			break;

		case 0x0c: // 绑定命令，
			yfBindServer(key, inputBuffer, length);
			break;
		case 0x0D:
			yfDelServer(key, inputBuffer, length);
			break;
		}
	}

	private InputStream inputStream;
	private OutputStream outputStream;

	/**
	 * Starts onRecive on a new thread; it reads the same input stream as the request methods but
	 * does not take this object's lock.
	 */
	public void myOnReciveThread() {
		Thread mythread = new Thread() {
			@Override
			public void run() {
				// Android thread priority -12 ranks above the default of 0, so this reader gets
				// scheduling preference.
				android.os.Process.setThreadPriority(-12);
				onRecive();
			}
		};
		mythread.start();
	}
	
	
	/**
	 * Reads frames one after another and dispatches each complete one through yfProtocPare. A read
	 * timeout only restarts the loop; any other I/O failure ends it, and with it the thread.
	 */
	public void onRecive() {

		int temp = 0;
		int currentInputBuffer = 0;
		byte[] lengthbyte = null;

		byte inputBuffer[] = new byte[1024 * 10];

		int ncount = 0;
		while (true) {

			ncount++;

			temp = 0;
			// Zeroes the buffer so no bytes from the previous frame remain in it.
			Arrays.fill(inputBuffer, (byte) 0);
			int skey = 0, kkey = 0;
			try {
				// Reads two bytes at a time; a pair that is not the marker is dropped and the next
				// pair is read, until a frame start appears.
				while (temp < 2) {

					int n = inputStream.read(inputBuffer, temp, 2 - temp);
					if (n < 0) {
						throw new IOException("connection closed");
					}
					temp += n;
				}
				skey = Tools.UnBytetoShort(inputBuffer[0]);
				kkey = Tools.UnBytetoShort(inputBuffer[1]);
				
				// Only frames that begin with the marker bytes 0x53 0x4B are parsed further.
				if (skey == 0x53 && kkey == 0x4b) {

					currentInputBuffer = 2;
					while (currentInputBuffer < 10) {
						int n = inputStream.read(inputBuffer,
								currentInputBuffer, 10 - currentInputBuffer);
						if (n < 0) {
							throw new IOException("connection closed");
						}
						currentInputBuffer += n;
					}

					lengthbyte = new byte[5];
					for (int id = 0; id < 4; id++) {
						lengthbyte[id] = inputBuffer[id + 6];
					}

					long length = Tools.bytesToIntL_H(lengthbyte);
					// Caps the body at 10230 bytes so header and body fit in the 10240-byte
					// buffer; a larger length ends the loop like a closed stream.
					if (length < 0 || length > inputBuffer.length - 10) {
						throw new IOException("invalid message length " + length);
					}

					// Reads until the buffer holds exactly the header plus length bytes, e.g. 10 +
					// 40 = 50 for a 40-byte body.
					while (currentInputBuffer < length + 10) {
						int n = inputStream.read(inputBuffer,
								currentInputBuffer, (int) (length + 10 - currentInputBuffer));
						if (n < 0) {
							throw new IOException("connection closed");
						}
						currentInputBuffer += n;
					}

					currentInputBuffer += currentInputBuffer;

					// The command byte at offset 5 selects the handler, based on its low nibble.
					int key = Tools.UnBytetoShort(inputBuffer[5]);

					yfProtocPare(key, inputBuffer, currentInputBuffer);
				}

			} catch (SocketTimeoutException e) {
				// SocketTimeoutException is an IOException, so it must be caught first to keep the
				// reader running after the 15 s read timeout.
				e.printStackTrace();
			} catch (IOException e) {
				// End of stream, a bad length or any other I/O error stops the reader.
				e.printStackTrace();
				return;
			}
		}
	}
}
