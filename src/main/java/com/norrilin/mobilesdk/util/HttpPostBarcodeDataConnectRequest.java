/*
 * Posts a barcode string to a cloud document's data endpoint on a background thread, then gives
 * the response text and a numeric status to a NetworkListener. The caller builds it with the
 * credentials and instance ID, sets the base URL and the listener, and then executes it.
 * doInBackground fills in errorCode, and onPostExecute reports that code together with the result.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpPostBarcodeDataConnectRequest extends AsyncTask<String, String, String>
{
	private static final String TAG = HttpPostBarcodeDataConnectRequest.class.getName();
	
	private Context context;
	public NetworkListener _listener;
	private String cloudAddress = "";
	private String barcodeString;
	private String instanceID;
	private String username;
	private String password;
	/**
	 * Starts at 200. It becomes 0 when there is no network and 4 when the request throws;
	 * onPostExecute passes on whatever value it holds.
	 */
	private int errorCode = 200;
	
	public HttpPostBarcodeDataConnectRequest(Context context, String barcodeDataString, String username, String password, String instanceID)
	{
		this.context = context;
		this.username = username;
		this.password = password;
		this.instanceID = instanceID;
		this.barcodeString = barcodeDataString;
	}
	
	public void setCloudUrl(String cloudAddress)
	{
		this.cloudAddress = cloudAddress;
	}
	
	protected Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	protected int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setListener(NetworkListener listener)
	{
		this._listener = listener;
	}

	@Override
	protected String doInBackground(String... params) 
	{
		// The connectivity check comes before any client is built, so an offline device gets a
		// fixed error string and code 0 without a network attempt.
		if (!Utils.isNetworkAvailable(context)) {
			errorCode = 0;
			return "CSSNProcessingErrorCouldNotReachServer"; 
		}
		OkHttpClient client = new OkHttpClient();
		MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");
		RequestBody requestBody = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, barcodeString);
		try {
			// setCloudUrl must be called first: with the default empty cloudAddress the URL has no
			// scheme, the builder throws, and the final catch reports code 4. For example, base B
			// with instance 42 gives B/Document/42/Data?type=0.
			String finalURL = cloudAddress + "/Document/" + this.instanceID + "/Data?type=0";
			String finalUsernameAndPassword = Credentials.basic(username, password);
			Request request = new Request.Builder()
					.header("Authorization", finalUsernameAndPassword)
					.addHeader("Accept", "application/json")
					.url(finalURL)
					.post(requestBody)
					.build();
			Call call = client.newCall(request);
			Response response = call.execute();
			// The body text is returned whatever the HTTP status, and errorCode keeps 200 in that
			// case.
			return response.body().string();
			
		} catch(ProtocolException ex) {
			// ProtocolException extends IOException, so it has to be caught before the broader
			// handler below; both set code 4.
			Utils.appendLog(TAG, "failed: " +ex.getMessage());
			errorCode = 4;
			return ex.getMessage();
			
		} catch(IOException ex1) {
			Utils.appendLog(TAG, "failed: " +ex1.getMessage());
			errorCode = 4;
			return ex1.getMessage();
			
		} catch(ParseException ex2) {
			Utils.appendLog(TAG, "failed: " +ex2.getMessage());
			errorCode = 4;
			return ex2.getMessage();
		} catch(Exception ex3) {
			Utils.appendLog(TAG, "failed: " +ex3.getMessage());
			errorCode = 4;
			return ex3.getMessage();
		}
	} 	
	
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if(_listener != null)
		{
			_listener.networkRequestCompleted(result, errorCode);
		}
	}
}
