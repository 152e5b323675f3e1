/*
 * Lists the brands of one appliance type from a bundled SQLite database and opens
 * FragmentWizardsFour for the brand that is tapped. Brands load once in onCreate into two parallel
 * lists; onCreateView binds the names to a list view and maps the tapped position back to the id
 * through the same index. The type and group arguments pass unchanged to the next screen.
 */
package et.song.remotestar;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import et.song.face.AssetsDatabaseManager;
import et.song.remotestar.hxd.sdk.R;

import java.util.ArrayList;

/**
 * 匹配向导：列出一类电器（type 1 空调、2 电视、3 风扇、4 机顶盒）的品牌，选中后进入
 * FragmentWizardsFour 逐组试码。
 */
public class FragmentWizardsTwo extends Fragment {
	private int mType;
	private int mGroupIndex;
	/**
	 * Index i of mBrandIds and mBrandNames is the same row because both are filled in one loop;
	 * the click handler relies on this.
	 */
	private final ArrayList<Integer> mBrandIds = new ArrayList<Integer>();
	private final ArrayList<String> mBrandNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getArguments().getInt("type");
		mGroupIndex = getArguments().getInt("group");
		AssetsDatabaseManager.initManager(getActivity());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("HHIRCodeDatabase.db");
		// If the database is missing, both lists stay empty and the screen shows no brands.
		if (db != null) {
			// Rows are sorted by name, so list positions follow the brand names alphabetically.
			Cursor c = db.rawQuery("SELECT brand_id, name FROM BRAND_TABLE WHERE type = ? ORDER BY name",
					new String[] { String.valueOf(mType) });
			while (c.moveToNext()) {
				mBrandIds.add(c.getInt(0));
				mBrandNames.add(c.getString(1));
			}
			c.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wizards_two, container, false);
		ListView list = (ListView) view.findViewById(R.id.list_brands);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mBrandNames));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Bundle args = new Bundle();
				args.putInt("type", mType);
				args.putInt("group", mGroupIndex);
				// The brand_id goes out under the key index; for example, tapping the third row
				// sends mBrandIds.get(2).
				args.putInt("index", mBrandIds.get(position));
				args.putString("name", mBrandNames.get(position));
				FragmentWizardsFour fragment = new FragmentWizardsFour();
				fragment.setArguments(args);
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.fragment_container, fragment);
				// Added to the back stack, so back returns to this brand list.
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});
		return view;
	}
}
