/*
 * Writes a Bitmap to external storage as a JPEG at quality 100, and converts planar YUV frames,
 * with one chroma sample per 2×2 pixel block, into ARGB pixels. SaveBitmap first checks the
 * storage state, then builds a file path from its type argument, replaces any existing file and
 * compresses the bitmap into it. For type 0 it also records the file name through
 * GlobalArea.saveTakePictrueToDB.
 */
package com.syvorix.lib360net.videoUtil;

import android.graphics.Bitmap;
import android.os.Environment;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePictrue {
	private static String TAG = "TakePictrue";
	
    /**
     * Type 0 names the file after the current time and places it in the photo directory; type 1
     * uses jepgName under the thumbnail path. Other types leave jpgFile null, so callers must pass
     * 0 or 1. Returns false when storage is not mounted, when the generated name or the photo
     * directory fails StringValidity, or when an IOException occurs.
     */
    public static boolean SaveBitmap(Bitmap bitmap,int type,String jepgName) {
        UtilYF.Log(UtilYF.SeriousError,"AV" + TAG, UtilYF.getLineInfo() + "   ----SaveBitmap--SaveBitmap---- ");
        if(!CheckExternStorage()){
            UtilYF.Log(UtilYF.SeriousError,"AV" + TAG, UtilYF.getLineInfo() + "   CheckExternStorage-- ");
            return false;
        }
        String dir = FileUtil.getSDphotoPath();
        String filneNames = Tools.getyyyyMMdd_hhmmss_SSS();
        if(!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), filneNames)){
            UtilYF.Log(UtilYF.SeriousError,"AV" + TAG, UtilYF.getLineInfo() + " filne names is null");
            return false;
        }

        String jpgFile = null;
        if(type == 0){
             jpgFile = dir + filneNames+".jpeg";
        }else if(type == 1){
            jpgFile = FileUtil.getThumbnailPath() + jepgName+".jpeg";

        }
        UtilYF.Log(UtilYF.SeriousError,"av" + TAG, UtilYF.getLineInfo()+" jpgFile  "+ jpgFile);
        if(!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), dir)){
            return false;
        }
        File mFile = new File(dir);
        if(!mFile.exists()){
            // Creates the photo directory together with any missing parent directories.
            mFile.mkdirs();
        }
        
        File mFile1 = new File(jpgFile);
        // Deletes an existing file only when jepgName passes StringValidity; if it is kept,
        // FileOutputStream, opened without append, truncates it anyway.
        if(mFile1.exists()) {
            if(UtilYF.StringValidity(TAG,TAG, jepgName)){
                UtilYF.Log(UtilYF.SeriousError,"av" + TAG, UtilYF.getLineInfo()+"  delete "+jpgFile);
                mFile1.delete();
            }
        }
        try {
        	mFile1.createNewFile();
            FileOutputStream outStream = new FileOutputStream(mFile1);
            
            UtilYF.Log(UtilYF.SeriousError,"AV" + TAG, UtilYF.getLineInfo() + "   CheckExternStorage-- ");
            // Compresses at quality 100; the stream is closed only after compress returns.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            UtilYF.Log(UtilYF.SeriousError,"AV" + TAG, UtilYF.getLineInfo() + "   CheckExternStorage-- ");
            if(type == 0){
                UtilYF.Log(UtilYF.SeriousError,"AV" + TAG, UtilYF.getLineInfo() + "   CheckExternStorage-- ");
                // Stores only the bare file name, without the directory.
                GlobalArea.saveTakePictrueToDB(filneNames+".jpeg");
            }


        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
   
   /**
    * Any storage state other than MEDIA_MOUNTED, including a read-only mount, counts as
    * unavailable.
    */
   public static boolean CheckExternStorage(){
       boolean mFlag = true;
       if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
           {
       	UtilYF.Log(UtilYF.SeriousError,TAG, UtilYF.getLineInfo() + " no sdcard.");
           mFlag =  false;
       }
       
       return mFlag;
   }

    // fixed-point YUV to ARGB conversion with 18-bit intermediate values
    static public void decodeYUV420(int[] rgb, byte[] ybuf, byte[] ubuf, byte[] vbuf,
                                    int width, int height) {
        // u and v live outside the loops because they carry over from each even column to the odd
        // column after it. rgb and ybuf are walked in step by yp, so each needs width * height
        // entries.
        int u = 0;
        int v = 0;

        for (int j = 0, yp = 0; j < height; j++) {
            // Chroma row offset: j=0 and 1 start at 0, j=2 and 3 at width/2, and j=4 at width.
            int uvp = width * (j >> 2) + ((j & 3) > 1 ? (width / 2) : 0);
            for (int i = 0, y, y1192, r, g, b; i < width; i++) {
                // Luma below 16 is clamped to 0 before scaling.
                y1192 = 1192 * ((y = (ybuf[yp] & 0xff) - 16) < 0 ? 0 : y);
                // Chroma is read only at even columns, so each u and v pair covers two
                // neighbouring pixels, and uvp advances width / 2 times per row.
                if ((i & 1) == 0) {
                    v = (vbuf[uvp] & 0xff) - 128;
                    u = (ubuf[uvp] & 0xff) - 128;
                    uvp ++;
                }

                r = (y1192 + 1634 * v);
                g = (y1192 - 833 * v - 400 * u);
                b = (y1192 + 2066 * u);

                // Clamps each channel to the 18-bit range 0 to 262143.
                r = r < 0 ? 0 : (r > 262143 ? 262143 : r);
                g = g < 0 ? 0 : (g > 262143 ? 262143 : g);
                b = b < 0 ? 0 : (b > 262143 ? 262143 : b);

                // Each shift keeps bits 10 to 17 of its channel as 8 bits: r goes to bits 16–23, g
                // to 8–15 and b to 0–7, with alpha fixed at 0xff. For example, Y 235 with U = V =
                // 128 gives 219 × 1192 = 261048 for all three channels, and 261048 >> 10 = 254, so
                // the pixel is 0xFFFEFEFE.
                rgb[yp++] = (0xff000000) | ((r << 6) & 0xff0000) |
                        ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }
    
}
