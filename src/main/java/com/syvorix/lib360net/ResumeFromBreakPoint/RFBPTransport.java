/*
 * Downloads one alarm picture or video from a central server over a single TCP session, resuming
 * from a byte offset kept in a local download-plan store. DownloadFileSession opens a
 * UtilJavaSocket, logs in with 3DES-encrypted credentials that include the random bytes the server
 * sent on connect, then runs DownloadFile and always closes the socket. DownloadFile chooses the
 * start offset from the stored plan and the partial file on disk, and sends a DownFile request. It
 * then streams the reply into a .tmp file, updating the plan after each write and renaming the
 * file when done. The volatile interupted flag, set by interrupted(), stops a session before login
 * or at a chunk boundary with result 2.
 */
package com.syvorix.lib360net.ResumeFromBreakPoint;

import com.CalneDor.interfaces.IDownloadAlarmFileProgress;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.taldaza.sdkData.SDKDowloadPlan;
import com.taldaza.sdkinterface.DeviceSysteam;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.ConstantVar;
import com.sellavio.lib360.push.DEES3;
import com.sellavio.lib360.push.ToServerPro_Pack;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;

public class RFBPTransport {
	private  static String Tag="RFBPTransport";
	/**
	 * 24-byte key, the length of a three-key 3DES key, that Login uses to encrypt the session key,
	 * account and password before hex-encoding them into the XML.
	 */
	protected static byte[] Public_Key={0,           0,          0,            0,
	 0,          0,          0,           0,
	 0,         0,         0,           0,
	 0,          0,         0,           0,
	 0,          0,         0,           0,
	 0,          0,           0,           0};
	 
	 private UtilJavaSocket transport;
	 /**
	  * Volatile so that a write from interrupted() is seen by the receive loop in DownloadFile
	  * without locking.
	  */
	 private volatile boolean interupted=false;
	 /**
	  * When set, this listener takes precedence over the callback passed to DownloadFileSession at
	  * every progress and result report.
	  */
	 public  IDownloadAlarmFileProgress DlProgress=null;
	 
