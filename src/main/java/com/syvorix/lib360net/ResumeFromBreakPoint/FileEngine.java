/*
 * Writes audio and other bytes to files through two separate append-mode streams: fpcm, opened by
 * open and fed by the savePcm overloads, and fp, opened by openFile and fed by WriteFile. Each
 * stream must be opened before writing and is closed by its own close method; a write with no open
 * stream returns -1. It also builds time-based PCM file names and has helpers to rename, size and
 * delete files. The int-returning methods give 0 on success and -1 on failure, printing exceptions
 * instead of throwing them.
 */
package com.syvorix.lib360net.ResumeFromBreakPoint;

import com.syvorix.lib360net.Util.UtilYF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileEngine {

	private static String Tag ="FileEngineAecm";
	public FileOutputStream fpcm = null;
	public String	srcpcDir = "/sdcard/TESTAAC.pcm";  // pcm
	public  FileOutputStream fp = null;

	public  int open(String ofilename) {

		int nret = -1;
		try {

			// The true flag opens in append mode, so reopening an existing name adds to its end
			// instead of truncating it.
			fpcm = new FileOutputStream(ofilename, true);
			nret = 0;
			UtilYF.Log(UtilYF.KeyProcess,Tag, UtilYF.getLineInfo() +" open output File  name:"+ofilename+"  successful.");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return nret;
	}

	// current minutes, seconds and milliseconds, e.g. "-52-18682"
	private  String getyyyyMMdd_hhmmss_SSS() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		Date curDate = new Date(System.currentTimeMillis());
		// A time such as 2015-01-09 05:55:57:682 becomes 2015-01-09_05-55-57-682 once colons turn
		// into dashes and the space into an underscore.
		String tmpString2 = formatter.format(curDate).replace(":", "-").replace(" ", "_");
		String time = "2015-01-09_05-55-57-682";			//原始时间
		String temp = "2015-01-09_05-52-18";				//目标时间长度
		String xxx = "2015-01-09_05-55-57-";				//要替换的部分
		String s = (String) tmpString2.subSequence(0, temp.length());
		String xxx2 = (String) tmpString2.subSequence(xxx.length(), time.length());

		// Characters 13 to 19 give -55-57 and xxx2 holds characters 20 to 23, 682, so the result
		// is -55-57682.
		String temp11 = (String) tmpString2.subSequence("2015-01-09_05".length(), temp.length());
		return temp11+xxx2;
	}

	/**
	 * Yields names like AECM_-55-57682.pcm; the hour and date are not part of the name.
	 */
	public String getAECMPcmName() {
		return "AECM_"+getyyyyMMdd_hhmmss_SSS()+".pcm";
	}

	public String getSpeechPcmName() {
		return "Speech_"+getyyyyMMdd_hhmmss_SSS()+".pcm";
	}

	public String getFarendPcmName() {
		return "Farend_"+getyyyyMMdd_hhmmss_SSS()+".pcm";
	}

	public  int savePcm(byte[] buffer,int bufferOffset, int byteCount) {
		int nret = -1;
		if(fpcm != null) {
			try {
				fpcm.write(buffer, bufferOffset, byteCount);
				nret = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return nret;
	}

	public  int savePcm(short[] buffer,int bufferOffset, int byteCount) {
		int nret = -1;
		// Two output bytes per sample, so byteCount counts samples here: 160 samples write 320
		// bytes.
		byte[] pcmData  = new byte[byteCount*2];
		short node = 0;
		if(fpcm != null) {
			// little-endian 16-bit samples
			for(int i =0;i<byteCount;i++) {
				node = buffer[bufferOffset + i];
				// Sample 0x1234 is stored as 0x34 then 0x12; each cast keeps only the low 8 bits
				// of its value.
				pcmData[i*2] = (byte)node;
				pcmData[i*2+1] = (byte)(node >> 8);
			}
			try {
				// bufferOffset indexes the input samples; the converted bytes are written from
				// pcmData[0].
				fpcm.write(pcmData, 0, byteCount*2);
				nret = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return nret;
	}

	/**
	 * The field keeps pointing at the closed stream, so a later savePcm hits an IOException and
	 * returns -1.
	 */
	public  int closePcm() {
		int nret = -1;
		if(fpcm != null) {
			try {
				fpcm.close();
				nret = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return nret;
	}

	public int openFile(String path, String filename) {

		int nret = -1;
		try {

			// path and filename are joined as they are, so path must end with a separator for the
			// file to land inside that directory.
			fp = new FileOutputStream(path+ filename, true);
			nret = 0;
			UtilYF.Log(UtilYF.KeyProcess,Tag, UtilYF.getLineInfo() +" open output File  name:"+filename+"  successful.");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return nret;
	}

	public int WriteFile(byte[] buffer,int bufferOffset, int byteCount) {
		int nret = -1;
		// A zero or negative count returns -1 without touching the stream.
		if(fp != null && byteCount > 0) {
			try {
				fp.write(buffer, bufferOffset, byteCount);
				nret = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return nret;
	}



	public int CloseFile(){
		int nret = -1;
		if(fp != null) {
			try {
				fp.close();
				nret = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return nret;

	}


	public int RenameFile(String oldName, String newName){
		int nret = -1;
		File file = new File(oldName);
		File newFile =new File(newName);
		if(file != null) {
			// renameTo reports failure by returning false rather than throwing, which leaves nret
			// at -1.
			if (file.renameTo(newFile)) {
				nret = 0;
			}

		}
		return nret;
	}

	public static long getFileSize(String filePath) {
		long size = 0;
		File file = new File(filePath);
		if (file.exists()){
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// available() gives the bytes readable without blocking and is taken as the size;
				// a missing file logs an error and returns 0.
				size = fis.available();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		else{
			UtilYF.Log(UtilYF.SeriousError,Tag, UtilYF.getLineInfo() +"  文件不存在!  ");
		}
		return size;
	}

	public static int DelFile(String newName){
		int nret = -1;

		File newFile =new File(newName);
		if(newFile != null) {
			// Returns 0 only when delete reports success; a missing file gives -1.
			if (newFile.delete()) {
				nret = 0;
			}
		}
		return nret;
	}
}
