/*
 * Shows two switchable lists: a server ranking table fetched in the background, and a list of
 * records stored in shared preferences. onCreate binds the views and fills the stored list through
 * initControls, then loadData requests the ranking with a time-based code. Back on the UI thread,
 * loadData parses the JSON reply into Rank objects for RankAdapter. onClick swaps which list is
 * visible and tracks the choice in BangxephangSelected, while both adapters share ViewHolder and
 * the tien amount formatter.
 */
package com.brarolix.ddtr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolix.objects.Rank;
import com.brarolix.utils.CallWebService;
import com.brarolix.utils.EncryptData;
import com.brarolix.utils.Global;
import com.brarolix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ranking extends Activity implements View.OnClickListener{
	private Context context; 

	private LinearLayout llBangxephang;
	private LinearLayout llThanhtich;
	private LinearLayout llLineTab;
	private TextView txtBangxephang;
	private TextView txtThanhtich;

	
	private ListView lstBangxephang;
	private ListView lstThanhtich;
	
	/**
	 * True while lstBangxephang is the visible list; it starts true, so a first tap on
	 * llBangxephang changes nothing.
	 */
	private boolean BangxephangSelected = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);
		// context is set before initControls and loadData, because both use it for preferences,
		// dialogs and adapters.
		context = this;
		initControls();		
		loadData();
	}
	
	private void loadData(){
		// The network work runs in doInBackground, off the UI thread; onPreExecute and
		// onPostExecute run on the UI thread, so the dialog and the list are only touched there.
		new AsyncTask<Void, Void, String>() {
			ProgressDialog pg;
			protected void onPreExecute() {
				 pg = new ProgressDialog(context);
				 pg.setMessage(getString(R.string.dangtai));
				 pg.show();
			 };
			 
			protected String doInBackground(Void... params) {
				String strRanking  = "";
				try {
					CallWebService callWebservice = new CallWebService();
					String timeServer ;
					// Global.timeDifference holds local minus server millis, so subtracting it
					// from the local clock estimates server time without a request; for example,
					// local 1,000,500 with difference 500 gives 1,000,000. Zero means no offset is
					// known, so the server is asked instead.
					if(Global.timeDifference != 0){
				        long TimeInMillisCurent = System.currentTimeMillis();
				        TimeInMillisCurent = TimeInMillisCurent - Global.timeDifference;
				        timeServer = TimeInMillisCurent + "";
					}else{
						timeServer = callWebservice.getTimes();
					}
					
					// The request code is derived from the package name and the server-side time,
					// so the estimate above has to follow server time.
					String code = EncryptData.Encrypt(Global.packageName, timeServer);
					
					String memberScoreId = Utils.getStringFromSP(context, Utils.KEY_MEMBERID);
					
					strRanking  = callWebservice.getRanking(memberScoreId,code);
					Log.e("strRanking", "---" + strRanking );
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return strRanking ;				
			};
			
			@Override
		     protected void onPostExecute(String strRanking) {	
				pg.dismiss();
				try{
					// An empty reply shows the loiketnoi message; malformed JSON or a non-numeric
					// Rank throws into the catch below and shows coloixayra instead.
					if (strRanking.length() > 0) {
						ArrayList<Rank> arrRank  = new ArrayList<Rank>();
						JSONObject jObject = new JSONObject(strRanking);
						
						String sRank = jObject.getString("Rank");
						// When Rank is empty, curRank stays 1000, so RankAdapter highlights a row
						// only at position 999.
						int curRank = 1000;
						if(sRank.length() > 0){
							curRank = Integer.valueOf(sRank);
						}
						
						// Rows keep server order, and RankAdapter picks icons and the highlight by
						// list position, not by each row's Rank field.
						JSONArray jArr = jObject.getJSONArray("RankTable");
						if (jArr.length() > 0) {
							for (int i = 0; i < jArr.length(); i++) {
								JSONObject jO = jArr.getJSONObject(i);
								Rank rank = new Rank();
								rank.setRank(jO.getInt("Rank"));
								rank.setName(jO.getString("Name"));
								rank.setScoreNegative(jO.getInt("ScoreNegative"));
								rank.setScorePositive(jO.getInt("ScorePositive"));
								arrRank.add(rank);
							}
						}
						// The adapter is set only after every row has parsed, so any parse failure
						// leaves lstBangxephang unchanged.
						RankAdapter adapter = new RankAdapter(context,arrRank,curRank);
						lstBangxephang.setAdapter(adapter);
					}else{
						Toast.makeText(context, getString(R.string.loiketnoi), Toast.LENGTH_LONG).show();
					}
				}catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(context, getString(R.string.coloixayra), Toast.LENGTH_LONG).show();
				}
		    }
		}.execute();
	}
	
	private void initControls(){
		llBangxephang = findViewById(R.id.llBangxephang);
		llThanhtich = findViewById(R.id.llThanhtich);
		llLineTab = findViewById(R.id.llLineTab);
		txtBangxephang = findViewById(R.id.txtBangxephang);
		txtThanhtich = findViewById(R.id.txtThanhtich);
		
		lstBangxephang = findViewById(R.id.lstBangxephang);
		lstThanhtich = findViewById(R.id.lstThanhtich);
		
		llBangxephang.setOnClickListener(this);
		llThanhtich.setOnClickListener(this);
		//get thanh tich
		try
		{
			// record holds a JSON array of past results; if the stored text is not a valid array,
			// the JSONException is logged and lstThanhtich gets no adapter.
			JSONArray arrRank = new JSONArray(Utils.getStringFromSP(context, "record"));
			LocalAdapter adapterLocal = new LocalAdapter(context,arrRank);
			lstThanhtich.setAdapter(adapterLocal);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Splits t at thousands: tien(2500) gives "2 tỉ 500 tr", while tien(750) has a zero quotient
	 * and gives " 750 tr" with only a leading space.
	 */
	private String tien(int t)
	{
		return  (t/1000 > 0 ? (t/1000) + " tỉ ": " ") + (t - t/1000 * 1000)  +" tr";
	}
	
	@Override
	public void onClick(View v) {
		// Both checks run on every click, and each branch acts only when its tab is not already
		// selected, so repeated taps on the active tab change nothing.
		if(v.getId() == llBangxephang.getId()){
			if(!BangxephangSelected){
				llBangxephang.setBackgroundResource(R.drawable.bg_tab_select);
				txtBangxephang.setTextColor(getResources().getColor(R.color.bg_line_tab_unselect));
				llThanhtich.setBackgroundResource(R.drawable.bg_tab_unselect);
				txtThanhtich.setTextColor(getResources().getColor(R.color.bg_line_tab_select));
				lstBangxephang.setVisibility(ListView.VISIBLE);
				lstThanhtich.setVisibility(ListView.GONE);
				BangxephangSelected = true;
			}			
		}
		
		if(v.getId() == llThanhtich.getId()){
			if(BangxephangSelected){
				llThanhtich.setBackgroundResource(R.drawable.bg_tab_select);
				txtThanhtich.setTextColor(getResources().getColor(R.color.bg_line_tab_unselect));
				llBangxephang.setBackgroundResource(R.drawable.bg_tab_unselect);
				txtBangxephang.setTextColor(getResources().getColor(R.color.bg_line_tab_select));		
				
				lstThanhtich.setVisibility(ListView.VISIBLE);
				lstBangxephang.setVisibility(ListView.GONE);
				BangxephangSelected = false;
			}			
		}
	}
	
	/**
	 * Lists the stored records newest first; each JSON object needs thoigian as epoch milliseconds
	 * plus integer thang and roi amounts.
	 */
	public class LocalAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private JSONArray arrRank;
		private JSONObject rank;
		/**
		 * One Date, one formatter and the rank field are reused for every row; getView overwrites
		 * them and formats at once, so no row keeps a reference to them.
		 */
		Date d;
		SimpleDateFormat sdf;
		public LocalAdapter(Context context,JSONArray arrRank) {
			mInflater = LayoutInflater.from(context);
			this.arrRank = arrRank;
			
			d = new Date();
			sdf =new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		}
		
		public int getCount() {
            return arrRank.length();
        }

        /**
         * Returns the position, not the JSON record.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row and looks up its child views only for a new row; recycled rows get
            // their holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_ranking, null);
                holder = new ViewHolder();
                holder.llRoot = convertView.findViewById(R.id.item_llRoot);
                holder.imgRankIcon = convertView.findViewById(R.id.item_imgRankIcon);
                holder.txtRankLevel = convertView.findViewById(R.id.item_txtRankLevel);
                holder.txtRankName = convertView.findViewById(R.id.item_txtRankName);
                holder.txtRankScore = convertView.findViewById(R.id.item_txtRankScore); 
				convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            		
			try
			{
				// newest record first
				int index = arrRank.length() - position - 1;	
				rank = arrRank.getJSONObject(index);
				d.setTime(rank.getLong("thoigian"));
				// Stored records carry no rank, so on every bind the level text is cleared and the
				// icon is hidden.
				holder.txtRankLevel.setText("");
				holder.txtRankName.setText("" + sdf.format(d));
				String strThang = tien(rank.getInt("thang"));
				String strThua = tien(rank.getInt("roi"));
				
				holder.txtRankScore.setText(Html.fromHtml("<font color='green'>"+strThang+"</font>/<font color='red'>"+strThua+"</font>"), TextView.BufferType.SPANNABLE);
				holder.imgRankIcon.setVisibility(ImageView.GONE);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			
            return convertView;
		}
	}
	
	/**
	 * Shows the server table; curRank is the user's 1-based place, matched against position + 1.
	 */
	public class RankAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<Rank> arrRank;
		private int curRank;
		
		public RankAdapter(Context context,ArrayList<Rank> arrRank, int curRank) {
			mInflater = LayoutInflater.from(context);
			this.arrRank = arrRank;
			this.curRank = curRank;
		}
		
		public int getCount() {
            return arrRank.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_ranking, null);
                holder = new ViewHolder();
                holder.llRoot = convertView.findViewById(R.id.item_llRoot);
                holder.imgRankIcon = convertView.findViewById(R.id.item_imgRankIcon);
                holder.txtRankLevel = convertView.findViewById(R.id.item_txtRankLevel);
                holder.txtRankName = convertView.findViewById(R.id.item_txtRankName);
                holder.txtRankScore = convertView.findViewById(R.id.item_txtRankScore); 
				convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            String name = arrRank.get(position).getName();
            int rank = arrRank.get(position).getRank();
            String scoreNegative = tien(arrRank.get(position).getScoreNegative());
            String scorePositive = tien(arrRank.get(position).getScorePositive());
            
            holder.txtRankLevel.setText("" + rank);
            holder.txtRankName.setText("" + name);
            holder.txtRankScore.setText(Html.fromHtml("<font color='green'>"+scorePositive+"</font>/<font color='red'>"+scoreNegative+"</font>"), TextView.BufferType.SPANNABLE);
            
            // The first three positions get medal icons; every other row hides the icon
            // explicitly, because convertView may come from a top row.
            if(position == 0){
            	holder.imgRankIcon.setVisibility(ImageView.VISIBLE);
            	holder.imgRankIcon.setImageResource(R.drawable.top1);
            }else if(position == 1){
            	holder.imgRankIcon.setVisibility(ImageView.VISIBLE);
            	holder.imgRankIcon.setImageResource(R.drawable.top2);
            }else if(position == 2){
            	holder.imgRankIcon.setVisibility(ImageView.VISIBLE);
            	holder.imgRankIcon.setImageResource(R.drawable.top3);
            }else{
            	holder.imgRankIcon.setVisibility(ImageView.GONE);
            }
            
            // For example, curRank 5 highlights position 4; the else branch clears a highlight
            // left on a recycled view.
            if(position + 1 == curRank){
            	holder.llRoot.setBackgroundColor(getResources().getColor(R.color.bg_CurRank));
            }else{
            	holder.llRoot.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            return convertView;
		}		
	}
	
	/**
	 * Caches the five child views of item_ranking so getView skips findViewById on reused rows;
	 * both adapters share it.
	 */
	static class ViewHolder {
		LinearLayout llRoot;
		ImageView imgRankIcon;
		TextView txtRankLevel;
		TextView txtRankName;
		TextView txtRankScore;
	}
}
