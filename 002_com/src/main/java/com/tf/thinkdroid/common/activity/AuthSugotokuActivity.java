/*
 * Runs an entitlement check before the calling screen may continue, and reports success to the
 * caller only through setResult(RESULT_OK). If the preference "AuthSugotoku_Date" already holds
 * today's date, it finishes at once. Otherwise three AsyncTasks run in a fixed order.
 * GetFirstLocationTask POSTs to the auth server and takes the redirect target, which a WebView
 * then shows. When the WebView reaches a URL under the auth prefix, GetResultJsonTask fetches JSON
 * through the same cookie-bearing HttpContext. If the result is a success, CountUpSNRTTask sends a
 * request tagged with a stored UUID before the app starts. Each stage builds its own
 * ProgressDialog in the shared _progressDialog field and clears its own task field when it ends.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tf.thinkdroid.common.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity holds all the shared state: each inner task reads and writes the outer fields
 * directly and runs its follow-up work on the UI thread.
 */
public class AuthSugotokuActivity extends Activity
{
	// 現在時刻文字列を保持。
	String dateStringNow         = null;
	// 最後に成功した時刻文字列を保持。
	String dateStringOnPref      = null;
	
	// 表示処理を始めるための処理タスク。
	GetFirstLocationTask _getFirstLocationTask = null;
	// 表示処理を終了させるための処理タスク。
	GetResultJsonTask    _getResultJsonTask    = null;
	// 販売店カウントアップのための処理タスク。
	CountUpSNRTTask      _countUpSNRTTask      = null;
	
	//	通信時のプログレスダイアログ。
	ProgressDialog       _progressDialog       = null;
	
	// 認証処理の起点となるWebView。
	WebView              _webView              = null;
	
	// 処理タスク分の処理から共通で参照されるHttpContext。
	private HttpContext httpContext;
	
