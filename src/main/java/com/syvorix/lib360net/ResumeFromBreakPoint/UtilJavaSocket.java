/*
 * Wraps one blocking TCP connection to the server. The constructor connects and reads a greeting
 * of at least 26 bytes, keeping the protocol version (bytes 2-3) and a 16-byte random value (bytes
 * 10-25) that callers use when they log in. Each request is a binary head followed by an XML
 * string. Each reply starts with a 10-byte header that onRecevieHeader parses, and its payload is
 * pulled raw with onRecevie. sendData is a separate request-and-response exchange that reads the
 * whole reply body into memory and only logs a 4-byte error code.
 */
package com.syvorix.lib360net.ResumeFromBreakPoint;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.lib360.push.GJCallback;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class UtilJavaSocket {

	private static final String Tag="UtilJavaSocket";
	private Socket mSocket;
	private String mHost;
    private int mPort;
    private OutputStream outputStream;
    private InputStream  inputStream;  
    private CenterSvrHeader header;
    private byte [] version =new byte[2];
    private byte [] radonnum=new byte[16];
   
    	
	/**
	 * Throws if the connection or the greeting fails, so a constructed object always has open
	 * streams and filled version and random bytes.
	 */
	public UtilJavaSocket(String host,int port) throws Exception{
		mHost=host;
		mPort=port;
		if(!InitSocket(host, port)){
			throw new Exception("GJSocketClient InitSocket Exception ");
		}
	}
	
		
	/*
	 * 连接TCP服务器
	 */
	private boolean InitSocket(String host,int port){
		boolean bsocket = true;
		byte [] inputBuffer=new byte[3*1024];
		try {
			mSocket = new Socket(host,port);
			// Any read that blocks longer than 15 seconds throws a SocketTimeoutException, an
			// IOException, which callers treat as a network failure.
			mSocket.setSoTimeout(15000);
			mSocket.setKeepAlive(true);
			/*
			 * 获得服务器的输入/输出流
			 */
			outputStream=mSocket.getOutputStream();
			inputStream =mSocket.getInputStream();
			int readCount=0;
			// A read may return fewer bytes than requested, so reading loops until at least 26
			// bytes are in. End of stream throws, which closes the socket and returns false.
			while(readCount<26){
				int nread=inputStream.read(inputBuffer, readCount, inputBuffer.length-readCount);
				if(nread<0)
					throw new IOException("stream closed");
				readCount+=nread;
			}
			version[0]=inputBuffer[2];
			version[1]=inputBuffer[3];
			for(int i=0;i<16;i++)
				radonnum[i]=inputBuffer[i+10];
					
		} catch (UnknownHostException e) {
			e.printStackTrace();
			bsocket = false;
		} catch (IOException e) {
			e.printStackTrace();
			bsocket = false;
			if(mSocket!=null){
				try {
					mSocket.close();
				} catch (IOException ce) {
					ce.printStackTrace();
				}
			}
		}
		return bsocket;
	}
	
	/**
	 * 获得检验随机数
	 */
	public byte[] getRadonnum() {
		return radonnum;
	}
	
	/**
	 * 获得协议版本
	 */
	public byte[] getVersion() {
		return version;
	}
	/**
	 * 发送请求命令
	 */
	public int  sendReqCommand(byte[] head ,String mString) throws IOException   
	{ 
		int nret=-1;
		// Returns -1 without writing if there is no output stream. The head is always written, but
		// the body only when StringValidity accepts mString.
		if(outputStream!=null){   //要先发送给数据给服务器，才能接收数据  
			outputStream.write(head);
			if(UtilYF.StringValidity(Tag, "UtilJavaSocket", mString)){
							
			    InputStream is = new ByteArrayInputStream(mString.getBytes());    
		        byte[] buffer = new byte[1024]; 
		        int temp; 
		        UtilYF.Log(UtilYF.KeyProcess,"avdUtilJavaSocket",UtilYF.getLineInfo()+" msendData "+mString);
		        // The body is copied in 1024-byte pieces of mString.getBytes(), which uses the
		        // platform default charset.
		        while ((temp = is.read(buffer)) !=-1) {   
		            outputStream.write(buffer,0,temp);  
		        }  
		        is.close();  
			}
			outputStream.flush();
			nret=0;
		}
		return nret;   
	}
	/**
	 * 接收数据头
	 */
	public CenterSvrHeader onRecevieHeader() throws IOException{
			// Reads exactly 10 bytes: 0-1 'S','K', 2-3 version, 4 module, 5 instruction, 6-9
			// payload length. The 12-byte buffer leaves two spare zero bytes.
			byte [] inputBuffer=new byte[12];
			Arrays.fill(inputBuffer, (byte)0);
			int temp1=0;
			while (temp1 < 10) {  
				int nread = inputStream.read(inputBuffer, temp1, 10 - temp1);
				if (nread < 0) {
					throw new IOException("stream closed");
				}
				temp1 += nread;  
			if (temp1 < 0) {  
				break;  
			    }  
			}  
			CenterSvrHeader header=new CenterSvrHeader();
			header.setS(inputBuffer[0]);
			header.setK(inputBuffer[1]);
			header.setVersion(Tools.BytesToShort(inputBuffer,2));
			header.setModule(inputBuffer[4]);
			header.setInstructer(Tools.bytesToByte(inputBuffer,5));
			header.setPacketLength(Tools.BytesToInt(inputBuffer,6));
			
			return header;
		
	}

	/**
	 * 接收数据 到 buffer[]
	 */
	public int onRecevie(byte [] buffer,int offset,int length) throws IOException{
		// A single read that may return fewer than length bytes, or -1 at end of stream.
		return inputStream.read(buffer,offset, length);
	}
	
	/**
	 * 关闭 Socket
	 */
	public void CloseSocket() throws IOException {
		// Each close can throw, and an exception stops the closes after it.
		if(inputStream!=null)
			inputStream.close();
		if(outputStream!=null)
			outputStream.close();
		if(mSocket!=null)
			mSocket.close();
		
	}
	
	public boolean sendData(byte[] head ,String msendData,GJCallback callback)
	  { 
		boolean bsocket;
	    try { 
	      // The whole exchange is done under the lock on this object. Returns true on completion
	      // and false on any exception, whatever the reply contains.
	      synchronized (this)
	      {
	    	
	        byte[] sendhead=head;
	        String sendData=msendData;    
	        InputStream is = new ByteArrayInputStream(sendData.getBytes());    
	   
	        byte[] buffer = new byte[1024]; 
	        int temp; 
	     
	        outputStream.write(sendhead);  
	        UtilYF.Log(UtilYF.KeyProcess,"avdUtilJavaSocket",UtilYF.getLineInfo()+" msendData "+msendData);
	        while ((temp = is.read(buffer)) !=-1) {   
	            outputStream.write(buffer,0,temp);  
	        }  
	        is.close();  
	        outputStream.flush();  
	        
	        int lengthTemp=0;
			int temp1=0;
			byte [] inputBuffer=new byte[1024];
			FileOutputStream outStream = null;
			  
			while (temp1 < 10) {  
				int nread = inputStream.read(inputBuffer, temp1, 10 - temp1);
				if (nread < 0) {
					throw new IOException("stream closed");
				}
				temp1 += nread;  
					if (temp1 < 0) {  
						temp1=0;  
					}  
			}  
			UtilYF.printHexString(inputBuffer, 10);
			// Bytes 6-9 of the reply header hold the body length.
			byte [] lengthbyte=new byte[4];
			for(int i=0;i<4;i++)
				lengthbyte[i]=inputBuffer[i+6];	
				
			long length=0;
			length=	 Tools.bytesToIntL_H(lengthbyte);
			inputBuffer=null;//清空本地数据
			
			long curentS=UtilYF.getCurrentS();
			long countStream=0;
			UtilYF.Log(UtilYF.KeyProcess,"avdUtilJavaSocket",UtilYF.getLineInfo()+" 22DDDDDDDDD  ----DDDDDDDD "+length);
			// A body shorter than 18432000 bytes is read fully into memory; a larger length is not
			// read and is set to 0.
			if(length<18432000){
				inputBuffer=new byte [(int)length+1];
				while (lengthTemp < length) {  
					int nread = inputStream.read(inputBuffer, lengthTemp, ((int)length) - lengthTemp);
					if (nread < 0) {
						throw new IOException("stream closed");
					}
					lengthTemp += nread;  
					// Receive progress is logged at most once per second.
					if((UtilYF.getCurrentS()-curentS)>=1){
						UtilYF.Log(UtilYF.KeyProcess,"avdUtilJavaSocket",UtilYF.getLineInfo()
								+" recevice data length "+lengthTemp+" per "+
								(lengthTemp*100)/length
								+"%% length "+length
								+" countStream "+(lengthTemp-countStream));
						curentS=UtilYF.getCurrentS();
						countStream=lengthTemp;
					}
						if (lengthTemp < 0) {  
							lengthTemp=0;  
						}  
				} 
			}else{
				UtilYF.Log(UtilYF.KeyProcess,"UtilJavaSocket",UtilYF.getLineInfo()+" 22DDDDDDDDDDDDDDDDD22DDDDDDDDDDDDDDDDD22DDDDDDDDDDDDDDDDD "+length);
				length=0;
			}
			  
			if(outStream!=null){    //关闭文件
				outStream.close();
			}
			// Only a 4-byte body is interpreted, as an error code, and it is only logged, not
			// returned.
			if(length==4){     	 //错误码
				long  err=Tools.bytesToIntL_errorCode(inputBuffer,0);
				UtilYF.Log(UtilYF.KeyProcess,"AlarmHandler",UtilYF.getLineInfo()+" errerrerr "+err);//只发送命令字给服务端 不关心 返回值。
			}
	       
	      }
	            
	      bsocket = true;  
	    } catch (SocketException se) {  
	    	
	      bsocket = false;  
	      se.printStackTrace();  
	    } catch (Exception e) {  
	      bsocket = false;    
	      e.printStackTrace();  
	    } 
	    return bsocket;
	}
	  
}
