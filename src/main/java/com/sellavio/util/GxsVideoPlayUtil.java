/*
 * Starts live video for one device chosen by ID. It checks the network, looks up the device's
 * internet and LAN records and applies a per-account privacy rule. It then writes connection
 * parameters into static fields of GetuiApplication and GlobalArea, sends a broadcast asking for
 * the stream, and opens either the studio screen or the normal playback screen. connect_video and
 * connect_videoForNewDev104 build an InternetSetInfo or a percent-separated LAN request, while
 * connect2video builds an AxV2GetStream instead. Multi-channel devices first pass through
 * initDevTypeshow and initsetdevtype, which set the pan-tilt flag and can show a channel dialog
 * through buildingDialog, filled from saved preferences by getChannelName2; connect104videoplay
 * starts a given channel. The shared fields are always written before the broadcast and the
 * activity start.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.activity.VideoPlay;
import com.sellavio.activity.WG100StudioPlay;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.addhardware.Add_SmartSWITCH_Choose;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.mbeye.R;

import java.util.ArrayList;

/**
 * 对网关下的单个设备操作，如播放视频，选择通道
 * 
 */
public class GxsVideoPlayUtil {

	/*******************************************************************************************
	 * 功能描述: 连接视频播放
	 ********************************************************************************************/
	public static void connect_video(Context mContext,String DEVID){
		// Every exception raised inside, including one from a null device record dereferenced
		// below, is caught at the end and shown only as the Data_update toast, so no failure
		// reaches the caller.
		try{

			//检查网络状态，网络可用时进行后续操作
			if(GxsUtil.checknetworkStatus(mContext,mContext.getResources().getString(R.string.Network_not_available),0)){
				DevListInfo msingleDevListInfo=null;
				InternetSetInfo mInternetSetInfo=null;
				// The flag is read before the record is fetched. A value of 0 stops with the
				// offline toast; otherwise initDevTypeshow gets the first chance, then 1 selects
				// the internet path and 2 or 3 the LAN path.
				int correctonlineflag=GxsUtil.deceiveOnlineFlag(DEVID);
				
				msingleDevListInfo=GxsUtil.get_OneInternetDevinfo(DEVID);
				// A record with a null or empty ID counts as unknown and ends with the
				// newalarminfo10 toast; a null record itself would throw here and land in the
				// catch below.
				if(msingleDevListInfo.getDevID()==null||msingleDevListInfo.getDevID().equals("")){
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
				}else{
					// DEV_AX_904 is tested before the online flag, so a device of that type gets
					// the videoplayinfo toast and does not play from here.
					if(msingleDevListInfo.getType()==Constant.DEV_AX_904){
						ToastUtil.toast(mContext, mContext.getString(R.string.videoplayinfo));
					}else if(correctonlineflag==0){
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline));
					}else if(initDevTypeshow(mContext,msingleDevListInfo,msingleDevListInfo.getType(),0,DEVID)){
						AXLog.e("wzytest", "run in connect_video 判断是否多路一体机，选择通道");
					}else if(correctonlineflag==1){
						// For DEV_VH104_8 the internet path does nothing and shows no message.
						if(msingleDevListInfo.getType()!=Constant.DEV_VH104_8){
							// Channel 0 and stream type 0 are fixed here; the security user starts
							// as null and is filled in below once the privacy check has run.
							mInternetSetInfo = new InternetSetInfo();
							if(msingleDevListInfo!=null){
								int localPort=GxsUtil.getvideoLocalPort(msingleDevListInfo.getDevID());
								
								mInternetSetInfo.setChn(0);
								mInternetSetInfo.setDevID(msingleDevListInfo.getDevID());
								mInternetSetInfo.setFwdHost(msingleDevListInfo.getTransIP());
								mInternetSetInfo.setFwdPort(msingleDevListInfo.getTransPort());
								//读取连接模式
								mInternetSetInfo.setMode(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
								mInternetSetInfo.setLocalPort(localPort);
								mInternetSetInfo.setP2pIp(msingleDevListInfo.getP2pIp());
								mInternetSetInfo.setP2pPort(msingleDevListInfo.getP2pPort());
								mInternetSetInfo.setStreamType(0);
								mInternetSetInfo.setUser(GetuiApplication.UserName);
								mInternetSetInfo.setCurrentSdFile(false);
								mInternetSetInfo.setCurrentPlayTime(GxsUtil.getnowdate());
								mInternetSetInfo.setCurrentSpeed(0);
								mInternetSetInfo.setSecurityUser(null);
								// Set the connect parameter of Internet 
								GetuiApplication.setInternetSetInfo(mInternetSetInfo);
								
								// videoplay_DevInfo is filled before the online-state check, so it
								// changes even when the device then proves offline and nothing
								// plays.
								GetuiApplication.videoplay_DevInfo.setDevID(msingleDevListInfo.getDevID());
								GetuiApplication.videoplay_DevInfo.setType(msingleDevListInfo.getType());
								//如果本地有存储设备名称
								String devnameString=SavePreference.readOneDevInfo(mContext, msingleDevListInfo.getDevID(),"LOCATION");
								// A non-empty locally saved LOCATION name wins; an empty saved
								// value falls back to the name in the device record.
								if(!devnameString.equals("")){
									GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
								}else{
									GetuiApplication.videoplay_DevInfo.setDevName(msingleDevListInfo.getDevName());
								}

								// A second online test on the record's own state string: only the
								// exact text "1" lets playback start, even though the flag has
								// already chosen this path.
								if(msingleDevListInfo.getonlinestate().equals("1")){
									//如果当前设备是私密模式
									if(GxsUtil.getseclet(msingleDevListInfo.getDevID())){
										// The saved account value is set as the security user in
										// both privacy branches, and the parameters are published
										// again so the stored state carries it however
										// setInternetSetInfo keeps the object.
										mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
										// Set the connect parameter of Internet 
										GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										//如果当前账号和私密模式的用户一样就允许
										if(PreferenceUtil.readString(mContext, "dev_login_", "IMEI").equals(SavePreference.readOneDevInfo(mContext,msingleDevListInfo.getDevID(), "SECRETUSER"))){
											ToastUtil.toast(mContext, mContext.getResources().getString(R.string.secretmodeopen), 1);
											// The request carries an empty payload, so the
											// InternetSetInfo published just above is the only
											// place this method puts the connection details.
											GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, BroadcastType.I_InternetConnectDeviceStream, "");
											Intent intent = new Intent();
											
											// video_playing_dev_type is stored before the activity
											// starts and also drives the screen choice below.
											GetuiApplication.video_playing_dev_type=msingleDevListInfo.getType();
											AXLog.e("wzytest", "设置播放设备类型:"+GetuiApplication.video_playing_dev_type);
											//类型带0x80位的设备用演播室界面播放
											if((GetuiApplication.video_playing_dev_type&0x80)==128){
												Intent intent2 = new Intent(mContext,WG100StudioPlay.class);
												mContext.startActivity(intent2);
											}else{
												Intent intent2 = new Intent(mContext,VideoPlay.class);
												mContext.startActivity(intent2);	
											}
											
										}else{
											//如果当前账号和私密模式的用户不一样就提示，状态为私密状态
											ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Privacy_mode), 0);
										}
									}else{
										
										// Without privacy mode any account may play; the security
										// user is still set to the saved account value.
										mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
										// Set the connect parameter of Internet 
										GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										
										GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, BroadcastType.I_InternetConnectDeviceStream, "");
										Intent intent = new Intent();
										
										GetuiApplication.video_playing_dev_type=msingleDevListInfo.getType();
										AXLog.e("wzytest", "设置播放设备类型:"+GetuiApplication.video_playing_dev_type);
										// Same 0x80 test as above: type 134217776 has low byte
										// 0x30, so the mask gives 0 and VideoPlay opens.
										if((GetuiApplication.video_playing_dev_type&0x80)==128){
											Intent intent2 = new Intent(mContext,WG100StudioPlay.class);
											mContext.startActivity(intent2);
										}else{
											Intent intent2 = new Intent(mContext,VideoPlay.class);
											mContext.startActivity(intent2);	
										}
									}
								}else{
									// Reached when the flag chose the internet path but the
									// record's state string is not "1".
									ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline));
								}
							}
						}
					}else if(correctonlineflag==2||correctonlineflag==3){
						// The new object is replaced at once by the LAN lookup; a null lookup ends
						// with the newalarminfo10 toast before any shared state is changed.
						DevListInfo LansingleDevListInfo = new DevListInfo();
						LansingleDevListInfo=GxsUtil.get_OneLanDevinfo(DEVID);
						if(LansingleDevListInfo==null){
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
							return;
						}
						if(LansingleDevListInfo!=null){
							// The LAN target is kept in GetuiApplication.gxsLanDeviceInfo with
							// channel 0 and stream type 1, unlike the internet path's stream type
							// 0.
							GetuiApplication.gxsLanDeviceInfo.setIp(LansingleDevListInfo.getIp());
							GetuiApplication.gxsLanDeviceInfo.setVport(LansingleDevListInfo.getVport());
							GetuiApplication.gxsLanDeviceInfo.setChn(0);
							GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
						}
						String recretusernameString = "";					
						//如果当前设备是私密模式
						if(GxsUtil.getseclet(LansingleDevListInfo.getDevID())){
							// When the device is private and the saved account value differs from
							// its SECRETUSER entry, the method returns after the Privacy_mode
							// toast, before any broadcast or screen start.
							if(!PreferenceUtil.readString(mContext, "dev_login_", "IMEI").equals(SavePreference.readOneDevInfo(mContext, LansingleDevListInfo.getDevID(), "SECRETUSER"))){
								ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Privacy_mode), 0);
								recretusernameString=PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
								return;
							}
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.secretmodeopen), 1);
							// Every branch that continues ends with the same saved account value,
							// which becomes the last field of the LAN request.
							recretusernameString=PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
						}else{
							recretusernameString=PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
						}
						if(LansingleDevListInfo!=null){
							UtilYF.Log(UtilYF.SeriousError, "LPD", UtilYF.getLineInfo() + " B_ConnectDeviceStream_REQ -----44: ");
							//连接局域网视频
							GetuiApplication.sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ, BroadcastType.I_ConnectDeviceStream,LansingleDevListInfo.getIp()+"%"+LansingleDevListInfo.getVport()+"%0%1%0%"+GxsUtil.getnowdate()+"%0%"+recretusernameString);
							GetuiApplication.videoplay_DevInfo.setDevID(LansingleDevListInfo.getDevID());
							GetuiApplication.videoplay_DevInfo.setDevName(LansingleDevListInfo.getDevName());
						}
						Intent intent = new Intent();

						// This value is overwritten by the internet record's type on the next
						// assignment, so the screen choice below follows the internet record while
						// videoplay_DevInfo takes the LAN record's type.
						GetuiApplication.video_playing_dev_type=LansingleDevListInfo.getType();
						
						GetuiApplication.video_playing_dev_type=msingleDevListInfo.getType();
						AXLog.e("wzytest", "1:"+LansingleDevListInfo.getType()+"2:"+msingleDevListInfo.getType());
						GetuiApplication.videoplay_DevInfo.setType(LansingleDevListInfo.getType());
						if((GetuiApplication.video_playing_dev_type&0x80)==128){
							Intent intent2 = new Intent(mContext,WG100StudioPlay.class);
							mContext.startActivity(intent2);
						}else{
							Intent intent2 = new Intent(mContext,VideoPlay.class);
							mContext.startActivity(intent2);	
						}
					}
				}

			}else{
				// Shown whenever the network check fails.
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.connectinfo1));
			}
		}catch(Exception e){
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Data_update));
		}
	}

	
	/*******************************************************************************************
	 * 功能描述: 按通道号连接视频播放
	 ********************************************************************************************/
	public static void connect_videoForNewDev104(Context mContext,String DEVID,int channel){
		// Follows the same checks and paths as connect_video but uses the given channel in place
		// of 0. It never calls initDevTypeshow, so no channel dialog appears and the pan-tilt flag
		// is left as it was; any exception ends in the Data_update toast.
		try{

			//检查网络状态，网络可用时进行后续操作
			if(GxsUtil.checknetworkStatus(mContext,mContext.getResources().getString(R.string.Network_not_available),0)){
				DevListInfo msingleDevListInfo=null;
				InternetSetInfo mInternetSetInfo=null;

				// Flag 0 gives the offline toast, 1 the internet path, and 2 or 3 the LAN path;
				// any other value does nothing.
				int correctonlineflag=GxsUtil.deceiveOnlineFlag(DEVID);
				
				msingleDevListInfo=GxsUtil.get_OneInternetDevinfo(DEVID);
				// Same rule as connect_video: a null or empty record ID ends with the
				// newalarminfo10 toast.
				if(msingleDevListInfo.getDevID()==null||msingleDevListInfo.getDevID().equals("")){
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
				}else{
					if(msingleDevListInfo.getType()==Constant.DEV_AX_904){
						ToastUtil.toast(mContext, mContext.getString(R.string.videoplayinfo));
					}else if(correctonlineflag==0){
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline));
					}else if(correctonlineflag==1){
						// DEV_VH104_8 again produces no action on the internet path.
						if(msingleDevListInfo.getType()!=Constant.DEV_VH104_8){
							mInternetSetInfo = new InternetSetInfo();
							if(msingleDevListInfo!=null){
								int localPort=GxsUtil.getvideoLocalPort(msingleDevListInfo.getDevID());
								
								// The caller's channel goes into the InternetSetInfo; stream type
								// 0 and the initial null security user match connect_video.
								mInternetSetInfo.setChn(channel);
								mInternetSetInfo.setDevID(msingleDevListInfo.getDevID());
								mInternetSetInfo.setFwdHost(msingleDevListInfo.getTransIP());
								mInternetSetInfo.setFwdPort(msingleDevListInfo.getTransPort());
								//读取连接模式
								mInternetSetInfo.setMode(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
								mInternetSetInfo.setLocalPort(localPort);
								mInternetSetInfo.setP2pIp(msingleDevListInfo.getP2pIp());
								mInternetSetInfo.setP2pPort(msingleDevListInfo.getP2pPort());
								mInternetSetInfo.setStreamType(0);
								mInternetSetInfo.setUser(GetuiApplication.UserName);
								mInternetSetInfo.setCurrentSdFile(false);
								mInternetSetInfo.setCurrentPlayTime(GxsUtil.getnowdate());
								mInternetSetInfo.setCurrentSpeed(0);
								mInternetSetInfo.setSecurityUser(null);
								// Set the connect parameter of Internet 
								GetuiApplication.setInternetSetInfo(mInternetSetInfo);
								
								// Filled before the online-state check, so it changes even when
								// playback is refused.
								GetuiApplication.videoplay_DevInfo.setDevID(msingleDevListInfo.getDevID());
								GetuiApplication.videoplay_DevInfo.setType(msingleDevListInfo.getType());
								//如果本地有存储设备名称
								String devnameString=SavePreference.readOneDevInfo(mContext, msingleDevListInfo.getDevID(),"LOCATION");
								if(!devnameString.equals("")){
									GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
								}else{
									GetuiApplication.videoplay_DevInfo.setDevName(msingleDevListInfo.getDevName());
								}

								// Only the exact state string "1" continues; any other value leads
								// to the dev_offline toast below.
								if(msingleDevListInfo.getonlinestate().equals("1")){
									//如果当前设备是私密模式
									if(GxsUtil.getseclet(msingleDevListInfo.getDevID())){
										// In privacy mode playback goes on only when the saved
										// account value equals the device's SECRETUSER entry;
										// otherwise only the Privacy_mode toast appears.
										mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
										// Set the connect parameter of Internet 
										GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										//如果当前账号和私密模式的用户一样就允许
										if(PreferenceUtil.readString(mContext, "dev_login_", "IMEI").equals(SavePreference.readOneDevInfo(mContext,msingleDevListInfo.getDevID(), "SECRETUSER"))){
											ToastUtil.toast(mContext, mContext.getResources().getString(R.string.secretmodeopen), 1);
											// The payload is empty, so the channel reaches the
											// stream request only through the InternetSetInfo
											// published above.
											GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, BroadcastType.I_InternetConnectDeviceStream, "");
											Intent intent = new Intent();
											GetuiApplication.video_playing_dev_type=msingleDevListInfo.getType();
											AXLog.e("wzytest", "设置播放设备类型:"+GetuiApplication.video_playing_dev_type);
											//类型带0x80位的设备用演播室界面播放
											if((GetuiApplication.video_playing_dev_type&0x80)==128){
												Intent intent2 = new Intent(mContext,WG100StudioPlay.class);
												mContext.startActivity(intent2);
											}else{
												Intent intent2 = new Intent(mContext,VideoPlay.class);
												mContext.startActivity(intent2);	
											}
											
										}else{
											//如果当前账号和私密模式的用户不一样就提示，状态为私密状态
											ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Privacy_mode), 0);
										}
									}else{
										
										// Outside privacy mode the same account value is set and
										// the parameters are republished before the request is
										// sent.
										mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
										// Set the connect parameter of Internet 
										GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										
										GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, BroadcastType.I_InternetConnectDeviceStream, "");
										Intent intent = new Intent();

										GetuiApplication.video_playing_dev_type=msingleDevListInfo.getType();
										AXLog.e("wzytest", "设置播放设备类型:"+GetuiApplication.video_playing_dev_type);
										// Example: with type 128 the masked value is 128, so
										// WG100StudioPlay is chosen.
										if((GetuiApplication.video_playing_dev_type&0x80)==128){
											Intent intent2 = new Intent(mContext,WG100StudioPlay.class);
											mContext.startActivity(intent2);
										}else{
											Intent intent2 = new Intent(mContext,VideoPlay.class);
											mContext.startActivity(intent2);	
										}
									}
								}else{
									ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline));
								}
							}
						}
					}else if(correctonlineflag==2||correctonlineflag==3){
						DevListInfo LansingleDevListInfo = new DevListInfo();
						LansingleDevListInfo=GxsUtil.get_OneLanDevinfo(DEVID);
						// A missing LAN record stops here with the newalarminfo10 toast before
						// gxsLanDeviceInfo is touched.
						if(LansingleDevListInfo==null){
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
							return;
						}
						if(LansingleDevListInfo!=null){
							GetuiApplication.gxsLanDeviceInfo.setIp(LansingleDevListInfo.getIp());
							GetuiApplication.gxsLanDeviceInfo.setVport(LansingleDevListInfo.getVport());
							// The LAN target keeps the requested channel and stream type 1.
							GetuiApplication.gxsLanDeviceInfo.setChn(channel);
							GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
						}
						
						String recretusernameString = "";					
						//如果当前设备是私密模式
						if(GxsUtil.getseclet(LansingleDevListInfo.getDevID())){
							// A private device whose SECRETUSER entry differs from the saved
							// account value stops with the Privacy_mode toast; nothing is sent and
							// no screen opens.
							if(!PreferenceUtil.readString(mContext, "dev_login_", "IMEI").equals(SavePreference.readOneDevInfo(mContext, LansingleDevListInfo.getDevID(), "SECRETUSER"))){
								ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Privacy_mode), 0);
								recretusernameString=PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
								return;
							}
							ToastUtil.toast(mContext, mContext.getResources().getString(R.string.secretmodeopen), 1);
							recretusernameString=PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
						}else{
							recretusernameString=PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
						}
						if(LansingleDevListInfo!=null){
							UtilYF.Log(UtilYF.SeriousError, "LPD", UtilYF.getLineInfo() + " B_ConnectDeviceStream_REQ ----0087: ");
							//连接局域网视频
							AXLog.e("wzytest", "追踪通道号:"+channel);
							// Worked example: channel 2 gives the payload
							// IP%port%2%1%0%date%0%account, so the channel arrives as the third
							// percent-separated field.
							GetuiApplication.sendbroadcast(BroadcastType.B_ConnectDeviceStream_REQ, BroadcastType.I_ConnectDeviceStream,LansingleDevListInfo.getIp()+"%"+LansingleDevListInfo.getVport()+"%"+channel+"%1%0%"+GxsUtil.getnowdate()+"%0%"+recretusernameString);
							
							GetuiApplication.videoplay_DevInfo.setDevID(LansingleDevListInfo.getDevID());
							GetuiApplication.videoplay_DevInfo.setDevName(LansingleDevListInfo.getDevName());
						}
						Intent intent = new Intent();

						// Unlike connect_video, the screen choice and videoplay_DevInfo both take
						// their type from the LAN record.
						GetuiApplication.video_playing_dev_type=LansingleDevListInfo.getType();
						AXLog.e("wzytest", "设置播放设备类型:"+GetuiApplication.video_playing_dev_type);
						
						GetuiApplication.videoplay_DevInfo.setType(LansingleDevListInfo.getType());
						if((GetuiApplication.video_playing_dev_type&0x80)==128){
							Intent intent2 = new Intent(mContext,WG100StudioPlay.class);
							mContext.startActivity(intent2);
						}else{
							Intent intent2 = new Intent(mContext,VideoPlay.class);
							mContext.startActivity(intent2);	
						}
					}
				}

			}else{
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.connectinfo1));
			}
		}catch(Exception e){
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Data_update));
		}
	}

	/*******************************************************************************************
	 * 功能描述: 根据设备类型设置云台标志，多通道设备弹出通道选择，返回是否已处理
	 ********************************************************************************************/
	public static boolean initDevTypeshow(Context mContext, DevListInfo msingleDevListInfo,
			int Choosed_DevType,int positionchn, String DevID) {
		// The result tells the caller whether this method already took over: true after a channel
		// dialog path or a direct connect2video start, false when only the pan-tilt flag was set.
		boolean outflag=false;
		switch (Choosed_DevType) {
		case 10:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 659464:
			// These types go to initsetdevtype with the record's channel count. For 10 and 659464
			// it builds numbered labels; for the 416x types it reads names from saved preferences,
			// or shows the v104D_state toast in GPRS state.
			initsetdevtype(mContext,Choosed_DevType,msingleDevListInfo.getChnSum(),DevID);
			outflag=true;
			break;
		// Type 32 only sets the pan-tilt flag, like the group below, and returns false so the
		// caller keeps going.
		case 32:
			setPTZ_fromdevtype(Choosed_DevType);
			break;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 128:
		case 144:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			setPTZ_fromdevtype(Choosed_DevType);
			break;
		default:
			// The multi-channel test reads the global GetuiApplication.Choosed_DevType, not the
			// Choosed_DevType argument, so that global must already describe this device. When it
			// is not multi-channel, playback starts at once on positionchn, which connect_video
			// passes as 0.
			if(!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.Choosed_DevType)){
				setPTZ_fromdevtype(Choosed_DevType);
				connect2video(mContext,msingleDevListInfo,positionchn);
				outflag=true;
			}else{
				// Multi-channel types not listed above reach the default branch of initsetdevtype,
				// which only sets the flag, so the result is true though no dialog is shown.
				initsetdevtype(mContext,Choosed_DevType,msingleDevListInfo.getChnSum(),DevID);
				outflag=true;
			}
			break;
		}
		return outflag;
	}

	/*******************************************************************************************
	* 功能描述:设置设备是否有云台，多通道设备弹出通道选择对话框
	*********************************************************************************************/
	public static void initsetdevtype(Context mContext, int type,int chnsum,String DevID) {
		// Sets GetuiApplication.is_have_ptz_flag by type and, for channel-bearing types, builds
		// the dialog entries; pan-tilt-only types get 1 or 0 with no dialog.
		AXLog.e("wzytest", "run in initsetdevtype type:"+type);
		switch (type) {
			case 10:
			case 659464:
				GetuiApplication.is_have_ptz_flag =0;
				ArrayList<String> infovalues1 = new ArrayList<String>();
				// Example: chnsum 3 gives the chn label with 1, 2 and 3 appended; chnsum 0 gives
				// an empty list, which buildingDialog treats as channel 0 and, for type 10, takes
				// no further action on.
				for(int i=0;i<chnsum;i++){
					infovalues1.add(mContext.getResources().getString(R.string.chn)+(i+1));
				}
				buildingDialog(mContext,infovalues1,mContext.getResources().getString(R.string.plschoosechn),10,DevID,"");
				break;
			case 32:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 48:
			case 55:
			case 134217776:
			case 134217783:
				GetuiApplication.is_have_ptz_flag =1;
				break;
			case 49:
			case 56:
			case 134217777:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 50:
			case 57:
			case 128:
			case 144:
			case 134217778:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 51:
			case 134217779:
				GetuiApplication.is_have_ptz_flag =1;
				break;
			case 52:
			case 134217780:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 53:
			case 134217781:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 54:
			case 134217782:
				GetuiApplication.is_have_ptz_flag =1;
				break;
			case 4161:
			case 4164:
				GetuiApplication.is_have_ptz_flag =1;
				
				// A device in GPRS state gets only the v104D_state toast and no dialog.
				if (GxsUtil.getIS_in_GPRSstate(DevID)) {
					ToastUtil.toast(mContext, mContext.getString(R.string.v104D_state));
				}else {
					ArrayList<String> infovalues3 = new ArrayList<String>();
					for(int i=0;i<8;i++){
						infovalues3.add(mContext.getResources().getString(R.string.chn)+(i+1));
					}
					// The dialog lists names from getChannelName2 with type 4161, and 4161 is
					// passed as the dialog type, so 4161 and 4164 both reach the click listener as
					// 4161.
					buildingDialog(mContext,getChannelName2(mContext, DevID,4161),mContext.getResources().getString(R.string.plschoosechn),4161,DevID,"");
				}
				break;
			case 4162:
			case 4165:
				GetuiApplication.is_have_ptz_flag =1;
				
				if (GxsUtil.getIS_in_GPRSstate(DevID)) {
					ToastUtil.toast(mContext, mContext.getString(R.string.v104D_state));
				}else {
					ArrayList<String> infovalues11 = new ArrayList<String>();
					for(int i=0;i<4;i++){
						infovalues11.add(mContext.getResources().getString(R.string.dev104_Dchannel)+(i+1));
					}
					// Both 4162 and 4165 show names read by the 4162 rule, CHANNEL_TXT entries
					// only, and pass 4162 as the dialog type.
					buildingDialog(mContext,getChannelName2(mContext, DevID,4162),mContext.getResources().getString(R.string.plschoosechn),4162,DevID,"");
				}
				break;
			case 4163:
			case 4166:
				GetuiApplication.is_have_ptz_flag =1;
				// For 4163 and 4166 the list is read twice, once for the logged size and once for
				// the dialog; names of cameras saved as offline carry an extra suffix.
				if (GxsUtil.getIS_in_GPRSstate(DevID)) {
					ToastUtil.toast(mContext, mContext.getString(R.string.v104D_state));
				}else {
					AXLog.e("wzytest", "size"+getChannelName2(mContext, DevID,4163).size());
					// Type 4163 is passed for both, so the empty-list branch of buildingDialog,
					// which acts only for 4166 or 4266, takes no action for these calls.
					buildingDialog(mContext,getChannelName2(mContext, DevID,4163),mContext.getResources().getString(R.string.plschoosechn),4163,DevID,"");
				}
				break;
			default:
				// Types without a case get 1 when the global Choosed_DevType is not multi-channel
				// and 0 otherwise; the type argument is not consulted here.
				if(!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.Choosed_DevType)){
					GetuiApplication.is_have_ptz_flag =1;
				}else{
					GetuiApplication.is_have_ptz_flag =0;
				}
				break;
		}
	}

	/*******************************************************************************************
	* 功能描述:根据设备类型设置是否有云台
	*********************************************************************************************/
	public static void setPTZ_fromdevtype(int type){
		// Same flag table as initsetdevtype but with no dialogs; the 416x types only get flag 1
		// here.
		switch (type) {
			case 10:
			case 659464:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 32:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 48:
			case 55:
			case 134217776:
			case 134217783:
				GetuiApplication.is_have_ptz_flag =1;
				break;
			case 49:
			case 56:
			case 134217777:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 50:
			case 57:
			case 128:
			case 144:
			case 134217778:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			// No break follows this case, so 51 and 134217779 run on into the next group, which
			// sets 1 again and stops.
			case 51:
			case 134217779:
				GetuiApplication.is_have_ptz_flag =1;
			case 54:
			case 4161:
			case 4162:
			case 4163:
			case 4164:
			case 4165:
			case 4166:
			case 134217782:
				GetuiApplication.is_have_ptz_flag =1;
				break;
			case 52:
			case 134217780:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			case 53:
			case 134217781:
				GetuiApplication.is_have_ptz_flag =0;
				break;
			default:
				// As in initsetdevtype, the default reads the global Choosed_DevType rather than
				// the type argument.
				if(!AllDevType.DEV_IS_MULTI_CHN(GetuiApplication.Choosed_DevType)){
					GetuiApplication.is_have_ptz_flag =1;
				}else{
					GetuiApplication.is_have_ptz_flag =0;
				}
				break;
		}
	}

	/*******************************************************************************************
	* 功能描述: 连接通道视频播放
	********************************************************************************************/
	public static void connect2video(Context mContext,DevListInfo msingleDevListInfo ,int positionchn){
		// Unlike connect_video, this builds an AxV2GetStream, stores it through GlobalArea and
		// sends B_AXV2GetStream_REQ with the text connect. Flag 0 takes the internet path as well,
		// so there only the record's state string can stop playback.
		DevListInfo LansingleDevListInfo = null;
		AxV2GetStream internetsetinfo=null;

		// DEV_AX_904 is rejected first, then a device in GPRS state, before the flag is consulted;
		// flags outside 0 to 3 do nothing.
		int correctonlineflag=GxsUtil.deceiveOnlineFlag(msingleDevListInfo.getDevID());
		if(msingleDevListInfo.getType()==Constant.DEV_AX_904){
			ToastUtil.toast(mContext, mContext.getString(R.string.videoplayinfo));
		}else if(GxsUtil.getIS_in_GPRSstate(msingleDevListInfo.getDevID())){
			ToastUtil.toast(mContext, mContext.getString(R.string.v104D_state));
		}else if(correctonlineflag==1||correctonlineflag==0){
			if(GetuiApplication.is_changpws_tooffline_flag){//修改密码跳转时候不执行此代码
				return ;
			}
			// crrect_chn is stored globally before the parameters are built, so it holds the
			// chosen channel even if the device then proves offline.
			GetuiApplication.crrect_chn=positionchn;
			internetsetinfo = new AxV2GetStream();
			internetsetinfo.setChn(positionchn);
			internetsetinfo.setDevID(msingleDevListInfo.getDevID());
			internetsetinfo.setDevType(msingleDevListInfo.getType());
			internetsetinfo.setFwdHost(msingleDevListInfo.getTransIP());
			internetsetinfo.setFwdPort(msingleDevListInfo.getTransPort());
			internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(msingleDevListInfo.getDevID()));
			internetsetinfo.setLocalPort(GxsUtil.getvideoLocalPort(msingleDevListInfo.getDevID()));
			// Mode 1 and stream type 0 mark the internet request; setApdaterOrFWd copies the saved
			// connect_mode, which the LAN branch never sets.
			internetsetinfo.setMode(1);
			internetsetinfo.setApdaterOrFWd(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_", "connect_mode"));
			internetsetinfo.setPassword(GetuiApplication.PassWord);
			internetsetinfo.setStreamType(0);
			internetsetinfo.setUser(GetuiApplication.UserName);
			// Set the connect parameter of Internet 
			GlobalArea.setAxV2GetStream(internetsetinfo);
			GetuiApplication.videoplay_DevInfo.setDevID(msingleDevListInfo.getDevID());
			GetuiApplication.videoplay_DevInfo.setType(msingleDevListInfo.getType());

			String devnameString=SavePreference.readOneDevInfo(mContext, msingleDevListInfo.getDevID(),"LOCATION");
			if(!devnameString.equals("")){
				GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
			}else{
				GetuiApplication.videoplay_DevInfo.setDevName(msingleDevListInfo.getDevName());
			}
			// Only the exact state string "1" sends the request and opens a screen; the parameters
			// were published above either way.
			if(msingleDevListInfo.getonlinestate().equals("1")){
				// send broadcast to connect device
				GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream, "connect");
				Intent intent = new Intent();

				GetuiApplication.video_playing_dev_type=msingleDevListInfo.getType();
				AXLog.e("wzytest", "设置播放设备类型:"+GetuiApplication.video_playing_dev_type);
				//类型带0x80位的设备用演播室界面播放
				if((GetuiApplication.video_playing_dev_type&0x80)==128){
					Intent intent2 = new Intent(mContext,WG100StudioPlay.class);
					mContext.startActivity(intent2);
				}else{
					Intent intent2 = new Intent(mContext,VideoPlay.class);
					mContext.startActivity(intent2);	
				}
			}else{
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline));
			}
		}else if(correctonlineflag==2||correctonlineflag==3){
			// The fresh object is replaced by the LAN lookup; a null lookup stops with the
			// newalarminfo10 toast after crrect_chn has already been set.
			LansingleDevListInfo = new DevListInfo();
			GetuiApplication.crrect_chn=positionchn;

			LansingleDevListInfo=GxsUtil.get_OneLanDevinfo(msingleDevListInfo.getDevID());
			if(LansingleDevListInfo==null){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
				return;
			}
			if(LansingleDevListInfo!=null){
				GetuiApplication.gxsLanDeviceInfo.setIp(LansingleDevListInfo.getIp());
				GetuiApplication.gxsLanDeviceInfo.setVport(LansingleDevListInfo.getVport());
				GetuiApplication.gxsLanDeviceInfo.setChn(positionchn);
				GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
			}

			// The LAN request uses mode 0 and stream type 1 and reads every device field from the
			// LAN record, including the forwarding host and port.
			internetsetinfo = new AxV2GetStream();
			internetsetinfo.setChn(positionchn);
			internetsetinfo.setDevID(LansingleDevListInfo.getDevID());
			internetsetinfo.setDevType(LansingleDevListInfo.getType());
			internetsetinfo.setFwdHost(LansingleDevListInfo.getTransIP());
			internetsetinfo.setFwdPort(LansingleDevListInfo.getTransPort());
			internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(LansingleDevListInfo.getDevID()));
			internetsetinfo.setLocalPort(GxsUtil.getvideoLocalPort(LansingleDevListInfo.getDevID()));
			internetsetinfo.setMode(0);
			internetsetinfo.setPassword(GetuiApplication.PassWord);
			internetsetinfo.setStreamType(1);
			internetsetinfo.setUser(GetuiApplication.UserName);
			GlobalArea.setAxV2GetStream(internetsetinfo);
			//连接局域网视频
			GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream, "connect");
			if(LansingleDevListInfo!=null){
				GetuiApplication.videoplay_DevInfo.setDevID(LansingleDevListInfo.getDevID());
				GetuiApplication.videoplay_DevInfo.setDevName(LansingleDevListInfo.getDevName());
			}
			Intent intent = new Intent();

			// Both the screen choice and videoplay_DevInfo use the LAN record's type.
			GetuiApplication.video_playing_dev_type=LansingleDevListInfo.getType();
			AXLog.e("wzytest", "设置播放设备类型:"+GetuiApplication.video_playing_dev_type);
			GetuiApplication.videoplay_DevInfo.setType(LansingleDevListInfo.getType());

			if((GetuiApplication.video_playing_dev_type&0x80)==128){
				Intent intent2 = new Intent(mContext,WG100StudioPlay.class);
				mContext.startActivity(intent2);
			}else{
				Intent intent2 = new Intent(mContext,VideoPlay.class);
				mContext.startActivity(intent2);	
			}
		}

	}


	/**显示选择通道号*/
	public static void buildingDialog(Context mContext,ArrayList<String> infovalues, String Title, int type,String DevID,String ZoneID) {
		// A null list does nothing, an empty list skips the dialog and handles channel 0 directly,
		// and a non-empty list shows a dialog with one row per name.
		AXLog.e("wzytest", "buildingDialog....");
		ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
		if(infovalues!=null){
			if(infovalues.size()==0){//没有通道名称时直接按第0通道处理
					DevListInfo msingleDevListInfo=GxsUtil.get_OneInternetDevinfo(DevID);
					// An unknown device ID ends with the newalarminfo10 toast.
					if(msingleDevListInfo.getDevID()==null||msingleDevListInfo.getDevID().equals("")){
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
					}else{
						int position=0;
						AXLog.e("wzytest", "   GetuiApplication.crrect_chn:"+GetuiApplication.crrect_chn);
						SavePreference.readOneDevInfo(mContext, DevID, "ONVIFCAM_ONLINE"+position);
						AXLog.e("wzytest", "DevID:"+DevID+"    Constant.ONVIF + Constant.CAM_ONLINE + position:ONVIFCAM_ONLINE"+position);
						AXLog.e("wzytest", "Constant.DEV_104N_G:"+type);

						// Only 4266 or 4166 act on an empty list: channel 0 and device type 4166
						// are stored globally, then the zone ID decides the next screen.
						if(type==4266||type==4166){
							AXLog.e("wzytest", "Constant.DEV_104N_G:......");
							GetuiApplication.crrect_chn=position;
							GetuiApplication.crrect_devtype=4166;
						
							// substring(0, 2) needs a ZoneID of at least two characters; a shorter
							// one throws StringIndexOutOfBoundsException, which nothing here
							// catches. Example: ZoneID 1903 opens Add_SmartSWITCH_Choose, while
							// 2201 opens Add_HardWare_Setname.
							if(ZoneID.substring(0, 2).equals("19")||ZoneID.substring(0, 2).equals("21")){//防区号以19或21开头时进入智能开关选择
								Intent mIntent = new Intent(mContext, Add_SmartSWITCH_Choose.class);
								mContext.startActivity(mIntent);
							}else{
								Intent mIntent = new Intent(mContext, Add_HardWare_Setname.class); 
								mContext.startActivity(mIntent);
							}
						}
					}
			}else{
				for(int i=0;i<infovalues.size();i++){//将通道名称装进去给对话框控件使用
					AXLog.e("wzytest", "infovalues "+i+":"+infovalues.get(i) );
					// Each name becomes a LoadedImage with a null image, in list order.
					LoadedImage item = new LoadedImage(infovalues.get(i), null);
					items.add(item);
				}
				DialogListAdapter listAdapter = new DialogListAdapter(mContext,items,Title,R.layout.dialoglist);
				// The dialog uses custom_dialog_layout; its only button is cancel, which just
				// dismisses it.
				CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext,R.layout.custom_dialog_layout);
				customBuilder.setTitle(Title)
						.setNegativeButton(mContext.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();

							}
						});
				 CustomDialog chndialog = customBuilder.create();
				// The list view is looked up inside the created dialog, so create has to run
				// before findViewById.
				ListView view = (ListView) chndialog.findViewById(R.id.mylist);

				// Row selection is handled by GxsOnItemClickListener, which receives the dialog
				// along with the type, DevID and ZoneID passed in here.
				GxsOnItemClickListener CHN_listener = new GxsOnItemClickListener(
						mContext, chndialog, type,DevID,ZoneID); 
				view.setAdapter(listAdapter);
				view.setOnItemClickListener(CHN_listener);
				GetuiApplication.getTotalHeightofListView(view);
				chndialog.show();
			}
		}
	}

	// *******************************************************************************************
	// * 功能描述:获取通道设备名称
	// ********************************************************************************************/
	public static ArrayList<String> getChannelName(Context mContext,String DevID){
		// Reads a count from the preference file dev_id_ plus DevID, then that many ONVIFCAM_NAME
		// entries by index. Example: a count of 2 yields ONVIFCAM_NAME0 and ONVIFCAM_NAME1, and a
		// count of 0 gives an empty list.
		ArrayList<String> infovalues=new ArrayList<String>();
		int num=PreferenceUtil.readInt(mContext, "dev_id_"+DevID, "ONVIFONVIF_SIZE");
		for(int i=0;i<num;i++){
			infovalues.add(SavePreference.readOneDevInfo(mContext, DevID,"ONVIFCAM_NAME"+i));
		}
		return infovalues;
	}

	// *******************************************************************************************
	// * 功能描述:获取104/NVR通道设备名称
	// ********************************************************************************************/
	public static ArrayList<String> getChannelName2(Context mContext,String DevID,int type){
		// Unknown types fall to the default branch and return an empty list.
		ArrayList<String> infovalues=new ArrayList<String>();
		switch (type) {
			case 4161:
			case 4164:
				// For 4161 and 4164 the CHANNEL_TXT names come first and ONVIF camera names
				// follow. Example: CHANNEL_SIZE 2 and ONVIFONVIF_SIZE 3 give five entries, with
				// camera 0 at index 2.
				int INnum=PreferenceUtil.readInt(mContext, "dev_id_"+DevID, "CHANNEL_SIZE");
				for(int i=0;i<INnum;i++){
					infovalues.add(SavePreference.readOneDevInfo(mContext, DevID,"CHANNEL_TXT"+i));
				}
				int ONVIFnum=PreferenceUtil.readInt(mContext, "dev_id_"+DevID, "ONVIFONVIF_SIZE");
				for(int i=0;i<ONVIFnum;i++){
					infovalues.add(SavePreference.readOneDevInfo(mContext, DevID,"ONVIFCAM_NAME"+i));
				}
			break;
			case 4162:
			case 4165:
				// 4162 and 4165 list CHANNEL_TXT names only.
				int num=PreferenceUtil.readInt(mContext, "dev_id_"+DevID, "CHANNEL_SIZE");
				for(int i=0;i<num;i++){
					infovalues.add(SavePreference.readOneDevInfo(mContext, DevID,"CHANNEL_TXT"+i));
				}
				break;
			case 4163:
			case 4166:
				int Nnum=PreferenceUtil.readInt(mContext, "dev_id_"+DevID, "ONVIFONVIF_SIZE");
				for(int i=0;i<Nnum;i++){
					// An ONVIFCAM_ONLINE value of exactly 0 gets the v104D_channelinfo2 text
					// appended to the camera name; any other value keeps the bare name.
					if(SavePreference.readOneDevInfo(mContext, DevID,"ONVIFCAM_ONLINE"+i).equals("0")){
						infovalues.add(SavePreference.readOneDevInfo(mContext, DevID,"ONVIFCAM_NAME"+i)+mContext.getString(R.string.v104D_channelinfo2));
					}else{
						AXLog.e("wzytest", "获取104GN的uuid:"+DevID+":ONVIFCAM_NAME"+i);
						infovalues.add(SavePreference.readOneDevInfo(mContext, DevID,"ONVIFCAM_NAME"+i));
					}
				}
				break;
			default:
				break;
		}
		return infovalues;
	}

	// *******************************************************************************************
	// * 功能描述:获取防区下第一个绑定的设备id
	// ********************************************************************************************/
	public static String GetElcGSM_Bind_DevID(Context mContext,String ZoneID){
		// Returns the ID of the first entry from getELCGSMdevInfoes for the zone, or an empty
		// string when that list is null or empty.
		String bindDEVID="";
		ArrayList<SmartHomeDevInfo> mmSmartHomeDevInfoList=GxsUtil.getELCGSMdevInfoes(mContext, ZoneID);
		if(mmSmartHomeDevInfoList!=null&&mmSmartHomeDevInfoList.size()>=1){
			bindDEVID=mmSmartHomeDevInfoList.get(0).getDevID();
		}
		return bindDEVID;
	}

	// *******************************************************************************************
	// * 功能描述:104/N根据通道号播放视频
	// ********************************************************************************************/
	public static void connect104videoplay(Context mContext,int devtype,String DevID,int crrect_chn){
		// Checks the record, the saved camera state and the camera count, then routes by devtype
		// to connect2video or connect_videoForNewDev104.
		AXLog.e("wzytest", "run in connect104videoplay 通道号:"+crrect_chn);
		DevListInfo msingleDevListInfo=null;
		msingleDevListInfo=GxsUtil.get_OneInternetDevinfo(DevID);
		if(msingleDevListInfo.getDevID()==null||msingleDevListInfo.getDevID().equals("")){
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
		}else{
			// crrect_chn is stored before the checks below, so it holds the requested channel even
			// when playback is refused.
			GetuiApplication.crrect_chn=crrect_chn;
			// A saved ONVIFCAM_ONLINE value of 0 for this channel index refuses playback with the
			// channelinfo1 toast.
			if(SavePreference.readOneDevInfo(mContext, DevID, "ONVIFCAM_ONLINE"+crrect_chn).equals("0")){
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.channelinfo1));
			}else{
				// This count always uses the 4163 rule, the ONVIFONVIF_SIZE entries, whatever
				// devtype is, so zero entries end with the no_channel toast for every type.
				if(getChannelName2(mContext, DevID, 4163).size()==0){
					ToastUtil.shortToast(R.string.no_channel);

				}else{
					// crrect_devtype becomes 4165 for 4161, 4163 and 4165, and 4162 for 4162. It
					// is left as it was for 4164 and 4166, and types outside the list do nothing.
					switch (devtype) {
						case 10:
						case 659464:
							// Types 10 and 659464 use the AxV2GetStream path with this record and
							// channel.
							connect2video(mContext, msingleDevListInfo,crrect_chn);
							break;
						case 4161:
							GetuiApplication.crrect_devtype=4165;
							connect_videoForNewDev104(mContext, DevID,crrect_chn);
							break;
						case 4162:
							GetuiApplication.crrect_devtype=4162;
							connect_videoForNewDev104(mContext, DevID,crrect_chn);
							break;
						case 4163:
							GetuiApplication.crrect_devtype=4165;
							connect_videoForNewDev104(mContext, DevID,crrect_chn);
							break;
						case 4164:
							connect_videoForNewDev104(mContext, DevID,crrect_chn);
							break;
						case 4165:
							GetuiApplication.crrect_devtype=4165;
							connect_videoForNewDev104(mContext, DevID,crrect_chn);
							break;
						case 4166:
							connect_videoForNewDev104(mContext, DevID,crrect_chn);
							break;
						default:
							break;
					}
				}
			}
		}
	}


}
