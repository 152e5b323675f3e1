/*
 * Loads alarm messages on a pooled background task and, when the handler gets MSG_LOADED, copies
 * GetuiApplication.newslist into its own list shown through a ChooseAdapter with an empty-state
 * view. In edit mode a tap toggles an item's isflag, and the delete button removes the flagged
 * rows from alarmInfo through DatabaseService, refreshes the unread badge and tells the enclosing
 * FatherEditPushListener fragment to go back. onEditPushChange lets that parent trigger a reload.
 */
package com.sellavio.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mbeye.MainActivity;
import com.mbeye.R;
import com.sellavio.activity.DownPicture;
import com.sellavio.activity.NewsPreviewActivity;
import com.sellavio.adapter.ChooseAdapter;
import com.sellavio.bean.NewsItem;
import com.sellavio.data.DatabaseService;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.myinterface.EditPushListener;
import com.sellavio.myinterface.FatherEditPushListener;
import com.sellavio.util.GxsThread2;
import com.sellavio.util.GxsUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警消息列表（PushNewFatherFragment 的内容）：参数 "isedit" 为 "false" 时浏览，点击消息查看其报警图片或录像；
 * 为 "true" 时编辑，点击消息选中或取消，删除选中的消息后回到浏览状态。
 */
public class EditPushNewFragment extends Fragment implements EditPushListener {
	private static final int MSG_LOADED = 1;
	private Context mContext;
	private TitleBarView mTitleBarView;
	private boolean isedit = false;
	private ListView lv_news;
	private View tv_news_empty;
	private View btn_news_delete;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
	 */
	private final List<NewsItem> news = new ArrayList<NewsItem>();
	private ChooseAdapter adapter;

	public void setmTitleBarView(TitleBarView titleBarView) {
		mTitleBarView = titleBarView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// Missing arguments, or any value other than the string "true", give browse mode.
		isedit = getArguments() != null && "true".equals(getArguments().getString("isedit"));
		View view = inflater.inflate(R.layout.fragment_edit_push_new, container, false);
		lv_news = (ListView) view.findViewById(R.id.lv_news);
		tv_news_empty = view.findViewById(R.id.tv_news_empty);
		btn_news_delete = view.findViewById(R.id.btn_news_delete);
		btn_news_delete.setVisibility(isedit ? View.VISIBLE : View.GONE);
		btn_news_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteChosen();
			}
		});
		adapter = new ChooseAdapter(mContext, news);
		lv_news.setAdapter(adapter);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				NewsItem item = news.get(position);
				if (isedit) {
					// isflag is the selection mark that deleteChosen reads; notifying the adapter
					// redraws the rows to show it.
					item.isflag = !item.isflag;
					adapter.notifyDataSetChanged();
				} else {
					look(item);
				}
			}
		});
		load();
		return view;
	}

	/** 从数据库重新读取报警消息（GxsThread2，新的在前） */
	private void load() {
		Bundle bundle = new Bundle();
		bundle.putString("SortState", "DESC");
		// The bundle asks for newest first ("DESC"), and MSG_LOADED is the what code the handler
		// answers.
		GetuiApplication.cachedThreadPool.execute(new GxsThread2(mContext, 1, handler, MSG_LOADED, bundle));
	}

	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// isAdded skips results that arrive after the fragment has been detached, when its
			// views and context should no longer be used.
			if (msg.what == MSG_LOADED && isAdded()) {
				news.clear();
				news.addAll(GetuiApplication.newslist);
				adapter.notifyDataSetChanged();
				tv_news_empty.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	};

	/** 查看一条报警：选择报警图片（DownPicture）或报警录像（NewsPreviewActivity） */
	private void look(final NewsItem item) {
		new AlertDialog.Builder(mContext).setTitle(item.fileName)
				.setItems(new String[] { getString(R.string.news_look_pic), getString(R.string.news_look_video) },
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The chosen alarm's device, time and name go into
								// GetuiApplication fields before the activity starts; choice 0
								// opens DownPicture and choice 1 opens NewsPreviewActivity.
								GetuiApplication.newalarmDevID = item.DevID;
								GetuiApplication.newalarmDate = item.timedate;
								GetuiApplication.newalarmDevname = item.fileName;
								startActivity(new Intent(mContext, which == 0 ? DownPicture.class : NewsPreviewActivity.class));
							}
						}).show();
	}

	/** 删除选中的消息，回到浏览状态 */
	private void deleteChosen() {
		DatabaseService service = new DatabaseService(mContext);
		for (NewsItem item : news) {
			if (item.isflag) {
				// Each flagged row is deleted by device, time and type for the current user and
				// server, the same fields saveAlarmInfo uses to tell one message from another.
				service.deleteAlarmInfo(item.DevID, item.timedate, item.alarmType, GetuiApplication.UserName,
						GetuiApplication.ServerAddress);
			}
		}
		// The badge is recomputed with the still-open service after every deletion, and only then
		// is the service closed.
		MainActivity.setnoread(GxsUtil.badge, GxsUtil.ishavenoreadnews(mContext, service), GxsUtil.droidRed);
		service.close();
		// 所在的报警消息页面：包含本列表的视图所属的 FatherEditPushListener
		for (ViewParent p = getView().getParent(); p instanceof View; p = p.getParent()) {
			// Each ancestor view's id is looked up as a fragment container; the first fragment
			// that implements FatherEditPushListener gets onEditPushBack(null, 1) and the walk
			// stops, and if none is found the list is left as it is.
			Fragment f = getFragmentManager().findFragmentById(((View) p).getId());
			if (f instanceof FatherEditPushListener) {
				((FatherEditPushListener) f).onEditPushBack(null, 1);
				return;
			}
		}
	}

	@Override
	public void onEditPushChange(String info, int flag) {
		// info and flag are not used; any change reloads the list while the fragment is attached.
		if (isAdded()) {
			load();
		}
	}
}
