/*
 * Plays H.264 video on an OpenGL ES 2.0 surface. A background thread takes encoded frames from one
 * of two shared queues and decodes them through a native H264Decode handle into Y, U and V planes,
 * then asks the GL thread to draw those planes. startupPlayVideo picks the decode loop from the
 * device's product generation, and for the no-argument form also from the connect mode.
 * destroySurface stops the loop by setting videoPlayThreadState and interrupting the thread, then
 * waits for GlobalArea.enterPlay to drop. A snapshot request sets a flag: the decode thread copies
 * the planes, and BitmapHandler converts, saves and broadcasts them; static methods at the end
 * write raw H.264 bytes to a file.
 */
package com.sellavio.lib360.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.V2AV.AXV2VideoNode;
import com.V2AV.D2gVideoList;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.Agency;
import com.syvorix.lib360net.net.DecodeObj;
import com.syvorix.lib360net.net.HandlerVideo;
import com.syvorix.lib360net.net.NetBufferList;
import com.syvorix.lib360net.videoUtil.D360AudioBufferList;
import com.syvorix.lib360net.videoUtil.TakePictrue;
import com.taldaza.sdkData.SDKInternetDeviceList;
import com.ffmpeg.H264Decode;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.mb.core.audio.D360RecordListenAudioList;
import com.opengles.OpenGLESDisplay;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PlaySurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer  {

	protected static final String TAG = "avPlaySurfaceView";

	/**
	 * Output stream for the raw H.264 dump; null until initH264 opens it, written by saveH264 and
	 * closed by closeH264.
	 */
	public static FileOutputStream fpcm = null;
	
	/**
	 * Size of the current decoded frame; initYUV sizes the planes from these values, and the
	 * decode loops replace them when the decoder reports another size. The defaults give 1280*720
	 * = 921600 Y bytes and 230400 bytes each for U and V.
	 */
	public int mWidth=1280;
	public int mHeigh=720;
	
	/**
	 * Monitor for the snapshot flags and the bitmap plane copies. Because it is a String literal,
	 * it is interned, so any code that locks the same literal shares this monitor.
	 */
	public static String synTakePictrueLock ="TakePictrueLock";
	/**
	 * Requests a photo; the decode loop clears it after copying the planes and posts message 0 to
	 * BitmapHandler.
	 */
	public static boolean takePictrueLock=false;
	//获取设备图标 ,启动默认为1 ,截图后应该置0 
	public static boolean takePictrueDevIcon=true;
	
	private Context mContext;
    private PlaySurfaceView glView;
    
	/**
	 * The one decode thread. It is non-null while a loop runs, and the thread sets it back to null
	 * itself on exit; startupPlayVideo polls it before starting another.
	 */
	public static Thread videoPlayThread=null;
	/**
	 * Stop request read by every decode loop; destroySurface sets it true, and the exiting thread
	 * clears it.
	 */
	public static boolean videoPlayThreadState=false;
	private static String CurrentDevID="";
	
	/**
	 * Used as play flags by AXV2VideoDecode only; videoDecode and tmpVideoDecode declare locals of
	 * the same names, which leave these untouched.
	 */
	public static boolean _playState = false;
	public static boolean bfirstFrame=false;
	/**
	 * AXV2VideoDecode resets this to 0 at its start and when it first shows a frame, and compares
	 * it with the wall clock for its 10-second check.
	 */
	public static long playBackTimeMills=0;
	
	private float last_x, last_y;
	
	public static 	String srcpcDir ="/sdcard/Test.h264";
	/**
	 * 1 MiB (1048576-byte) buffer handed through setData to the frame holder of whichever decode
	 * loop runs.
	 */
	private byte[] videoBufferNode = new byte[1024 * 1024];
	/**
	 * Native decoder handle; only values above 0 are treated as valid. It starts at -1 and is set
	 * to 0 after Destory.
	 */
	long decodeHandler = -1;
	/**
	 * Held by onDrawFrame and by a decode loop while it resizes, so a render never pairs a new
	 * width and height with the old arrays.
	 */
	private final Object yuvLock = new Object();

	/**
	 * This constructor sets no renderer and leaves glView and mContext null, so the decode loops
	 * never request a render for a view built this way.
	 */
	public PlaySurfaceView(Context context) {
		super(context);
	}

	public PlaySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		glView = this;
		// The context version is set before setRenderer, as GLSurfaceView requires. With
		// RENDERMODE_WHEN_DIRTY, the GL thread draws only after requestRender.
		glView.setEGLContextClientVersion(2);
		glView.setRenderer(this);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
	}
	
	/**
	 * Empties the shared network video, audio and record queues before a new session.
	 */
	private void clearAVBuffer(){
		//清空之前缓存数据
		NetBufferList.clearMapList();
		D360RecordListenAudioList.clearListenList();
		
    	D360AudioBufferList.clearD360AudioList();
		D360RecordListenAudioList.clearListenList();
		D360RecordListenAudioList.clearRecordList();
		NetBufferList.clearRecordList();
		
	}
	
	/**
	 * Sizes the view to the video size times coffe, with truncation: 1280x720 with coffe 0.5 gives
	 * 640x360. It needs layout params already on the view, because lp is used without a null
	 * check.
	 */
	public void setVideoScale(int x, int y,float coffe) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = (int) (y*coffe);
		lp.width = (int) (x*coffe);
		setLayoutParams(lp);
	}
	
	/**
	 * Same as above, but with an exact pixel size.
	 */
	public void setVideoScale(int x, int y) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = y;
		lp.width = x;
		setLayoutParams(lp);
	}
	
	/**
	 * Planes of the frame shown on screen, in 4:2:0 layout: Y holds width*height bytes, and U and
	 * V a quarter of that each. GetYUVPixels fills them, and onDrawFrame reads them.
	 */
	byte[] yCompontent ;
	byte[] uCompontent ;
	byte[] vCompontent ;
	
	/**
	 * Snapshot copies of the planes. BitmapHandler converts these while decoding keeps overwriting
	 * the live planes.
	 */
	byte[] ybmp ;
	byte[] ubmp ;
	byte[] vbmp ;
	
    @Override
    public void onDrawFrame(GL10 arg0) {
        // Raises the GL thread's priority on every frame; on Android a negative value means a
        // higher priority than normal.
        Process.setThreadPriority(-7);
        // Nothing is drawn until initYUV has allocated the planes, or while privateFreeYuv has
        // cleared them.
        if( null == vCompontent || 0 >= vCompontent.length ) {
        	return;
        }
        
        try {
	        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);	      
	        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);
	        
	        // Holding yuvLock keeps a decode thread from swapping in resized arrays and a new size
	        // in the middle of a render.
	        synchronized (yuvLock) {
	        	OpenGLESDisplay.render(yCompontent,uCompontent,vCompontent,mWidth,mHeigh);
	        }
        } catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    	UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + "onSurfaceChanged width: "+width+" "+"height: "+height);
    	// Runs on the GL thread whenever the surface size changes. It passes the new size to the
    	// display helper and covers the full surface with the viewport.
    	OpenGLESDisplay.setup(width, height);
    	GLES20.glViewport(0, 0, width, height);
    	  
    } 
    
    /**
     * Nothing is set up here; setup happens in onSurfaceChanged, which follows surface creation.
     */
    @Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {	
	}
    
    //初始话YUV 开辟空间
    public void initYUV(){
    	// The old arrays are dropped before new ones are allocated for the current mWidth x
    	// mHeigh; for example, 640x480 gives 307200 Y bytes and 76800 bytes each for U and V.
    	privateFreeYuv();
    	yCompontent =new byte[mWidth*mHeigh];
	    uCompontent =new byte[mWidth*mHeigh/4];
	    vCompontent =new byte[mWidth*mHeigh/4];
	        
	    // Luma 0 with neutral chroma 128 is black, so a render before the first decoded frame
	    // shows a black picture.
	    Arrays.fill(yCompontent, (byte)0);
	    Arrays.fill(uCompontent, (byte)128);
	    Arrays.fill(vCompontent, (byte)128);
	    
	    //BITMAP 保存用YUV数据
	    ybmp =new byte[mWidth*mHeigh];
	    ubmp =new byte[mWidth*mHeigh/4];
	    vbmp =new byte[mWidth*mHeigh/4];
	        
	    // The snapshot planes start black the same way, so an icon requested before the first copy
	    // converts to black.
	    Arrays.fill(ybmp, (byte)0);
	    Arrays.fill(ubmp, (byte)128);
	    Arrays.fill(vbmp, (byte)128);
	    
	    UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " init YUV over. ");
    }
    
    //释放yuv 空间 
    private void privateFreeYuv(){
    	// Only the references are cleared; the arrays are reclaimed by garbage collection once
    	// nothing else holds them.
    	if(yCompontent!=null){
    		yCompontent=null;
    	}
    	
    	if(uCompontent!=null){
    		uCompontent=null;
    	}
    	
    	if(yCompontent!=null){
    		yCompontent=null;
    	}
    	
    	if(vCompontent!=null){
    		vCompontent=null;
    	}
    	
    	if(ybmp!=null){
    		ybmp=null;
    	}
    	
    	if(ubmp!=null){
    		ubmp=null;
    	}
    	
    	if(vbmp!=null){
    		vbmp=null;
    	}
    	
    	UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " Free YUV over. ");
    }
    
    //主解码程速
    private boolean videoDecode(){
    	// ret is never changed, so this method returns false.
    	boolean ret =false;
    	boolean _playState = false;
    	boolean bfirstFrame=false;
    	// Serial of the last decoded frame, 0 before the first. Below, a gap in serials makes the
    	// loop wait for a key frame.
    	long lastSerail=0;
    	//标记当前解码的视频播放错误.
		boolean waitIFrame =false;
		// Wall-clock and stream times recorded at the first key frame. Later frames are paced by
		// comparing the time elapsed on each clock since then.
		long natviePlayTime=0;
		long videoStreamPlayTime=0;
		DecodeObj data=new DecodeObj();
		// Reset to 0 for the new session; the pacing branch below also runs whenever this equals
		// 140.
		HandlerVideo.lastStreamType=0;
		
		initYUV();
		data.setData(videoBufferNode);
		// Clears the published reference time and the SD-play flag before the new session.
		GlobalArea.setRTVCheckTime(0);
		GlobalArea.enterSDPlay = false;
		
		
		//初始化解码库 ... 初始化成功 进入循环 
		while(true){
			// Each pass destroys any leftover handle, then creates a new one. On failure it sleeps
			// 50 ms and tries again, until a handle above 0 comes back, the thread is interrupted,
			// or the stop flag is set. A handle made by the retry in the else branch is destroyed
			// at the top of the next pass.
			if(decodeHandler>0){
				H264Decode.Destory(decodeHandler);
				decodeHandler=0;
			}
			decodeHandler = H264Decode.Initlization();
			if(decodeHandler>0){
				UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + "H264Decode  init success  "+decodeHandler);
				break;
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "H264Decode  init error  "+decodeHandler);
				decodeHandler = H264Decode.Initlization();
				try {
					Thread.sleep(50);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					// An interrupt here comes from destroySurface. The handle is released and left
					// at 0, so the decode loop below never runs.
					if(decodeHandler>0){
						H264Decode.Destory(decodeHandler);
					}
					decodeHandler=0;
					break;
				}
			}
			if(videoPlayThreadState){
				break;
			}
		}
		
		SendBroadcast.getInstance();
		
		UtilYF.Log(UtilYF.SeriousError,"avUdpTagSNavPlaySurfaceView",UtilYF.getLineInfo() + "Video decode Inst  ssss ing ing ing ing ing  ." +
		 		HandlerVideo.lastStreamType+" palyStreamState  "+EnvBuffer.palyStreamState+" decodeHandler "+decodeHandler+" videoPlayThreadState "+videoPlayThreadState);
		// Runs until a stop is requested or the handle is no longer valid. Each pass looks at the
		// head of NetBufferList and removes it when it is done with that frame.
		while(!videoPlayThreadState && decodeHandler>0){
			
			//块输出队列数据.
			boolean canDecode =false;
			// Only reading the queue head happens under synVideoLock, so the producer is not
			// blocked while the frame decodes.
			synchronized (NetBufferList.synVideoLock){
				if(NetBufferList.datalist!=null && NetBufferList.datalist.size()>0){
					data.initObject(NetBufferList.datalist.get(0));
					canDecode =true;
				}
			}
			// On an empty queue, or a head shorter than 4 bytes, a short head is removed and the
			// thread sleeps 50 ms. An interrupt skips the setLen reset and goes straight back to
			// the loop test, where the stop flag ends the loop.
			if( !canDecode || data==null || data.getLen()<4 ){
				if(canDecode){
					NetBufferList.removeData(0);
				}
				try { 
					Thread.sleep(50);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					continue;
				}
				data.setLen(0);
				continue;
			}
			
			//等待关键帧时丢弃非关键帧
			if(waitIFrame && !data.isKeyFrame()){
				UtilYF.Log(UtilYF.SeriousError,"avavPlaySurfaceView",UtilYF.getLineInfo() + " wait I key  I key ... serial " + data.getSerial());
				NetBufferList.removeData(0);
				continue;
			}else{
				// The first key frame ends the wait and is decoded normally.
				waitIFrame=false;
			}
			
			// After the first key frame, or when lastStreamType is 140, each frame is paced. Say
			// the first key frame had stream time 10000 ms at wall time 50000 ms. A frame stamped
			// 10200 seen at wall time 50100 gives 100 <= 200, so the loop sleeps 10 ms once and
			// then decodes it.
			if(bfirstFrame || HandlerVideo.lastStreamType==140){
				if(System.currentTimeMillis()-natviePlayTime <= data.getVideoMillTimestamp()-videoStreamPlayTime ){
					// For stream type 0, a frame 500 ms or more behind the audio timestamp is not
					// shown: at audio 20600 and video 20000, deleteFrame is called and the loop
					// starts over after 10 ms.
					if(data.getStreamType()==0){
						//通过声音比较视频播放效率.
						if((GlobalArea.getAudioStamp()-data.getVideoMillTimestamp() >=500 )){
							NetBufferList.deleteFrame();
							try {
								Thread.sleep(10);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}
							continue;
						}
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}else{
				// Before the first key frame is found, each non-key frame is removed without
				// decoding.
				if(!data.keyFrame){
					UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " del del...................----");
					NetBufferList.removeData(0);
					continue;
				}
				// Anchors the pacing to this key frame, and publishes the offset between the two
				// clocks and the start time through GlobalArea.
				natviePlayTime=System.currentTimeMillis();
				videoStreamPlayTime=data.getVideoMillTimestamp();
				bfirstFrame = true;
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " natviePlayTime: "+natviePlayTime +" videoStreamPlayTime "+videoStreamPlayTime+" interl "+(natviePlayTime-videoStreamPlayTime));
				GlobalArea.setRTVCheckTime(natviePlayTime-videoStreamPlayTime);
				GlobalArea.setRTVPlayTime(videoStreamPlayTime);
				GlobalArea.RTVPlayState=true;
			}
			GlobalArea.setRealTime(data.getVideoMillTimestamp());
			// A serial step other than 1 on a non-key frame, such as 101 after 99, sets
			// waitIFrame. This frame is still decoded, but later non-key frames are dropped until
			// a key frame arrives.
			if(0!=lastSerail && (data.getSerial()-lastSerail) != 1 && !data.isKeyFrame()){
				UtilYF.Log(UtilYF.KeyProcess,"avavPlaySurfaceView",UtilYF.getLineInfo() + "  waitIFrame  waitIFrame  waitIFrame lastSerail "+lastSerail+" data.getSerial() "+data.getSerial());
				waitIFrame=true;
			}
			lastSerail=data.getSerial();
			
			// A result above 0 means a picture is ready; otherwise the frame is only logged and
			// removed at the bottom of the loop.
			if(H264Decode.DecodeH264Frame(decodeHandler, data.getData(),data.getOffest(), data.getLen())>0){
				//尺寸变化重新初始话YUV
				if(mWidth!=H264Decode.GetWidth(decodeHandler) || mHeigh!=H264Decode.GetHeight(decodeHandler)){
					// The reallocation is done under yuvLock so that onDrawFrame sees either the
					// old size with the old arrays or the new size with the new ones. The frame
					// that revealed the new size is dropped without being shown.
					synchronized (yuvLock) {
						mWidth =H264Decode.GetWidth(decodeHandler);
						mHeigh=H264Decode.GetHeight(decodeHandler);
						UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " reInit YUV  mWidth: "+mWidth+" mHeigh  "+mHeigh);
						initYUV();
					}
					NetBufferList.removeData(0);
					continue;
				}
				
				// The plane arrays match the decoder's size here, because the check above
				// reallocates on any change.
				int getyuv=H264Decode.GetYUVPixels(decodeHandler, yCompontent, uCompontent, vCompontent);
				if( getyuv > 0 && null != glView){
					//视频开始显示成功.
					if(!_playState){
						UtilYF.Log(UtilYF.KeyProcess,"avavPlaySurfaceView",UtilYF.getLineInfo() + " -----------------------------------===================----------------------------------- ");
						// Only the first picture shown in this call starts video listening; the
						// local _playState keeps it from repeating.
						Agency mAgency = Agency.getMediator();
						mAgency.startVideoListen();
						UtilYF.Log(UtilYF.KeyProcess,"avavPlaySurfaceView",UtilYF.getLineInfo() +"---video decode success ,start draw YUV to surface.");
						_playState=true;
					}
					
					// The flags are tested and cleared under the same lock that BitmapHandler
					// holds while it converts, so a snapshot copy is not overwritten during
					// conversion. Message 1 asks for a device icon, and message 0 for a photo.
					synchronized (synTakePictrueLock) {
						//截图for device icon
						if(takePictrueDevIcon ){
							UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "  XXXX ------------ takePictrueDevIcon "+takePictrueDevIcon );
							saveBitmapYUV();
							takePictrueDevIcon=false;
							if(BitmapHandler!=null){
								BitmapHandler.sendEmptyMessage(1);
							}
						}
						
						if(takePictrueLock){
							saveBitmapYUV();
							takePictrueLock=false;
							if(BitmapHandler!=null){
								BitmapHandler.sendEmptyMessage(0);
							}
						}
					}
					// Marks the view dirty, which makes the GL thread call onDrawFrame with the
					// planes just filled.
					glView.requestRender();
					
				}else{
					UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " get YUV error.");
				}
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " decode error.  ");
			}
			
			//释放帧
			NetBufferList.removeData(0);
			data.setLen(0);
		}
		
		if(decodeHandler>0){
			H264Decode.Destory(decodeHandler);
			decodeHandler=0;
		}
		UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + "videoDecode  exit exit ...  ");
		
		// destroySurface waits for enterPlay to turn false, so it is cleared only after the handle
		// has been destroyed.
		GlobalArea.enterPlay=false;
		return ret;
    }
    
	/**
	 * Spreads the audio gap over the queued video frames: 300 ms with 10 frames gives 30 ms each.
	 * It returns 30 when either value is 0 or the division rounds to 0, as with 5 / 10.
	 */
	private long getPlayGap(){
		long gap=30;
		long audioGap =GlobalArea.nAudioGap;
		int videoListLength = NetBufferList.getDataListLength();
		
		if(videoListLength>0 && audioGap>0){
			gap =audioGap/videoListLength;
			if(gap<=0)gap=30;
		}
		return gap;
	}
	
	/**
	 * Copies the live planes into the snapshot planes while the caller holds synTakePictrueLock.
	 * initYUV sizes both sets together, so their lengths match.
	 */
	private void saveBitmapYUV(){
		System.arraycopy(yCompontent, 0, ybmp, 0, yCompontent.length);
		System.arraycopy(uCompontent, 0, ubmp, 0, uCompontent.length);
		System.arraycopy(vCompontent, 0, vbmp, 0, vCompontent.length);
	}
	
	
	/**
	 * A Handler built with no Looper argument runs on the thread that created the view. It turns
	 * the snapshot planes into an ARGB bitmap, saves it, and broadcasts the outcome.
	 */
	Handler BitmapHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only sizes from 320x240 up to one million pixels are converted. For example,
			// 1280x720 = 921600 passes, while 1920x1080 = 2073600 is skipped with no broadcast.
			if(mWidth>=320 && mHeigh>=240 && mWidth*mHeigh<=1000000){
				SendBroadcast msBroadcast = SendBroadcast.getInstance();
				try { 
					
					 Bitmap bitmap=null;
					
					// One int per pixel, which TakePictrue.decodeYUV420 fills with ARGB values
					// taken from the snapshot planes.
					int[] VideoBit = new int[mWidth*mHeigh];
					
					synchronized (synTakePictrueLock) {
						
						if(ybmp == null || VideoBit==null || ubmp==null || vbmp==null){
							UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "  Y U V is null ");
						}else{
						    UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "   ------------ ");
						
						TakePictrue.decodeYUV420(VideoBit, ybmp, ubmp, vbmp, mWidth, mHeigh);
						 bitmap =Bitmap.createBitmap(VideoBit, mWidth, mHeigh, Bitmap.Config.ARGB_8888);
						if(bitmap==null ){
							UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " bitmap memory error.....! ");
						}else{
							UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "   ------------ "+" msg.what "+msg.what+" devID "+GetuiApplication.videoplay_DevInfo.getDevID());
							// Case what == 1 saves the bitmap as the icon of the playing device
							// and broadcasts a thumbnail response carrying the id. An id that
							// fails StringValidity is only logged.
							if(msg.what==1){
							String devid = GetuiApplication.videoplay_DevInfo.getDevID();
							UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "   ------------ ID:"+devid);
							if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(),devid)){
								if(TakePictrue.SaveBitmap(bitmap, 1,devid)){
									UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "   ------------ ");
									msBroadcast.sendBroadcastAPI(BroadcastType.B_Thumbnail_RESP, BroadcastType.I_Thumbnail, devid);
								}
							} else {
								UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "devid  is error."+"  "+devid);
							}
							
							}else if (msg.what==0) {
								// Case what == 0 saves a photo, and the broadcast carries YES or
								// NO according to the SaveBitmap result.
								if(TakePictrue.SaveBitmap(bitmap, 0,"")){
									msBroadcast.sendBroadcastAPI(BroadcastType.B_TakePhotosSuccess_REQ, BroadcastType.I_TakePhotosSuccess, "YES");
								}else{
									msBroadcast.sendBroadcastAPI(BroadcastType.B_TakePhotosSuccess_REQ, BroadcastType.I_TakePhotosSuccess, "NO");
								}
							}
						}
						
					}
					}
					UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "   ------------ ");
					// The bitmap is recycled after saving, so its pixel memory is released without
					// waiting for garbage collection.
					if(bitmap!=null){
						bitmap.recycle();
					}
				} catch (Exception e) {
					// Any exception during conversion or saving is logged, and no broadcast is
					// sent for that request.
					UtilYF.Log(UtilYF.SeriousError,TAG+"CASE",UtilYF.getLineInfo() + " new  int  new int[mWidth * mHeigh+2*1024]; error...... ");
				}
				
			}
		};
	};
	
	/**
	 * Asks the decode thread to stop, then blocks the caller in 200 ms steps, for about 1500 ms at
	 * most, until GlobalArea.enterPlay is cleared. The flag is set before the interrupt, so a
	 * sleep broken by the interrupt finds it at the loop test.
	 */
	public void destroySurface(){
		if(videoPlayThread!=null){
			videoPlayThreadState=true;
			videoPlayThread.interrupt();
		}
		
		long currentMill = System.currentTimeMillis();
		while(GlobalArea.enterPlay && System.currentTimeMillis()-currentMill<1500){
			try {
				Thread.sleep(200);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			UtilYF.Log(UtilYF.KeyProcess,"UdpTagSNavPlaySurfaceView",UtilYF.getLineInfo() + "  wait video decode thread exit .... ");
		}
		
		// If the thread is still running after the wait, this is only logged, and the method
		// returns anyway.
		if(GlobalArea.enterPlay){
			UtilYF.Log(UtilYF.KeyProcess,"UdpTagSNavPlaySurfaceView",UtilYF.getLineInfo() + " \tSorry  1500  over I'm  exit.. ");
		}
	}
	

	/**
	 * Waits up to 200 ms, in 20 ms steps, for an earlier thread to clear videoPlayThread; if it is
	 * still set, no new thread starts. Returns false in every case.
	 */
	public boolean startupPlayVideo(){
		boolean ret =false;
		long current = System.currentTimeMillis();

		UtilYF.Log(UtilYF.SeriousError,"avavPlaySurfaceView",UtilYF.getLineInfo() + "startupPlayVideo   ---------------------------- 1 ");
		while(System.currentTimeMillis()-current<200 && videoPlayThread!=null){
			try {
				Thread.sleep(20);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		if(videoPlayThread == null){
			// The exit flag is cleared before the thread starts, so a stop that comes before the
			// decoder runs is kept.
			videoPlayThreadState = false;
			videoPlayThread = new Thread(){
				@Override
				public void run() {
					
					Process.setThreadPriority(-11);
					UtilYF.Log(UtilYF.SeriousError,"avavPlaySurfaceView",UtilYF.getLineInfo() + "startupPlayVideo   ----------------------------  2 ");
					long current1 = System.currentTimeMillis();
					// Waits up to 3 s while the internet connect mode is still -1 and
					// CurrentConnectMode is 1; an interrupt ends the wait early.
					while(System.currentTimeMillis()-current1<3000 && GlobalArea.internetVideoConnectMode == -1  && GlobalArea.CurrentConnectMode==1){
						try {
							Thread.sleep(20);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
							break;
						}
					}		
					UtilYF.Log(UtilYF.SeriousError,"avavPlaySurfaceView",UtilYF.getLineInfo() + "startupPlayVideo   ----------------------------  3 ");
					UtilYF.Log(UtilYF.SeriousError,"avavPlaySurfaceView",UtilYF.getLineInfo() + "GetuiApplication.video_playing_dev_type " +" "+ GetuiApplication.video_playing_dev_type
							+" GlobalArea.internetVideoConnectMode "+GlobalArea.internetVideoConnectMode);
					
					// Generation 2 uses videoDecode unless the connect mode is 5; generation 1, or
					// mode 5, uses AXV2VideoDecode; anything else is only logged. So a generation
					// 2 device in mode 5 goes to AXV2VideoDecode.
					if(2==HHDeviceType.productGeneration(GetuiApplication.video_playing_dev_type) && GlobalArea.internetVideoConnectMode!=5){
						videoDecode();
					}else{
						if(1==HHDeviceType.productGeneration(GetuiApplication.video_playing_dev_type) || GlobalArea.internetVideoConnectMode==5){
							AXV2VideoDecode();
						}else{
							UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "GetuiApplication.video_playing_dev_type " +" "+ GetuiApplication.video_playing_dev_type
									+" GlobalArea.internetVideoConnectMode "+GlobalArea.internetVideoConnectMode);
						}
					}
					
					// The thread clears its own reference and the stop flag as it exits, which
					// lets the next startupPlayVideo create a new thread.
					videoPlayThread = null;
					videoPlayThreadState = false;
				};
			};
			videoPlayThread.start();
		}else{
			UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "videoPlayThread not exit.... videoPlayThread "+videoPlayThread);
		}
		
		return ret;
	}

	/**
	 * Same start protocol as above. Here the decode path comes from the type registered for devID,
	 * without the connect-mode wait or the mode 5 rule.
	 */
	public boolean startupPlayVideo(final String devID){
		boolean ret =false;
		long current = System.currentTimeMillis();
		CurrentDevID=devID;
		UtilYF.Log(UtilYF.KeyProcess,"sdk"+TAG,UtilYF.getLineInfo() + " oncreate .......... "+"CurrentDevID:"+CurrentDevID);

		
		while(System.currentTimeMillis()-current<200 && videoPlayThread!=null){
			try {
				Thread.sleep(20);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		UtilYF.Log(UtilYF.KeyProcess,"sdk"+TAG,UtilYF.getLineInfo() + " oncreate ..........");
		if(videoPlayThread == null){
			// The exit flag is cleared before the thread starts, so a stop that comes before the
			// decoder runs is kept.
			videoPlayThreadState = false;
			videoPlayThread = new Thread(){
				@Override
				public void run() {
					UtilYF.Log(UtilYF.KeyProcess,"sdk"+TAG,UtilYF.getLineInfo()+ " oncreate ..........");
					int devType = SDKInternetDeviceList.getDevType(devID);
					Process.setThreadPriority(-11);
					
					if( 2==HHDeviceType.productGeneration(devType) ){
						UtilYF.Log(UtilYF.KeyProcess,"sdk"+TAG,UtilYF.getLineInfo()+ " oncreate ..........");
						videoDecode();
					}else if( 1==HHDeviceType.productGeneration(devType) ){
						AXV2VideoDecode();
					}else{
						UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "GetuiApplication.video_playing_dev_type  "
								);
					}
					videoPlayThread = null;
					videoPlayThreadState = false;
				};
			};
			videoPlayThread.start();
		}else{
			UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "videoPlayThread videoPlayThread " + videoPlayThread);
		}
		
		return ret;
	}
	

	/**
	 * Logs each touch and leaves handling to GLSurfaceView.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo()+ "PlaySurfaceView  Touch Event." );
		return super.onTouchEvent(event);
	}
	
	/**
	 * Decode loop over the D2gVideoList queue. Unlike videoDecode, it uses the static play flags,
	 * does no timestamp pacing, and reports the start of playback by broadcast.
	 */
	private boolean AXV2VideoDecode(){
		boolean ret =false;
		// Resetting bfirstFrame makes the loop drop nodes until one with frame type 1 arrives.
		_playState = false;
    	bfirstFrame = false;

		boolean lastIsPlayStream = false;//保存播流标记 相同释放帧,不相同帧置 一致.
		AXV2VideoNode ax2VideoNode=new AXV2VideoNode();
		initYUV();
		ax2VideoNode.setData(videoBufferNode);
		
		SendBroadcast mBroadcast = SendBroadcast.getInstance();
		// Stream-monitor start and stop broadcasts are skipped in connect mode 5; the matching
		// stop is sent after the loop ends.
		if(5!=GlobalArea.internetVideoConnectMode){
			mBroadcast.sendBroadcastAPI(BroadcastType.B_StartAXV2StreamMonitor_REQ, BroadcastType.I_StartAXV2StreamMonitor, "YES");
		}
		UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " AXV2VideoDecode  ");
		//初始化解码库 ... 初始化成功 进入循环 
		while(true){
			// Same handle setup as in videoDecode: retry every 50 ms until a handle is valid, the
			// thread is interrupted, or a stop is requested.
			if(decodeHandler>0){
				H264Decode.Destory(decodeHandler);
				decodeHandler=0;
			}
			decodeHandler = H264Decode.Initlization();
			if(decodeHandler>0){
				UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + "H264Decode  init success  "+decodeHandler);
				break;
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "H264Decode  init error  "+decodeHandler);
				decodeHandler = H264Decode.Initlization();
				try {
					Thread.sleep(50);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					if(decodeHandler>0){
						H264Decode.Destory(decodeHandler);
					}
					decodeHandler=0;
					break;
				}
			}
			if(videoPlayThreadState){
				break;
			}
		}
		
		SendBroadcast _broadcastInstance = SendBroadcast.getInstance();
		playBackTimeMills=0;
		while(!videoPlayThreadState && decodeHandler>0){
			// The holder is reset on every pass, so nothing from the previous node carries over.
			ax2VideoNode.resetAXV2VideoNode();
			
			if(D2gVideoList.getmD2gVideoList()==null || D2gVideoList.getmD2gVideoListLength()<=0 ){
				try { 
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				continue;
			}
			
			// A head node that cannot be loaded (-1) is removed and skipped.
			if(ax2VideoNode.setAXV2VideoNode(D2gVideoList.getmD2gVideoListNode(0))==-1){
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " D2gVideoList.getmD2gVideoListNode(0) is error.   ");
				D2gVideoList.delmD2gVideoList(0);
				continue;
			}

			
			//设置当前时间
			if(ax2VideoNode.getStreamSampleSec()==0){
				// With no sample time, the wall clock is published; otherwise the sample seconds
				// are converted to milliseconds, so 42 s gives 42000 ms.
				GlobalArea.setRealTime(System.currentTimeMillis());
			}else{
				long second =ax2VideoNode.getStreamSampleSec();
				GlobalArea.setRealTime(second*1000);
			}
			
			// A switch between stream and non-stream nodes resets the first-frame and play flags.
			// The new mode then waits for a type 1 frame and reports its start again.
			if(lastIsPlayStream != ax2VideoNode.isPlayStream()){
				//根据是否播流,处理 播流和回放时间间隔变化问题.
				bfirstFrame = false ;
				_playState = false ;
			
				lastIsPlayStream = ax2VideoNode.isPlayStream();
			}
	
			//10秒没有播放,重新上报播放状态
			if( !ax2VideoNode.isPlayStream() && playBackTimeMills!=0 && (System.currentTimeMillis()-playBackTimeMills ) >= 1000*10L ){
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRTTTTTTTTTTTTTTTTTTTTTTTTTTTTT ");
				// Clearing _playState makes the next shown frame send its play-state report again.
				_playState = false ;
			}
			
			
			// Until a type 1 node has been seen since the last reset, other nodes are removed
			// without decoding.
			if(!bfirstFrame && ax2VideoNode.getFrameType()!=1){
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " D2gVideoList.getmD2gVideoListNode(0) find I frame  . ..........  ");
				D2gVideoList.delmD2gVideoList(0);
				continue;
			}
			bfirstFrame = true;
			// A decode result of 0 or less has no else branch here; the node is simply removed at
			// the bottom of the loop.
			if(H264Decode.DecodeH264Frame(decodeHandler, ax2VideoNode.getData(),0, ax2VideoNode.getLen())>0){
				//尺寸变化重新初始话YUV
				if(mWidth!=H264Decode.GetWidth(decodeHandler) || mHeigh!=H264Decode.GetHeight(decodeHandler)){
					// Same resize under yuvLock as in videoDecode; the node that revealed the new
					// size is dropped.
					synchronized (yuvLock) {
						mWidth =H264Decode.GetWidth(decodeHandler);
						mHeigh=H264Decode.GetHeight(decodeHandler);
						UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " reInit YUV  mWidth: "+mWidth+" mHeigh  "+mHeigh);
						initYUV();
					}
					D2gVideoList.delmD2gVideoList(0);
					continue;
				}
				
				int getyuv=H264Decode.GetYUVPixels(decodeHandler, yCompontent, uCompontent, vCompontent);
				if( getyuv > 0 && null != glView){
					//视频开始显示成功.
					if(!_playState){
						// For the first frame shown, a non-stream node starts listening and sends
						// the video play state, while a stream node sends the SD play-state
						// broadcast. Both clear playBackTimeMills.
						if(!ax2VideoNode.isPlayStream()){
							playBackTimeMills =0; 
							Agency mAgency = Agency.getMediator();
							mAgency.startVideoListen();
							UtilYF.Log(UtilYF.KeyProcess,"avavPlaySurfaceView",UtilYF.getLineInfo() + "---video decode success ,start draw YUV to surface.");
							//发送视频窗口播放成功
							_broadcastInstance.sendVideoPlayState("YES");
						}else{
								playBackTimeMills =0; 
								_broadcastInstance.sendBroadcastAPI(BroadcastType.B_ReportSDVideoPlayState_REQ, BroadcastType.I_ReportSDVideoPlayState, "YES");
						}

						_playState=true;
					}
					
					// Same snapshot handling as in videoDecode: 1 for the device icon, 0 for a
					// photo.
					synchronized (synTakePictrueLock) {
						if(takePictrueDevIcon ){
							saveBitmapYUV();
							takePictrueDevIcon=false;
							if(BitmapHandler!=null){
								BitmapHandler.sendEmptyMessage(1);
							}
						}
						
						if(takePictrueLock){
							saveBitmapYUV();
							takePictrueLock=false;
							if(BitmapHandler!=null)
								BitmapHandler.sendEmptyMessage(0);
						}
					}
					
					glView.requestRender();
					
				}else{
					UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " get YUV error.");
				}
			}
			// Every node that reaches this point is removed, whether it decoded or not.
			D2gVideoList.delmD2gVideoList(0);
		}
		
		if(decodeHandler>0){
			H264Decode.Destory(decodeHandler);
			decodeHandler=0;
		}
		UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " axV2   videoDecode  exit exit ...  ");
		GlobalArea.enterPlay=false;
		
		// Sends the stop that matches the monitor start sent before the loop, again skipped in
		// mode 5.
		if(5!=GlobalArea.internetVideoConnectMode){
			mBroadcast.sendBroadcastAPI(BroadcastType.B_StopAXV2StreamMonitor_REQ, BroadcastType.I_StopAXV2StreamMonitor, "YES");
		}
		
		return ret;
	}
	
	/**
	 * Another loop over D2gVideoList. It keeps the play flags in locals, sleeps 10 ms after every
	 * node, and logs the queue length whenever getCurrentS has advanced by more than 2.
	 */
	private boolean tmpVideoDecode(){
		boolean ret =false;
		boolean _playState = false;
    	boolean bfirstFrame = false;
	
		AXV2VideoNode ax2VideoNode=new AXV2VideoNode();
		initYUV();
		ax2VideoNode.setData(videoBufferNode);
		
		SendBroadcast.getInstance();
		//默认不在退出
		videoPlayThreadState = false;
		UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " AXV2VideoDecode  ");
		//初始化解码库 ... 初始化成功 进入循环 
		while(true){
			if(decodeHandler>0){
				H264Decode.Destory(decodeHandler);
				decodeHandler=0;
			}
			decodeHandler = H264Decode.Initlization();
			if(decodeHandler>0){
				UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + "H264Decode  init success  "+decodeHandler);
				break;
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + "H264Decode  init error  "+decodeHandler);
				decodeHandler = H264Decode.Initlization();
				try {
					Thread.sleep(50);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					decodeHandler=0;
					break;
				}
			}
			if(videoPlayThreadState){
				break;
			}
		}

		SendBroadcast _broadcastInstance = SendBroadcast.getInstance();
		long lastsec=UtilYF.getCurrentS();
		while(!videoPlayThreadState && decodeHandler>0){
			// Limits the queue-length log to one line per interval rather than one per pass.
			if((UtilYF.getCurrentS()-lastsec)>2){
				lastsec=UtilYF.getCurrentS();
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " VVVVV D2gVideoList.getmD2gVideoListLength()   "+D2gVideoList.getmD2gVideoListLength());
			}
			ax2VideoNode.resetAXV2VideoNode();
			
			if(D2gVideoList.getmD2gVideoList()==null || D2gVideoList.getmD2gVideoListLength()<=0 ){
				try { 
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				continue;
			}
			
			if(ax2VideoNode.setAXV2VideoNode(D2gVideoList.getmD2gVideoListNode(0))==-1){
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " D2gVideoList.getmD2gVideoListNode(0) is error.   ");
				D2gVideoList.delmD2gVideoList(0);
				continue;
			}
			
			// Nodes other than frame type 1 are dropped until the first one of that type arrives.
			if(!bfirstFrame && ax2VideoNode.getFrameType()!=1){
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " D2gVideoList.getmD2gVideoListNode(0) find I frame  .   ");
				D2gVideoList.delmD2gVideoList(0);
				continue;
			}
			bfirstFrame = true;
			if(H264Decode.DecodeH264Frame(decodeHandler, ax2VideoNode.getData(),0, ax2VideoNode.getLen())>0){
				//尺寸变化重新初始话YUV
				if(mWidth!=H264Decode.GetWidth(decodeHandler)){
					mWidth =H264Decode.GetWidth(decodeHandler);
					mHeigh=H264Decode.GetHeight(decodeHandler);
					UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " reInit YUV  mWidth: "+mWidth+" mHeigh  "+mHeigh);
					initYUV();
					NetBufferList.removeData(0);
					continue;
				}
				
				int getyuv=H264Decode.GetYUVPixels(decodeHandler, yCompontent, uCompontent, vCompontent);
				if( getyuv > 0 && null != glView){
					//视频开始显示成功.
					if(!_playState){
						// Sends the play state YES only once per call, on the first picture shown.
						_broadcastInstance.sendVideoPlayState("YES");
						_playState=true;
					}
					
					synchronized (synTakePictrueLock) {
						if(takePictrueDevIcon ){
							saveBitmapYUV();
							takePictrueDevIcon=false;
							if(BitmapHandler!=null){
								BitmapHandler.sendEmptyMessage(1);
							}
						}
						
						if(takePictrueLock){
							saveBitmapYUV();
							takePictrueLock=false;
							if(BitmapHandler!=null)
								BitmapHandler.sendEmptyMessage(0);
						}
					}
					glView.requestRender();
				}else{
					UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " get YUV error.");
				}
			}else{
				UtilYF.Log(UtilYF.SeriousError,TAG,UtilYF.getLineInfo() + " decode error.  ");
			}
			D2gVideoList.delmD2gVideoList(0);
			
			// The fixed 10 ms pause after each node caps this loop at roughly 100 nodes per
			// second.
			try { 
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			
		}
		
		if(decodeHandler>0){
			H264Decode.Destory(decodeHandler);
			decodeHandler=0;
		}
		UtilYF.Log(UtilYF.KeyProcess,TAG,UtilYF.getLineInfo() + " axV2   videoDecode  exit exit ...  ");
		GlobalArea.enterPlay=false;
		return ret;
	}
	
	
	/**
	 * Opens a new, truncated .h264 file under /sdcard, named from Tools.getyyyyMMdd_hhmmss_SSS,
	 * and throws if the file cannot be opened.
	 */
	public static void initH264() throws FileNotFoundException{
		srcpcDir ="/sdcard/"+Tools.getyyyyMMdd_hhmmss_SSS()+"_1.h264";
		fpcm = new FileOutputStream(srcpcDir,false);
	}
	
	//saveH264
	public static void saveH264(byte [] buffer , int byteOffset, int byteCount) throws IOException{
		// Writes nothing until initH264 has set fpcm.
		if(fpcm!=null)fpcm.write(buffer,byteOffset,byteCount);
	}

	public static void closeH264() throws IOException{
		// fpcm keeps its reference after closing, so call initH264 again before any further
		// saveH264 calls.
		if(fpcm!=null)fpcm.close();
	}
}
