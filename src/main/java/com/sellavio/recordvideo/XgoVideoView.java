/*
 * Plays one local video file with a MediaPlayer rendering into this TextureView's surface.
 * Playback needs both a path and a surface, so openVideo runs from setVideoPath and from
 * onSurfaceTextureAvailable and goes ahead only once both exist. Each open releases any previous
 * player and prepares asynchronously. The caller's listeners are read when each event fires, so
 * they may be set before or after the path. Losing the surface or leaving the window releases the
 * player.
 */
package com.sellavio.recordvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.syvorix.lib360net.Util.UtilYF;

import java.io.IOException;

/**
 * 录像界面的视频播放控件：在 TextureView 上用 MediaPlayer 播放一个本地文件。设置路径后，
 * 画面可用时开始准备，准备好、播放完和出错时调用设置的监听。
 */
public class XgoVideoView extends TextureView implements TextureView.SurfaceTextureListener {
	private static final String TAG = "XgoVideoView";
	/**
	 * Null until a video is opened and again after release; start, getDuration and
	 * getCurrentPosition check it before use.
	 */
	private MediaPlayer player;
	private Surface surface;
	private String path;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;

	public XgoVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public void setVideoPath(String path) {
		this.path = path;
		openVideo();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void start() {
		if (player != null) {
			player.start();
		}
	}

	/** 视频时长（毫秒），未准备好时为 0 */
	public int getDuration() {
		return player == null ? 0 : player.getDuration();
	}

	/** 当前播放位置（毫秒） */
	public int getCurrentPosition() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	/** 有路径且画面可用时打开文件并异步准备 */
	private void openVideo() {
		if (path == null || surface == null) {
			return;
		}
		// Releases any earlier player first, so a new path or surface never leaves two players
		// alive.
		release();
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				if (preparedListener != null) {
					preparedListener.onPrepared(mp);
				}
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (completionListener != null) {
					completionListener.onCompletion(mp);
				}
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false when no listener is set tells MediaPlayer the error was not
				// handled, so it then calls the completion listener.
				return errorListener != null && errorListener.onError(mp, what, extra);
			}
		});
		try {
			player.setDataSource(path);
			player.setSurface(surface);
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " open " + path + ": " + e);
			if (errorListener != null) {
				errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		surface = new Surface(texture);
		openVideo();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		// The player and Surface are released first because they render into the texture;
		// returning true lets the view release the SurfaceTexture.
		release();
		if (surface != null) {
			surface.release();
		}
		surface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}

	@Override
	protected void onDetachedFromWindow() {
		// Releases the player when the view leaves the window, even if the surface has not been
		// destroyed yet.
		release();
		super.onDetachedFromWindow();
	}
}
