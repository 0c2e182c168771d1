/*
 * Starts the app: it shows the device id, email and phone in txtTest, and starts initDB on its own
 * thread to fetch a newer database file. With no stored member id, showInput's dialog passes the
 * entered name to init(true), which registers it. On a usable id, init(true) saves it and opens
 * Main; otherwise the dialog reopens. With a stored id, init(false) only syncs
 * Global.timeDifference and opens Main, and both init and initDB write that offset from server
 * time.
 */
package com.brarolix.ddtr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolix.utils.CallWebService;
import com.brarolix.utils.EncryptData;
import com.brarolix.utils.FileDownloader;
import com.brarolix.utils.Global;
import com.brarolix.utils.MySqlite;
import com.brarolix.utils.Utils;

import org.json.JSONObject;

public class Splash extends Activity{
	private Context context;
	CDialog dialog;
	/**
	 * Empty when no id is stored; after registration it holds the server reply, where "0" and "-1"
	 * are error results handled in onPostExecute.
	 */
	private String memberId;
	private String name;
	TextView txtTest;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.splash);
		 context = this;
		 
		txtTest = this.findViewById(R.id.txtTest);
			 
		txtTest.setText("\nDevice Id : "+Utils.getDeviceId(context)+
				"\nEmail : "+Utils.getEmail(context)+
				"\nPhone: "+Utils.getPhone(context)
				);
		memberId = Utils.getStringFromSP(context, Utils.KEY_MEMBERID);
		
		//download database last version 
		initDB idb = new initDB();
		idb.start();
		
		if (memberId.length() == 0) {
			showInput();
		}else{
			new init(false).execute();
		}
	}
	
	private void showInput(){
		dialog = new CDialog(this);
		dialog.setPositiveButton(getText(R.string.xong).toString(), new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				name = dialog.edt.getText().toString();
				// Registration starts only when the edit text is non-empty.
				if(name.length() > 0){
					new init(true).execute();
				}					
			}
		});
		
		dialog.setTitle(getString(R.string.nhapnickname));
		dialog.setCancelable(false);		
		dialog.setEdt();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {			
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// an empty nickname is not accepted, ask again
				if(name.length() == 0){
					Toast.makeText(context, getString(R.string.nicknamebotrong), Toast.LENGTH_SHORT).show();
					dialog.show();
				}
			}
		});
		
		dialog.show();
	}

	/**
	 * isInitMemberId chooses between registering the entered name and only syncing time for an
	 * existing member.
	 */
	public class init extends AsyncTask<Void, Void, String> {
		private String exception;
		private ProgressDialog pg;
		private boolean isInitMemberId;
		private String timeServer;
		public init(boolean isInitMemberId){
			this.isInitMemberId = isInitMemberId;
		}
		
		protected void onPreExecute() {
			 pg = new ProgressDialog(context);
			 pg.setMessage(getString(R.string.dangtai));
			 pg.show();
		 };

		@Override
		protected String doInBackground(Void... params) {
			final MySqlite mySqlite = new MySqlite(Splash.this);
			mySqlite.recycle();
			
			try {
				CallWebService callWebservice = new CallWebService();
				timeServer = callWebservice.getTimes();
				
		        long TimeInMillisCurent = System.currentTimeMillis();
		        // Long.valueOf throws on a non-numeric reply; the catch keeps the message for
		        // display, and memberId stays as it was.
		        long TimeInMillisServer = Long.valueOf(timeServer);
		        	        
		        Global.timeDifference = TimeInMillisCurent - TimeInMillisServer;
		        	
				if(isInitMemberId){
					// Registration runs only when the current id is empty or one of the error
					// results 0 or -1, so this branch never replaces a saved id.
					if(name.length() > 0 && (memberId.length() == 0 || memberId.equals("-1") || memberId.equals("0"))){
						String code = EncryptData.Encrypt(Global.packageName, timeServer);
						memberId = callWebservice.memberRegister(context, code, name);
					}
				}				
			} catch (Exception ex) {
				exception = ex.getMessage();
				ex.printStackTrace();
			}
			// onPostExecute reads the memberId field, not this return value.
			return memberId;
		}

		@Override
		protected void onPostExecute(String result) {
			pg.dismiss();
			txtTest.setText(txtTest.getText().toString() + 
					"\nTimeserver: " + timeServer
					+ "\nMeberId:" + memberId);
			
			if (isInitMemberId) {
				// An empty memberId means registration produced nothing, so the connection message
				// and the stored exception text are shown.
				if (memberId.length() > 0) {
					if (memberId.equals("0")) {
						Toast.makeText(context,
								getString(R.string.coloixayra),
								Toast.LENGTH_LONG).show();
						showInput();
					} else if (memberId.equals("-1")) {
						Toast.makeText(context,
								getString(R.string.tendatontai),
								Toast.LENGTH_LONG).show();
						showInput();
					} else {
						// Saving the id makes the next launch skip showInput and call init(false).
						Utils.saveStringInSP(Splash.this,
								Utils.KEY_MEMBERID, memberId);
						Intent intent = new Intent(Splash.this, Main.class);
						startActivity(intent);
						finish();
					}
				} else {
					Toast.makeText(
							context,
							getString(R.string.loiketnoi), Toast.LENGTH_LONG)
							.show();
					
					txtTest.setText(txtTest.getText().toString() + 
							"\nException: " + exception);
					showInput();
				}

			} else {
				// An existing member goes to Main even if the time request failed.
				Intent intent = new Intent(Splash.this, Main.class);
				startActivity(intent);
				finish();
			}
			
		}

	}
	
	/**
	 * Checks the server database version and downloads the file into filesDir/db when it differs
	 * from the saved one.
	 */
	public class initDB extends Thread{
		private ProgressDialog pg;
		 @Override
		 public void run(){
			//download database last version 
				try {
					CallWebService callWebservice = new CallWebService();
					String timeServer = callWebservice.getTimes();
					long TimeInMillisCurent = System.currentTimeMillis();
			        long TimeInMillisServer = Long.valueOf(timeServer);
			        	        
			        Global.timeDifference = TimeInMillisCurent - TimeInMillisServer;
			        
					String code = EncryptData.Encrypt(Global.packageName, timeServer);
					
					String ver = callWebservice.getDbVer(code);
					String curentver = Utils.getStringFromSP(Splash.this, "version");
					// The whole getDbVer reply is stored as version, so any change in the reply
					// text triggers a new download.
					if(!curentver.equals(ver)){
						JSONObject json = new JSONObject(ver);
						String url = json.getString("File");		
						// version and the update flag are saved only after a successful download,
						// so a failed download is tried again next launch.
						if(FileDownloader.downloadUrl(url, Splash.this.getFilesDir() + "/db")){
							Utils.saveStringInSP(Splash.this, "version", ver);
							Utils.saveBooleanInSP(Splash.this, "update", true);
						}							
					}
				} catch (Exception ex) {
					// Errors are only logged, leaving version and update unchanged.
					ex.printStackTrace();
				}
		 }
	}
}
