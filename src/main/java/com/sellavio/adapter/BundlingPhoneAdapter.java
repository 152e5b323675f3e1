/*
 * Lists the phones bound to an account with name, login time and a location that starts as the raw
 * login IP. Each bind starts an AsyncIPfoundLoader, which POSTs the IP on a background thread,
 * joins the text of every string element in the XML reply, and writes a non-empty result into that
 * row's location view. Edit mode, read per item, shows a delete button on every phone but the main
 * one. Delete clicks go to the hosting Context, which must implement OnDeleteClickListener.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.BundlingPhoneInfo;
import com.sellavio.util.AXLog;
import com.mbeye.R;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BundlingPhoneAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BundlingPhoneInfo> phoneList;
	private Context mContext;
	private Dialog myDialog;
	private int myposition;
	private View.OnClickListener itemListener;
	/**
	 * Lookup endpoint shared by all loaders; it takes the IP in the theIpAddress form field and
	 * answers with XML.
	 */
	private static String urls = "http://webservice.webxml.com.cn/WebServices/IpAddressSearchWebService.asmx/getCountryCityByIp";
	private OnDeleteClickListener myClickListener; // 定义接口变量

	public BundlingPhoneAdapter(Context context, List<BundlingPhoneInfo> index,
			int type) {
		inflater = LayoutInflater.from(context);
		this.phoneList = index;
		this.mContext = context;
	}

	public int getposition() {
		return myposition;
	}

	@Override
	public int getCount() {
		return phoneList.size();
	}

	@Override
	public Object getItem(int position) {
		return phoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.save_account_list_item,
					parent, false);
			holder = new ViewHolder();
			holder.TV_phonename = (TextView) convertview
					.findViewById(R.id.TV_phonename);
			holder.TV_phonelogintime = (TextView) convertview
					.findViewById(R.id.TV_phonelogintime);
			holder.TV_phoneloginlocation = (TextView) convertview
					.findViewById(R.id.TV_phoneloginlocation);
			holder.tv_mainphoneshow = (TextView) convertview
					.findViewById(R.id.tv_mainphoneshow);
			holder.btn_delete = (Button) convertview
					.findViewById(R.id.btn_delete);
			holder.image_point = (ImageView) convertview
					.findViewById(R.id.image_point);
			holder.RL_whole = (RelativeLayout) convertview
					.findViewById(R.id.RL_whole);

			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		// Holds the last position bound, so getposition reports the most recently drawn row, not a
		// chosen one.
		myposition = position;

		BundlingPhoneInfo index = phoneList.get(position);
		holder.TV_phonename.setText(index.getPhoneName());
		holder.TV_phonelogintime.setText(index.getPhoneLoginTime());

		// In edit mode the main phone (flag 1) gets an INVISIBLE delete button, which still keeps
		// its space, and shows the main-phone label. Other phones show the delete button. Outside
		// edit mode only the dot is shown.
		if (index.isIsEdit()) {
			if (index.getMainPhoneflag() == 1) {// 判断主机
				holder.btn_delete.setVisibility(View.INVISIBLE);
				holder.image_point.setVisibility(View.GONE);
				holder.tv_mainphoneshow.setVisibility(View.VISIBLE);
				holder.tv_mainphoneshow.setFocusable(true);
			} else {
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.image_point.setVisibility(View.GONE);
				holder.tv_mainphoneshow.setVisibility(View.GONE);
				holder.tv_mainphoneshow.setFocusable(false);
			}
		} else {
			holder.tv_mainphoneshow.setFocusable(false);
			holder.btn_delete.setVisibility(View.INVISIBLE);
			holder.image_point.setVisibility(View.VISIBLE);
			holder.tv_mainphoneshow.setVisibility(View.GONE);
		}

		 AXLog.e("test", "PhoneLoginIP()" + index.getPhoneLoginIP());
		// The loader runs off the UI thread, so the raw IP set just below is what the row shows
		// until onPostExecute overwrites it.
		new AsyncIPfoundLoader(
				mContext, index.getPhoneLoginIP(), holder.TV_phoneloginlocation).execute();
		// 给每个条目的删除按钮注册监听器
		GxsListener gxsListener = new GxsListener(mContext, position,
				holder.btn_delete);
		// A new listener on each bind keeps the reported position in step with the row a recycled
		// button now shows.
		holder.btn_delete.setOnClickListener(gxsListener);

		// 绑定手机登陆位置
		holder.TV_phoneloginlocation.setText(index.getPhoneLoginIP());
		return convertview;

	}

	/**
	 * One-shot task per bound row; it keeps the target TextView so the looked-up text lands in
	 * that view.
	 */
	class AsyncIPfoundLoader extends AsyncTask<Void, Void, String> {
		private Context mContext;
		private String ipstring;
		private TextView textView;

		public AsyncIPfoundLoader(Context mcontext, String ipstring,
				TextView textView) {
			this.mContext = mcontext;
			this.ipstring = ipstring;
			this.textView = textView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) {
			String ret = "";
			String theIpAddress = ipstring;
			String queryParams = "theIpAddress=" + theIpAddress;
			HttpURLConnection conn = null;
			OutputStream os = null;
			InputStreamReader isr = null;

			try {
				URL url = new URL(urls); // 把字符串转换为URL请求地址

				conn = (HttpURLConnection) url
						.openConnection();// 打开连接

				conn.setRequestMethod("POST");// 采用POST请求

				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded"); // 设置POST的请求体类型
				conn.setRequestProperty("Content-Length", ""+ queryParams.getBytes().length); // POST的请求体的长度

				conn.setDoOutput(true); // 设置打开连接的输出属性，默认为false,false表示不可以对请求体进行写操作

				conn.setDoInput(true); // 设置打开连接的输入属性，默认为true,true表示可以读取响应的数据

				os = conn.getOutputStream(); // 得到连接的写出流对象
				os.write(queryParams.getBytes()); // 将数据写出到请求体中
				os.close();
				// getInputStream sends the request and waits for the reply; an HTTP error status
				// throws IOException, which is caught below and leaves ret empty.
				InputStream is = conn.getInputStream();
				// 输入byte流，响应流（响应流为xml格式的）xml解析

				isr = new InputStreamReader(is);

				StringBuilder sb = new StringBuilder();

				XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();

				XmlPullParser pullParser = xppf.newPullParser();

				pullParser.setInput(isr);

				int type = pullParser.getEventType();

				// nextText reads the text of each string element and leaves the parser on its end
				// tag, so texts from several string elements are joined with no separator.
				while (type != XmlPullParser.END_DOCUMENT)

				{
					switch (type) {
					case XmlPullParser.START_TAG:// 开始标签事件
						String tag1 = pullParser.getName();

						if ("string".equals(tag1)) {

							String text = pullParser.nextText();

							sb.append(text);

						}
						break;

					case XmlPullParser.END_TAG:// 结束标签事件
						String tag2 = pullParser.getName();

						if ("string".equals(tag2)) {

						}
						break;

					}
					type = pullParser.next();

				}

				isr.close();
				conn.disconnect();
				conn.disconnect();
				// Any exception below is printed and control falls through to return the initial
				// empty string.
				ret = sb.toString();
				return ret;

			} catch (MalformedURLException e) {

				e.printStackTrace();

			} catch (ProtocolException e) {

				e.printStackTrace();

			}

			catch (IOException e) {

				e.printStackTrace();

			} catch (XmlPullParserException e) {

				e.printStackTrace();

			} finally {
				closeQuietly(os);
				closeQuietly(isr);
				if (conn != null) {
					conn.disconnect();
				}
			}

			return ret;
		}

		/**
		 * Swallows close errors so cleanup in finally cannot replace the result with an exception.
		 */
		private void closeQuietly(Closeable c) {
			if (c != null) {
				try {
					c.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A failed lookup returns "", which leaves the raw address shown.
			if (result != null && !result.equals("")) {
				textView.setText(result);

			}
		}

	}

	private class ViewHolder {
		RelativeLayout RL_whole;
		TextView TV_phonename;
		TextView TV_phonelogintime;
		TextView TV_phoneloginlocation;
		TextView tv_mainphoneshow;
		ImageView image_point;
		Button btn_delete;

	}

	/**
	 * 为每条item的删除按钮注册监听器
	 * 
	 * 
	 */
	class GxsListener implements android.view.View.OnClickListener {
		private Context gContext;
		private Button btn;
		private int m_position;
	
		GxsListener(Context myContext, int position, Button btn) {
			m_position = position;
			this.gContext = myContext;
			this.btn = btn;

		}

		@Override
		public void onClick(View v) {
			// The listener is resolved from mContext on each click. If the Context does not
			// implement OnDeleteClickListener, a new ClassCastException is thrown, so the hosting
			// Activity must implement it.
			try {
				// 设置了myClickListener
				myClickListener = (OnDeleteClickListener) mContext;// 将其中一个Activity赋予的监听器赋给myClickListener，其中myClickListener本质是一个监听器
				if (null != myClickListener) {
					myClickListener.onClick(btn, m_position);
				}

			} catch (ClassCastException e) {

				throw new ClassCastException(
						"must implement OnHeadlineSelectedListener");
			}

		}

	}

	// 编写一个监听器
	public interface OnDeleteClickListener {
		/**
		 * Receives the row's delete button and the position it was bound to.
		 */
		public void onClick(Button btn, int position);
	}

}