	/**
	 * OKボタン付きのダイアログを出すための共用関数。
	 */
	final void okDialog(String message){
		// The dialog is the end point of every failure path. Tapping OK finishes the activity
		// without calling setResult, so the caller gets Android's default RESULT_CANCELED.
		AlertDialog.Builder builder = new AlertDialog.Builder(AuthSugotokuActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				AuthSugotokuActivity.this.finish();
			}
		});
        builder.create().show();				
	}
	
	
	/**
	 * HTTP通信時のコネクションに関するタイムアウト設定等を行います。
	 * @param defaultHttpClient 接続用クライアント
	 */
	public static void setHttpParameter(DefaultHttpClient defaultHttpClient)
	{
        // Redirects are turned off so that GetFirstLocationTask can read the 3xx Location header
        // itself instead of having the client follow it. Both timeouts come to 50*10000 = 500000
        // ms, about 8 minutes 20 seconds. Each request task calls this on the new client it
        // creates.
        HttpParams httpParams = defaultHttpClient.getParams();
        // リダイレクト不要の設定 ステータスコードが3xxを返してきてもリダイレクトしない
        httpParams.setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, false);
        //コネクションタイムアウト(要求してから応答までのタイムアウト)
        HttpConnectionParams.setConnectionTimeout(httpParams, 50*10000);
        // ソケットタイムアウト(Socketに対してのタイムアウト)
        HttpConnectionParams.setSoTimeout(httpParams, 50*10000);
        // ユーザーエージェント
        String strUserAgent = "yokohama:" + Build.MODEL;
        httpParams.setParameter("http.useragent", strUserAgent);
	}
	
	//----------------------------------------------------------------
	// 結果をOKにして終了する処理。
	//----------------------------------------------------------------
	final void startApp() {
    	Log.d("NTT_MARKET", "startApp()");
		// 成功を与えて、finish()。
		setResult(RESULT_OK);
        finish();
	}
	
	//----------------------------------------------------------------
	// キャンセルボタン押下。
	//----------------------------------------------------------------
    public void onClickCancelButton(View view) {
    	// Like okDialog, this finishes without setResult, so the caller sees a cancellation.
    	this.finish();
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //----------------------------------------------------------------
    	// 起動後、ダイアログを出す前に、日付の確認を行う。
    	//----------------------------------------------------------------
        // 今日既に権利取得に成功していれば、startApp()を実行する。
        boolean sugotokudirectStartApp = false;
		// The date key is built as year/month/day without zero padding. Time.month counts from 0,
		// so month index 2 is written as 3. The comparison only matches strings that this same
		// code stored (see dateStringNow in GetResultJsonTask).
		Time today = new Time();
		today.setToNow();
		String stSugotokudirectDate = today.year + "/" + (today.month + 1) + "/" + today.monthDay;
		// The value is null if the check has never succeeded or if a later "not registered" result
		// removed it.
		String stSugotokudirectPreDate = PreferenceManager
                        .getDefaultSharedPreferences(AuthSugotokuActivity.this).getString(
                                "AuthSugotoku_Date", null);

	        // 保存されている日付が現在の日付である。
	        if (stSugotokudirectPreDate != null
	                && stSugotokudirectPreDate.equals(stSugotokudirectDate)) {
	            // 既に今日、スゴ得の権利取得成功している。
	            sugotokudirectStartApp = true;
	        }
		 
        // スゴ得権利取得済みなら、そのまま終了。
        if (sugotokudirectStartApp) {
	       	// When the check already succeeded today, no layout is set and no network call is
	       	// made.
	       	startApp();
        }
        else {        
            //----------------------------------------------------------------
        	// 以下自前の処理。
        	//----------------------------------------------------------------
            dateStringNow             = stSugotokudirectDate;
            // At this point a non-null dateStringOnPref means a success on an earlier day. The
            // tasks use it as a fallback so that a network failure still starts the app.
            dateStringOnPref          = stSugotokudirectPreDate;

            // 認証専用の画面をロード。
            setContentView(R.layout.auth_sugotoku);

            // xmlから配置したWebViewのインスタンスを取得。
            _webView = (WebView)findViewById( R.id.auth_sugotokou_webview );
            
            _progressDialog = new ProgressDialog( AuthSugotokuActivity.this );
            _progressDialog.setMessage("サーバーと通信中です");
            // Cancelling the dialog cancels only the first task. Because onPostExecute is not run
            // for a cancelled AsyncTask, that stage ends there.
            _progressDialog.setCancelable(true);
            // キャンセルリスナ（キャンセルされたらタスクを止める）
            _progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
    			public final void onCancel(DialogInterface dialog) {
    			    _getFirstLocationTask.cancel(true);
    			}
            });
            
            // httpContextを生成、クッキーストアの設定。
            httpContext = new BasicHttpContext(); 
            // The cookie store is shared through httpContext, so session cookies set by the first
            // POST are sent again by GetResultJsonTask's GET.
            BasicCookieStore cookieStore = new BasicCookieStore(); 
            httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
            
            // 最初のロケーションを取得する処理タスクの初期化。
            _getFirstLocationTask = new GetFirstLocationTask(httpContext);
            // プログレスダイアログの表示。
            _progressDialog.show();
            // 最初のロケーション取得処理タスクの実行。
            _getFirstLocationTask.execute();
        }
    }


    //----------------------------------------------------------------
    // 認証用のWebViewClient。
    //----------------------------------------------------------------
    private final class WebViewClientAuthSugotoku extends WebViewClient {
    	// 認証後のURLの最初の部分とのチェック用定数。
    	private final String chkURL = "https://auth-staging.example";
    	/**
    	 * This flag is set the first time a matching URL is seen. onPageStarted and
    	 * shouldOverrideUrlLoading can both fire for the same navigation, so without it
    	 * GetResultJsonTask could start twice.
    	 */
    	private boolean bCallBacked;
    	
    	public WebViewClientAuthSugotoku() {
    		this.bCallBacked = false;
    	}
    	
    	/**
    	 * This method receives the full matching URL, including its query. It starts the result
    	 * fetch only once for the life of this client instance.
    	 */
    	private void callback(final String nextUrl)
    	{
            if( bCallBacked ) {
            	return;
            }
            bCallBacked = true;
            
            // A new dialog replaces the field. The first task's dialog was already dismissed and
            // set to null in its onPostExecute.
            _progressDialog = new ProgressDialog( AuthSugotokuActivity.this );
            _progressDialog.setMessage("サーバーと通信中です");
            _progressDialog.setCancelable(true);
            _progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
    			public final void onCancel(DialogInterface dialog) {
    			    _getResultJsonTask.cancel(true);
    			}
            });
            
            // The task reuses the activity's httpContext, which still holds the cookies from the
            // first POST.
            _getResultJsonTask = new GetResultJsonTask(httpContext, nextUrl);

            // プログレスダイアログの表示。
            _progressDialog.show();

            // jsonを受け取りつつ終了させる処理タスクを実行。
            _getResultJsonTask.execute();
    	}
    	
    	@Override
    	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    	    // indexOf(...) == 0 is a "starts with" test, so URLs that only contain the prefix
    	    // further along do not count.
    	    if( url.indexOf(chkURL) == 0 ) {
    	    	callback(url);
    	    }
    	}
    	
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The method always returns true, so the WebView never navigates on its own. A
            // matching URL is handed to callback and is not loaded. Any other URL is loaded
            // explicitly through loadUrl.
            if (url.indexOf("https://auth-staging.example") == 0) {
                callback(url);
            }
        	// それ以外のURLはWebViewで読み込む。
            else {
            	view.loadUrl(url);
            }
            
            return true;
        }
    }

    //----------------------------------------------------------------
    // 販売店カウントアップのための処理タスク。
    //----------------------------------------------------------------
    final class CountUpSNRTTask extends AsyncTask
    {
        /**
         * The Handler is created when the task object is built on the UI thread, so the Runnables
         * it posts run on the main thread.
         */
        private Handler _handler = new Handler(); 
        
        // Result受け取り用String。
        public String resultString;
        
        // UUIDを保持。
        private String uuid;

        // コンストラクタだが、UUIDは受け取る。
        public CountUpSNRTTask(String insUUID)
        {
            super();
            
            // UUIDを設定。
            uuid = insUUID;
        }
        
        private Long requestCountUp()
        {
            // The UUID string is made of hex digits and hyphens, so it is appended to the query
            // without escaping.
            final String countupURLStr = "http://www.countup-server.example/p/docomo/seltatec/rt/?src=" + uuid;
            
            try
            {
            	URL countupUrl = new URL(countupURLStr);
            	
            	URLConnection connection = countupUrl.openConnection();
            	try
            	{
            		// The reply is kept in resultString. Any exception is printed and swallowed,
            		// so the task always goes on to onPostExecute.
            		InputStream in = connection.getInputStream();
            		String reply = new String();
            		byte[] bytes = new byte[1024];
            		while (in.read(bytes) > 0)
                    {
            			reply += new String(bytes);
                    }
            		in.close();
            		
            		resultString = reply;
            	}
            	
            	catch (Exception e)
            	{
            		e.printStackTrace();
            	}
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
            
            // The return value is always null, and onPostExecute does not read it.
            return null;
        }
        
        @Override
        protected final Object doInBackground(Object... params)
        {
            return requestCountUp();
        }

        @Override
        protected final void onCancelled()
        {   
            // Cancelling the count-up ends the same way as finishing it. The entitlement date has
            // already been saved, so the app starts either way.
            _handler.post( new Runnable(){
                public final void run() {
                    // プログレスダイアログ消去。
                    _progressDialog.dismiss();
                    _progressDialog = null;
                    
                    _countUpSNRTTask = null;

                    startApp();
                }
            });
        }
        
        @Override
        protected final void onPostExecute(Object result)
        {   
            // The dialog is dismissed and the task field cleared before startApp ends the activity
            // with RESULT_OK.
            _handler.post( new Runnable(){
                public final void run() {
                    // プログレスダイアログ消去。
                    _progressDialog.dismiss();
                    _progressDialog = null;
                    
                    _countUpSNRTTask = null;

                    startApp();
                }
            });
        }
    }
    
    //----------------------------------------------------------------
    // このクラスはスゴ得contentselection_idを受け取るクラスです。
    //----------------------------------------------------------------
    final class GetResultJsonTask extends AsyncTask
    {
        private Handler _handler = new Handler(); 
        
        // 読み込むURLの保持。
        private String url;
        // 最初のURLへの接続に使用したhttpContextの保持。
        private HttpContext httpContext;
       
        // URLを受け取る、コンストラクタ。
        public GetResultJsonTask(HttpContext insHttpContext, String insURL)
        {
            super();
            
            url = insURL;
            httpContext = insHttpContext;
        }
        
        private ResultSugotoku requestResult()
        {
            // A new client is created for each request, but cookies carry over through the shared
            // httpContext.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // 設定。
            setHttpParameter(httpClient);
            
            final HttpGet httpGet = new HttpGet(url);

            HttpResponse httpResponse = null;
            // -1 remains when there is no response or no status line. That fails the 200 test and
            // the method returns null.
            int statusCode = -1;
            
            try
            {
            	// 最初の通信と同じhttpContext（クッキー）で接続。
            	httpResponse = httpClient.execute(httpGet, httpContext);
                
                if (httpResponse != null)
                {
                    StatusLine sl = httpResponse.getStatusLine();
                    
                    if (sl != null)
                    {
                        statusCode = sl.getStatusCode();
                    }
                }
                
                // 200の場合だけ内容を解析する。
                if (statusCode == 200)
                {
                		ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    	try {
							httpResponse.getEntity().writeTo(bao);

						try {
							String test = bao.toString();
							ResultSugotoku result = null;
							
		                    // An empty body is marked with Result null and DetailCode 1001.
		                    // onPostExecute adds that code to the error text, for example
		                    // "（1001）".
		                    if (0 == test.length())
		                    {
		                    	result = new ResultSugotoku();
		                    	result.Result = null;
		                    	result.DetailCode = 1001;
								return result;
		                    }
							
		                    // Malformed JSON or a missing key throws JSONException. It is caught
		                    // below, and the method falls through to return null.
		                    JSONObject jo = new JSONObject(test);
		                    
		                	result = new ResultSugotoku();
		                    result.Result = jo.getString("Result");

		                	if (result.Result != null) {
		                	// With "01", only DetailCode is filled in. With "00", Status and
		                	// Contentselection_id are filled in from the nested UserInfo object.
		                	if (result.Result.equals("01") ) {
		                		String detailCodeStr = jo.getString("DetailCode");
		                		result.DetailCode = Integer.parseInt(detailCodeStr, 10);
		                	}
	                    	// "00"の処理。
	                		else if (result.Result.equals("00")) {
	                    		// 00の時。
	                			JSONObject userInfoObj = jo.getJSONObject("UserInfo");
	                			
	                			if (null == userInfoObj) {
	                				result = null;
	                			}
	                			else {
		        	    			String statusStr = userInfoObj.getString("Status");
		        	    			String idStr = userInfoObj.getString("Contentselection-id");
		        	    			
		        	    			if ((null != statusStr) && (null != idStr)) {
		        	    				result.Status = Integer.parseInt(statusStr, 10);
		        	    				result.Contentselection_id = idStr;
		        	    			}
		        	    			else {
		        	    				// 形式が異なっている。
		                				result = null;
		                			}
	                			}
	                    	}
	                    	
							// A Result other than "00" or "01" is returned with only Result set.
							// onPostExecute then takes none of its branches and goes to the final
							// fallback.
							return result;
		                	}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						} catch (IOException e) {
							e.printStackTrace();
						}
                }
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // null covers non-200 statuses, transport errors and JSON errors. onPostExecute treats
            // all of them as a communication error.
            return null;
        }
        
        @Override
        protected final Object doInBackground(Object... params)
        {
            return requestResult();
        }

        @Override
        protected final void onPostExecute(Object result)
        {   
        	// The background result is either null or a ResultSugotoku. The cast happens here on
        	// the UI thread before posting.
        	final ResultSugotoku res = (ResultSugotoku)result;
            _handler.post( new Runnable(){
                public final void run() {
                    _progressDialog.dismiss();
                    _progressDialog = null;
                    
                    _getResultJsonTask = null;

                    // This message is used whenever no branch below sets a more specific one.
                    String stErrormessege = "通信エラーが発生しました";
                    
                    // resultがnullの場合に対応。
                    if (null == res) {
                        stErrormessege = "通信エラーが発生しました";

                        // 以前に権利取得に成功していれば、そのまま起動する。
                        if (dateStringOnPref != null) {
                            // A null result with an earlier success on record starts the app
                            // anyway.
                            startApp();
                            // 処理終了。
                            return;
                        }
                    }
                    else {
                    	SharedPreferences pref = PreferenceManager
                                .getDefaultSharedPreferences(AuthSugotokuActivity.this);
                        SharedPreferences.Editor editor = pref.edit();
            			
                    	// A null Result only comes from the empty-body case, so DetailCode is 1001
                    	// here.
                    	if (res.Result == null) {
                    		stErrormessege = "通信エラーが発生しました。" + "（"+ res.DetailCode + "）";
    	                }
        	    		// SUCCESS!
        	    		else if (res.Result.equals("00")) {
        	    			// Status 2 removes the saved date and clears dateStringOnPref, then
        	    			// breaks out. The final check then finds no earlier success and shows
        	    			// the not-registered message. Status values other than 1 and 2 reach
        	    			// that check with the generic error text.
        	    			switch (res.Status)
        	    			{
        	    			case 2:
                                stErrormessege    ="スゴ得コンテンツ未登録です。ご利用される場合は、スゴ得コンテンツへの登録をお願い致します。";
	                            editor.remove("AuthSugotoku_Date");
	                            editor.commit();

	                            // 既に今日、スゴ得の権利取得成功している情報アレば削除。
	                            dateStringOnPref = null;
	                            // 処理自体は継続。
	                            break;
	                            
        	    			// On success, today's date is stored so that later launches today skip
        	    			// the network. A UUID is created only the first time and is reused on
        	    			// every later success.
        	    			case 1:
        	    				// すべてのチェックを終えて、スゴ得権利が与えられている場合。
	                            //スゴ得獲得済みを保持し、次回起動時は通信を行わない。
        	    			    String uuid = pref.getString("AuthSugotoku_UUID", null);
        	    				editor.putString("AuthSugotoku_Date", dateStringNow);
        	    				
	                            if (uuid == null) {
	                                // uuidがまだ無い。
	                                uuid = UUID.randomUUID().toString();
	                                editor.putString("AuthSugotoku_UUID", uuid);
	                            }
	                            editor.commit();
  	                            
	        		    		//----------------------------------------------------------------
	        		    		// 販売店カウントアップ処理の開始。
	        		    		//----------------------------------------------------------------
	                            // プログレスダイアログ設定。
	                    	    _progressDialog = new ProgressDialog( AuthSugotokuActivity.this );
	                    	    _progressDialog.setMessage("サーバーと通信中です");
	                    	    _progressDialog.setCancelable(true);
	                    	    _progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
	                    			public final void onCancel(DialogInterface dialog) {
	                    			    _countUpSNRTTask.cancel(true);
	                    			}
	                    	    });
	                    	    
	                            // The count-up task takes over the flow. The early return stops
	                            // the final fallback check from finishing the activity first.
	                            _countUpSNRTTask = new CountUpSNRTTask(uuid);
	            	            // プログレスダイアログの表示。
	            	            _progressDialog.show();
	            	            // 最後の処理タスク実行。
	            	            _countUpSNRTTask.execute();

	            	            // 処理終了。ここで途中終了なことに注意。
	                            return;
        	    				
							default:
								break;
        	    			}
        	    		}
        	    	    else if (res.Result.equals("01") ) {
        	    			// 01, エラーの場合。
        	    			int detailInt = res.DetailCode;
        	    			
        	    			// default shares the 2001 branch. For example, code 5000 gives the
        	    			// maintenance message ending in "（5000）" and then goes to the final
        	    			// fallback, so an earlier success still starts the app.
        	    			switch(detailInt) {
        	    			default:
							case 2001:
	        	    	        stErrormessege = "ご迷惑お掛けいたします。現在エラー発生中です。復旧まで暫くお待ち下さい。" + "（" + detailInt + "）";
	                        	break;
							// Codes 4016 and 4017 remove the saved date, clear dateStringOnPref
							// and show their dialog directly. They return, so the earlier-success
							// fallback cannot apply.
							case 4016:
	        	    	        stErrormessege = "ご利用のアプリは既に提供期間が終了しております"+
	        	    	                             "スゴ得コンテンツで利用できるコンテンツは下記ページでご確認下さい。";
	        	    	        
	                            editor.remove("AuthSugotoku_Date");
	                            editor.commit();
	                            
	                            // 既に今日、スゴ得の権利取得成功している情報アレば削除。
	                            dateStringOnPref = null;
	                            // ここで終了。
	                            
	                            okDialog(stErrormessege);
	                            return;
	                            
							case 4017:
		        	    		stErrormessege ="スゴ得コンテンツ未登録です。ご利用される場合は、スゴ得コンテンツへの登録をお願い致します。";
	                            
	                            editor.remove("AuthSugotoku_Date");
	                            editor.commit();
	                            
	                            // 既に今日、スゴ得の権利取得成功している情報アレば削除。
	                            dateStringOnPref = null;
	                            // ここで終了。

	                            okDialog(stErrormessege);
	                            return;
        	    			}
        	    		}
                    }
                    
                    // 以前に権利取得に成功していれば、そのまま起動する。
                    if (dateStringOnPref != null) {
                        // This is reached after a Status 2 break, a 2001 or default code, an empty
                        // body or an unknown Result. It starts the app only if an earlier success
                        // is still on record.
                        startApp();
                        return;
                    }

                    // The dialog finishes the activity when OK is tapped, leaving the caller with
                    // a cancelled result.
                    okDialog(stErrormessege);
                }
            });
        }
    }

    //----------------------------------------------------------------
    // 処理開始時に真っ先に始まる処理。
    //----------------------------------------------------------------
    final class GetFirstLocationTask extends AsyncTask
    {
        /**
         * This Handler is also bound to the UI thread. onPostExecute uses it to update the dialog
         * and the WebView.
         */
        private Handler _handler = new Handler(); 
        
        // 後続の通信とクッキーを共有するHttpContext。
		private HttpContext httpContext;
        
        // HttpContextを受け取るコンストラクタ。
        public GetFirstLocationTask(HttpContext insHttpContext)
        {
            super();
            httpContext = insHttpContext;
        }
        
        private String requestFirstLocation()
        {
            // 認証開始用のURLにPOSTする。
            String url = "https://auth-staging.example/cs/auth/nativeAppContractStatusAuth.html";
            // httpClient生成、パラメータセット。
            DefaultHttpClient httpClient = new DefaultHttpClient();
            setHttpParameter(httpClient);
            
            // The POST is sent with no body. The server is identified only by the headers, and the
            // redirect it returns is what matters.
            HttpPost request = new HttpPost(url);
            request.addHeader("Content-Type", "application/x-www-form-urlencoded");
            request.addHeader("x-Content-id", "YOUR_CONTENT_ID");

            HttpResponse httpResponse = null;
            
            try
            {
            	// Because setHttpParameter disabled redirects, a 3xx response comes back here
            	// unchanged.
            	httpResponse = httpClient.execute(request, httpContext);
                
            	int statusCode = -1;
            	
                if (httpResponse != null)
                {
                    StatusLine sl = httpResponse.getStatusLine();

            		// Every response header is logged to help trace the redirect.
            		Header[] Headers = httpResponse.getAllHeaders();
            		for(Header h : Headers) {
            			Log.d("NTT_MARKET", "httpResponse header : " + h);
            		}
                    
                    if (sl != null)
                    {
                        statusCode = sl.getStatusCode();

                        Log.d("NTT_MARKET", "statusLine != null status : " + statusCode);
                    }
                }
                
                // ステータスコードの最初の1桁だけがほしい、3xxが来るようにしたいわけだ。
                switch (statusCode / 100)
                {
                // statusCode / 100 keeps only the leading digit: 302 gives 3. A 200 gives 2, which
                // no case handles, so the method returns null. The -1 sentinel gives 0.
                case 3:
                	{
                		// Only the first Location header is used. The loop below only logs the
                		// others.
                		Header[] locations = httpResponse.getHeaders("location");
                		
                		if (locations != null && locations.length > 0) {
	                	// URLはこれ。
	            		String nextURL = locations[0].getValue();
	            		Log.v("location url", nextURL);
	            		
	            		for(Header h : locations) {
	            			Log.d("NTT_MARKET", "sHeader List: " + h.getValue());
	            		}
	            		
	            		// このURLをWebViewで開く。
	            		return nextURL;
                		}
                	}
                	// A 3xx response without a Location header also ends in the null return.
                	break;
                }
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
            return null;
        }
        
        @Override
        protected final Object doInBackground(Object... params)
        {
            return requestFirstLocation();
        }

        @Override
        protected final void onPostExecute(Object result)
        {   
        	// null means the redirect could not be obtained. Any non-null value is the URL for the
        	// WebView.
        	final String url = (String)result;
            _handler.post( new Runnable(){
                public final void run() {
                    _progressDialog.dismiss();
                    _progressDialog = null;
                    
                    _getFirstLocationTask = null;
                    
                    // nullの場合は通信エラーを出す。
                    if (null == url) {
                    	// 以前に権利取得に成功していれば、そのまま起動する。
                    	if (dateStringOnPref != null) {
                            // Even when the first request fails, an earlier success on record
                            // starts the app.
                            startApp();
        	            }
                        else {
                        	okDialog("通信エラーが発生しました");
                        }
                    }
                    // そうでなければ認証処理を再開。
                    else {
                    	// 取得したURLをWebViewで開く。
                        _webView.setWebViewClient(new WebViewClientAuthSugotoku());
                        
                        // JavaScriptを許可。
                        _webView.getSettings().setJavaScriptEnabled(true);
                        // JavaScript is enabled and the new client is installed before loading.
                        // That way the server's pages can run, and their final redirect to the
                        // auth prefix is caught.
                        _webView.loadUrl( url );
                    }
                }
            });
        }
    }
    
    /**
     * This class holds the parsed reply. Result is "00", "01" or null for an empty body.
     * DetailCode is only meaningful for "01" and the empty case, and Status and
     * Contentselection_id only for "00".
     */
    final class ResultSugotoku
    {
		public String Contentselection_id;
		public int DetailCode;
		public String Result;
		public int Status;
    }
}