	 /**
	  * Returns 0 only when the reply header has instruction instructNumberS and a zero body
	  * length; any other reply gives -1. key is the 16-byte random value from the server greeting.
	  */
	 protected int Login(String user,String password,byte[] key) throws IOException{
		int nret=-1;
	    byte[] key_3des = DEES3.encrypt_3des(Public_Key,key);
	    byte[] user_buf = DEES3.encrypt_3des(Public_Key,user.getBytes());
	    // The password is sent as its lowercase 32-character MD5 hex digest, encrypted, rather
	    // than as plain text.
	    String md5pw=MD5(password);
	    byte[] pw_buf = DEES3.encrypt_3des(Public_Key,md5pw.getBytes());
	    String imei = GlobalArea.getPhoneID();
		String xml="<Login><Key>"+DEES3.byte2Hex(key_3des)
						+"</Key><Account>"+DEES3.byte2Hex(user_buf)
						+"</Account><Password>"+DEES3.byte2Hex(pw_buf)
						+"</Password><imei>"+ imei +"</imei></Login>";		
		// The two version bytes taken from the server greeting are echoed in the header of every
		// request.
		byte [] version=transport.getVersion();
		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.instructNumber,xml.getBytes(),version[0],version[1]);
		transport.sendReqCommand(pack.GetHeadBuf(), xml);
		CenterSvrHeader Resp=transport.onRecevieHeader();
		if(Resp.instructer==ConstantVar.instructNumberS&&Resp.packetLength==0)
			nret=0;
	    return nret;	
	}
	  /**
	   * Each char is cast to a byte, so only its low 8 bits are hashed. Returns "" if no MD5
	   * provider is available.
	   */
	  public String MD5(String str){
		    MessageDigest md5 = null;  
		    try{  		                
		        md5 = MessageDigest.getInstance("MD5");  
		    }catch(Exception e){  
		        e.printStackTrace();  
		        return "";  
		    }  
		  
		                char[] charArray = str.toCharArray();  
		                byte[] byteArray = new byte[charArray.length];  
		  
		                for(int i = 0; i < charArray.length; i++)  
		                     byteArray[i] = (byte)charArray[i];  
		                byte[] md5Bytes = md5.digest(byteArray);  
		        StringBuffer hexValue = new StringBuffer();   
		        for( int i = 0; i < md5Bytes.length; i++){   
		            int val = ((int)md5Bytes[i])&0xff;   
		            // Single-digit bytes get a leading zero so the digest is always 32 hex
		            // characters; for example 0x0a becomes "0a", not "a".
		            if(val < 16)  
		            hexValue.append("0");   
		            hexValue.append(Integer.toHexString(val));   
		        }   
		        String s=hexValue.toString();  
		        return s;  		                 
		  
		}
	  
	  /**
	   * Sends a bare 10-byte header: 'S','K', the version, then zero module, instruction and (via
	   * the fill) zero length bytes 6-9, with no body. Returns 0 on success and -1 on failure.
	   */
	  private int KeepLiveHeart(){
		  byte [] version =transport.getVersion();
		  byte[] header = new byte[10];
		  Arrays.fill(header, (byte)0);
		  header[0] = 0x53;
		  header[1] =0x4b;
		  header[2] = version[0];
		  header[3] = version[1];
		  header[4] = (byte)0;
		  header[5] = (byte)0;
		  int nret=-1;
		  try {
			nret=transport.sendReqCommand(header, "");
		} catch (IOException e) {
			e.printStackTrace();
		}
		  if(nret==-1){
			  UtilYF.Log(UtilYF.SeriousError, Tag,UtilYF.getLineInfo()+"   KeepLiveHeart sendError..     ");
			 
		  }
		  return nret;
	  }

   /**
    * fileType 1 maps to FType 16, stored as .jpeg in the picture folder; any other value maps to
    * FType 34, and only fileType 2 sets the video folder and .3gp names. Returns 0 when complete,
    * 2 when interrupted, -1 on network failure, or the server's error code.
    */
   private int DownloadFile(String user,String devID,String timeString,int fileType,IDownloadAlarmFileProgress mDownloadProgress){
	   int begin=0;
	   String FileDir="";
	   String TmpName="";
	   String Newname="";
	   String Resp=UtilYF.createMsgPercent(devID,timeString,""+fileType);
	   int FType;
	   if(fileType==1)
		   FType=16;
	   else
		   FType=34;
	   if(fileType==1) {
		   FileDir= FileUtil.getDownPicturePath(devID);
		   TmpName=Tools.getyyyyMMdd_hhmmss(timeString)+".jpeg"+".tmp";
		   Newname=Tools.getyyyyMMdd_hhmmss(timeString)+".jpeg";
	   }else if(fileType==2){
		   FileDir= FileUtil.getDownSDvideoPath(devID);
		   TmpName=Tools.getyyyyMMdd_hhmmss(timeString)+".3gp"+".tmp";
		   Newname=Tools.getyyyyMMdd_hhmmss(timeString)+".3gp";
	   }
	   SendBroadcast.getInstance();
	   DeviceSysteam mSysteam=DeviceSysteam.getDeviceSysteam(); 
	   // Looks up an earlier, possibly partial, download of the same device, alarm time, user and
	   // FType.
	   SDKDowloadPlan info = mSysteam.queryDowloadFileInfo(devID, timeString,user, FType,"QUERY_KEY_PLACEHOLDER");
	   if(info!=null){
		   info.print(UtilYF.SeriousError, Tag+UtilYF.getLineInfo());
		   // A resume offset is trusted only if the recorded file exists and its size equals the
		   // stored position. For example, pos 204800 with a 204800-byte file resumes at 204800,
		   // but a 150000-byte file restarts at 0 and is deleted, because the file is written by
		   // appending.
		   begin=info.getPos();
		   if(!FileUtil.fileIsExists(FileDir+info.getFileName())){
			   begin=0;
			   UtilYF.Log(UtilYF.SeriousError, Tag,UtilYF.getLineInfo()+" FileDir+info.getFileName() not exist  from 0 start download "+FileDir+info.getFileName());
		   }else if(FileEngine.getFileSize(FileDir+info.getFileName())!=begin){  //数据库中的位置 和文件长度不相等 POS记录从0开始
			   begin=0;  
			   UtilYF.Log(UtilYF.SeriousError, Tag,UtilYF.getLineInfo()+" 本地数据库 的POS  "+begin+"  file length "+FileEngine.getFileSize(FileDir+info.getFileName()));
			   FileEngine.DelFile(FileDir+info.getFileName());//删除文件  以免追加写入有问题 
		   }
	   }else{//数据库中  无 记录存在，本地存在此文件 记录只是从0标记  然后删除此文件 
		   // With no plan record the download starts at 0, so any leftover .tmp file is removed to
		   // keep appended data from following stale bytes.
		   if(FileUtil.fileIsExists(FileDir+TmpName)){
			    FileEngine.DelFile(FileDir+TmpName);//删除文件  以免追加写入有问题 
		   		UtilYF.Log(UtilYF.SeriousError, Tag,UtilYF.getLineInfo()+"删除文件  以免追加写入有问题 ");
		   }
	   }
	   CenterSvrHeader header=null;
	   int nret=-1;
	   // Begin tells the server the byte offset at which to start the reply payload.
	   String xml="<DownFile><DevId>"+devID
						+"</DevId><Begin>"+begin
						+"</Begin><DevSn>012345678"
						+"</DevSn><Time>"+timeString
						+"</Time><FType>"+FType
						+"</FType><Delete>"+false+"</Delete></DownFile>";
	   byte [] version=transport.getVersion();
	   ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.DownIamge,xml.getBytes(),version[0],version[1]);
	   try {
		   nret=transport.sendReqCommand(pack.GetHeadBuf(), xml);
		   // The header is read only if the request was sent; a null header skips the transfer and
		   // returns nret.
		   if(nret==0)
			   header=transport.onRecevieHeader();
	   } catch (IOException e) {
			e.printStackTrace();
			nret=-1;
	   }
	   if(nret!=-1&&header!=null&&!interupted){
		   UtilYF.Log(UtilYF.KeyProcess, Tag,UtilYF.getLineInfo()+" packetLength "+header.packetLength);
		   // A fresh download replaces any plan record, and the reply length serves as the full
		   // file length, since the payload starts at offset 0.
		   if(begin==0){ //记录此次下载  
			   mSysteam.DelDownloadPlan(devID, user, timeString, FType);
			   SDKDowloadPlan dplan=new SDKDowloadPlan();
			   dplan.setDevid(devID);
			   dplan.setAlarmTime(timeString);
			   dplan.setUser(user);
			   dplan.setFileType(FType);
			   dplan.setPos(0);
			   dplan.setLength((int) header.getPacketLength());
			   dplan.setPer(0);
			   dplan.setFileName(TmpName);
			   dplan.print(UtilYF.SeriousError, Tag+UtilYF.getLineInfo());
			   mSysteam.AddDowloadPlanRec(dplan);
		   }
		   // A 4-byte DownIamge reply carries an error code from the server, which becomes the
		   // return value; a short read returns -1.
		   if(header.instructer==ConstantVar.DownIamge&&header.packetLength==4){
				byte [] buffer=new byte[5];
				Arrays.fill(buffer,(byte)0);		   	 
		   		 try {  
		   			int tmp=transport.onRecevie(buffer,0,4);
	                if(tmp!=4)
	                	return -1;
	                else{
		   				long errorID= Tools.bytesToIntL_errorCode(buffer,0);
		   	 			nret=(int) errorID;
		   			 	UtilYF.Log(UtilYF.SeriousError, Tag,UtilYF.getLineInfo()+" nret   errror  ----- "+errorID);
	                }
		   		 } catch (IOException e) {
		   			e.printStackTrace();
		   			return -1;
		   		}
		   }else if(header.instructer==ConstantVar.DownIamgeS&&header.packetLength>4){
			   int recevieLenth=0;
			   long lastS=UtilYF.getCurrentS();
			   long lastHeartS=lastS;
			   FileEngine mFileEngine=new  FileEngine();
			   mFileEngine.openFile(FileDir,TmpName);
			   // Reads in chunks of up to 102400 bytes, and the last chunk is trimmed to what
			   // remains so that no read goes past the payload. For example, a 250000-byte payload
			   // is read as 102400, 102400 and 45200.
			   int tryRecevieLength=102400;
			   byte [] buffer=new byte[102400]; 
			   while(true){
				   int currentRecLenth=-1;
				   Arrays.fill(buffer,(byte)0);
				   // A heartbeat is sent on the same socket at least every 10 seconds during a
				   // long transfer.
				   if((UtilYF.getCurrentS()-lastHeartS)>=10){
					   lastHeartS=UtilYF.getCurrentS();
					   KeepLiveHeart();
				   }
				   if((header.packetLength-recevieLenth)>=tryRecevieLength)
					   tryRecevieLength=102400;
				   else
					   tryRecevieLength=(int) (header.packetLength-recevieLenth);
				   try {
					   // A read may return fewer bytes than asked for, so only currentRecLenth
					   // bytes are written and counted. A result of -1 closes the file and returns
					   // nret, which is -1 after an exception.
					   currentRecLenth=transport.onRecevie(buffer,0,tryRecevieLength);
				   } catch (IOException e) {
					   		e.printStackTrace();
					   		UtilYF.Log(UtilYF.SeriousError, Tag,UtilYF.getLineInfo()+" 网络异常 接收到的数据------：  "+currentRecLenth);
					   		nret=-1;
				   }
				   if(currentRecLenth==-1){
					   mFileEngine.CloseFile();
					   UtilYF.Log(UtilYF.SeriousError, Tag,UtilYF.getLineInfo()+" 网络异常  关闭文件  devid "+devID+" alarmtime "+timeString);
					   return nret;
				   }
				   mFileEngine.WriteFile(buffer, 0, currentRecLenth);
				   recevieLenth=recevieLenth+currentRecLenth;
				   int tmpPer=0;
				   int tmpPos=0;
				   // A resumed transfer measures progress against the stored total. For example,
				   // pos 200000, length 500000 and 100000 bytes received give tmpPos 300000 and
				   // 60%. The long cast keeps bytes*100 from overflowing int.
				   if(begin==0){
					   tmpPer=(int) ((long)recevieLenth*100/header.packetLength);
					   tmpPos=recevieLenth;//此文件的总长度 等于 packlength
				   }else{
					   tmpPer=(int) ((long)(info.getPos()+recevieLenth)*100/info.getLength());
					   tmpPos=recevieLenth+info.getPos();
				   }
				   // The plan is updated after every write so that a broken session can later
				   // resume from tmpPos.
				   mSysteam.UpdateDowloadPlan(devID, user, timeString,FType,tmpPos,tmpPer);//每次写入文件后 更新下载位置 和百分比
				   // Progress callbacks are limited to one every 2 seconds, and 100% is left for
				   // the completion path below.
				   if((UtilYF.getCurrentS()-lastS)>=2){
					   lastS=UtilYF.getCurrentS();
					   int per=0;
					   if(info!=null&&info.getLength()>0)
						   per=(int) ((long)(info.getPos()+recevieLenth)*100/info.getLength());
					   if(begin==0)//新建一个 信息记录 于是 info 为空 
						   per=(int) ((long)recevieLenth*100/header.packetLength);
					   UtilYF.createMsgPercent("YES",Resp,""+per,"0");
					   if(per!=100){
						   UtilYF.Log(UtilYF.KeyProcess, Tag,UtilYF.getLineInfo()+"  devID   "+devID+" fileType "+fileType);
						   if(DlProgress==null){
							   if(mDownloadProgress!=null)
							   mDownloadProgress.DowloadFileProgress(devID, timeString, fileType, per, 0);
						   }else{
							   DlProgress.DowloadFileProgress(devID, timeString, fileType, per, 0);
						   }
					   }
				   }
				   // Once the full payload has arrived, the .tmp file is renamed to its final
				   // name, the 100% callback fires, and 0 is returned.
				   if(recevieLenth>=header.packetLength){
					   mFileEngine.RenameFile(FileDir+TmpName, FileDir+Newname);
					   mFileEngine.CloseFile();
					   if(DlProgress==null){
						   if(mDownloadProgress!=null)
						   mDownloadProgress.DowloadFileProgress(devID, timeString, fileType,100,  0);
					   }else{
						   DlProgress.DowloadFileProgress(devID, timeString, fileType,100,  0);
					   }
					   return 0;
				   }
				   // The interrupt is checked only after a chunk is written, and the .tmp file and
				   // plan record are kept so that a later session can resume.
				   if(interupted){
					   mFileEngine.CloseFile();
					   nret=2;//中断错误码 为2
					   break;
				   }
			   }
		   }
	   }
	   return nret;
   }
   
   /**
    * 打开长链接   准备下载下载
    */
   public int OpenDownloadSession(String host,int port){
	   // Only creates the socket, without logging in. Returns 0 when transport is non-null.
	   int nret=-1;
		try {
			transport=new UtilJavaSocket(host,port);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(transport!=null)
			nret=0;
	    return nret;
   }
   
   
   public int DownloadFileSession(String host,int port,String user,String password,String devID,String alarmTime,int fileType,IDownloadAlarmFileProgress mDownloadProgress){
	   // Returns -1 if the socket or login fails, 2 if the session was already interrupted, and
	   // otherwise DownloadFile's result.
	   int nret=-1;
	   
		try {
			transport=new UtilJavaSocket(host,port);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(transport!=null){
			if(!interupted){
			
		   try {
			    UtilYF.Log(UtilYF.KeyProcess,Tag,UtilYF.getLineInfo()+" login  use "+user);
				nret=Login(user, password, transport.getRadonnum());
			} catch (IOException e) {
				e.printStackTrace();
			}
			UtilYF.Log(UtilYF.KeyProcess,Tag,UtilYF.getLineInfo()+" DownloadFile  use "+user+" devID "+devID+" fileType "+fileType +" alarmTime "+alarmTime);
		   if(nret>=0){
			   nret=DownloadFile(user, devID, alarmTime, fileType,mDownloadProgress);
		   }
		   // Only results below -1 are reported through the progress callback, as 100% with the
		   // code; -1, 0 and 2 are only returned.
		   if(nret<-1){
			   if(mDownloadProgress!=null){
				   UtilYF.Log(UtilYF.KeyProcess,Tag,UtilYF.getLineInfo()+"  devID   "+devID+" fileType "+fileType+" nret "+nret+" mDownloadProgress "+mDownloadProgress);
				   if(DlProgress==null){
					   if(mDownloadProgress!=null)
					   mDownloadProgress.DowloadFileProgress(devID, alarmTime, fileType, 100,  nret);
				   }else{		
					   DlProgress.DowloadFileProgress(devID, alarmTime, fileType, 100, nret);
				   }
			   }else{
				   UtilYF.Log(UtilYF.KeyProcess,Tag,UtilYF.getLineInfo()+"  mDownloadProgress is  null      nret "+nret );
			   }
		   }
		   
		  }
		else{
			nret=2;//中断错误码 为2
		}
	  }
		// Runs on every path, including a failed login or an interrupt.
		CloseSession();
		return nret;
   }
   
   private void CloseSession(){
	   if(transport!=null){
		   try {
			transport.CloseSocket();
			// transport is cleared only if closing succeeded.
			transport=null;
			} catch (IOException e) {
				e.printStackTrace();
			}
	   }
   }
   
   public void interrupted(){
	   // Nothing resets the flag, so every later DownloadFileSession on this instance returns 2
	   // without logging in.
	   interupted=true;
   }
 
}
